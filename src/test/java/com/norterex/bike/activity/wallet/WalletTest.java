/*
 * Robolectric tests of the wallet flows: use mode, deposit payment, recharge, pay detail and
 * refund, each run against the local BikeServer with the Alipay and WeChat SDKs stubbed through
 * their static test hooks. A test typically opens the wallet through the main screen and a login
 * (openWallet), taps through to a payment screen with tap/next, sets the stub's outcome, submits,
 * and then checks the toasts, the server's user record and the screen each result comes back to.
 * Because the stubs and LocalBroadcastManager are process-wide, setUp resets them before every
 * test.
 */
package com.norterex.bike.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.activity.user.CertificationActivity;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.activity.user.MyWalletActivity;
import com.norterex.bike.activity.user.PayDetailActivity;
import com.norterex.bike.activity.user.ReturnDespositDescActivity;
import com.norterex.bike.activity.user.UserSteps;
import com.norterex.bike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A number separate from the account tests' user, so records on the one server do not mix.
     */
    static final String MOBILE = "13800002222";
    BikeServer server;

    @BeforeClass
    public static void startServer() {
        // Before the app starts: its services take the server's address when they are made.
        Host.server();
    }

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // The stubs' static outcomes would otherwise carry over from the previous test: a null
        // Alipay result leads to the cancel toast, and the WeChat client starts out uninstalled.
        PayTask.setTestResult(null);
        WXAPIFactory.setTestClientInstalled(false);
        // A new start of the app: the pay screens of earlier tests (never destroyed) keep their
        // WeChat receivers in the process-wide LocalBroadcastManager, which Robolectric does not reset.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the singleton field cleared, the next getInstance call creates a fresh manager that
        // holds none of the earlier receivers.
        instance.set(null, null);
    }

    @Test
    public void useModeOffersThePackageOnlyWhileAnActivityRuns() throws Exception {
        MyWalletActivity wallet = openWallet();
        UseModeActivity modes = useModes(wallet, R.id.rlMode1);
        assertEquals("尊享一：押金199元", text(modes, R.id.txtMode1));
        // Mode two stays hidden until the server's wallet has an activity set.
        assertEquals(View.GONE, modes.findViewById(R.id.rlMode2).getVisibility());

        server.wallet().setActivity("12月31日前", 100, 200);
        UseModeActivity offer = useModes(wallet, R.id.rlMode2);
        assertEquals("12月31日前", text(offer, R.id.txtTime));
        DepositActivity deposit = tap(offer, R.id.rlMode2, DepositActivity.class);
        assertEquals("尊享模式二", text(deposit, R.id.toolbar_title));
        // Two pay modes are listed in the deposit screen's grid.
        assertEquals(2, ((RecyclerView) deposit.findViewById(R.id.payModeList)).getAdapter().getItemCount());
    }

    @Test
    public void theDepositCountsAsPaidOnlyWhenAlipayReportsIt() throws Exception {
        // As the next lines show, the first flag controls WeChat and the second Alipay: here the
        // WeChat radio ends up disabled and Alipay is preselected.
        server.wallet().setPayChannels(false, true);
        MyWalletActivity wallet = openWallet();
        UseModeActivity modes = useModes(wallet, R.id.rlMode1);
        DepositActivity deposit = tap(modes, R.id.rlMode1, DepositActivity.class);
        assertEquals("199", text(deposit, R.id.txtDepositAmount));
        Host.waitUntil(() -> !deposit.findViewById(R.id.rb_weixin_pay).isEnabled());
        assertTrue(deposit.rbAlipayPay.isChecked());
        // The closed channel's row does not take the choice either.
        click(deposit, R.id.llWX);
        assertTrue(deposit.rbAlipayPay.isChecked());

        click(deposit, R.id.tv_submit);
        Host.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment leaves the server's deposit at its starting value of 1.
        assertEquals(1, server.user(MOBILE).deposit);

        // Status "9000" is the one result the app counts as paid; the deposit then becomes 2.
        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        click(deposit, R.id.tv_submit);
        Host.waitUntil(deposit::isFinishing);
        // The caller re-checks the deposit at once: the user is synced before the screen returns.
        assertEquals(2, App.getCurrentUser().getDeposit());
        assertEquals("pay_ok", shadowOf(deposit).getResultIntent().getStringExtra("pay_result"));
        // Results unwind from the inner screen outward; the use mode screen returns RESULT_OK, and
        // the wallet then shows the deposit as paid.
        back(modes, deposit);
        back(wallet, modes);
        assertEquals(Activity.RESULT_OK, shadowOf(modes).getResultCode());
        assertEquals("已交押金", text(wallet, R.id.txtDepositDesc));
    }

    @Test
    public void wechatPaysThePackageThroughItsEntryScreen() throws Exception {
        server.wallet().setActivity("12月31日前", 100, 200);
        server.wallet().setPayChannels(true, false);
        MyWalletActivity wallet = openWallet();
        UseModeActivity modes = useModes(wallet, R.id.rlMode2);
        DepositActivity deposit = tap(modes, R.id.rlMode2, DepositActivity.class);
        Host.waitUntil(() -> !deposit.findViewById(R.id.rb_alipay_pay).isEnabled());
        RecyclerView grid = deposit.findViewById(R.id.payModeList);
        // RecyclerView creates no child views until measured and laid out, so the test lays it out
        // at 1000 by 1000 before clicking the second item.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();

        click(deposit, R.id.tv_submit);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.setTestClientInstalled(true);
        // The stub answers with code -2 and the wallet's notify URL; this gives the failure toast,
        // the screen stays open and the deposit stays 1, while code 0 below finishes the screen
        // with deposit 4 and amount 200.
        WXAPIFactory.setTestPayResult(-2, server.wallet().notifyUrl());
        click(deposit, R.id.tv_submit);
        returnFromWechat();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(deposit.isFinishing());
        assertEquals(1, server.user(MOBILE).deposit);

        WXAPIFactory.setTestPayResult(0, server.wallet().notifyUrl());
        click(deposit, R.id.tv_submit);
        returnFromWechat();
        Host.waitUntil(deposit::isFinishing);
        assertEquals(4, App.getCurrentUser().getDeposit());
        assertEquals(200, App.getCurrentUser().getAmount(), 0);
    }

    @Test
    public void rechargeRaisesTheBalanceThatThePayDetailLists() throws Exception {
        // A deposit of 2 and certification 3 let the recharge screen open without sending the user
        // to certify first, as the later test shows happens otherwise.
        server.setDeposit(MOBILE, 2);
        server.setCertification(MOBILE, 3);
        server.wallet().setPayChannels(false, true);
        MyWalletActivity wallet = openWallet();
        assertEquals("0.00", text(wallet, R.id.txtBalance));
        RechargeActivity recharge = tap(wallet, R.id.btnRecharge, RechargeActivity.class);
        Host.waitUntil(() -> recharge.findViewById(R.id.payModeList) != null
                && !recharge.findViewById(R.id.rb_weixin_pay).isEnabled());
        RecyclerView grid = recharge.findViewById(R.id.payModeList);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Picking the third of four amounts and paying raises the balance from 0.00 to 50.00, and
        // the detail row reads +50.
        grid.getChildAt(2).performClick();
        click(recharge, R.id.llWX);
        assertTrue(recharge.rbAlipayPay.isChecked());
        click(recharge, R.id.txtAgree);
        // The agreement link opens HtmlActivity with the recharge agreement URL taken from the
        // app's foundation data.
        Intent agreement = shadowOf(recharge).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(App.getFoundationData().getRechargeagreement(), agreement.getStringExtra("wv_content_url"));

        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        click(recharge, R.id.tv_submit);
        Host.waitUntil(recharge::isFinishing);
        back(wallet, recharge);
        assertEquals("50.00", text(wallet, R.id.txtBalance));

        PayDetailActivity detail = tap(wallet, R.id.rlPayList, PayDetailActivity.class);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The adapter is filled asynchronously; once it holds more than two rows, the row at
        // position 1 is checked as the recharge entry.
        Host.waitUntil(() -> list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("余额充值", text(row, R.id.txtDesc));
        assertEquals("+50", text(row, R.id.txtAmount));
        assertEquals("支付宝支付", text(row, R.id.txtPayType));
    }

    @Test
    public void aCertificationBeforeTheRechargeLeavesOneResultPerPayment() throws Exception {
        server.setDeposit(MOBILE, 2);
        server.wallet().setPayChannels(true, false);
        Host.login(MOBILE);
        // Its callers check first; opened without the certification, the screen asks for it itself.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        CertificationActivity certification = next(recharge, CertificationActivity.class);
        ((EditText) certification.findViewById(R.id.etRealName)).setText("张三");
        ((EditText) certification.findViewById(R.id.etIDNum)).setText("11010119900307123X");
        click(certification, R.id.btnSubmit);
        Host.waitUntil(certification::isFinishing);
        back(recharge, certification);
        Host.waitUntil(() -> recharge.findViewById(R.id.payModeList) != null
                && !recharge.findViewById(R.id.rb_alipay_pay).isEnabled());

        WXAPIFactory.setTestClientInstalled(true);
        WXAPIFactory.setTestPayResult(-2, server.wallet().notifyUrl());
        click(recharge, R.id.tv_submit);
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Toasts are counted before WeChat returns, so exactly two more toasts prove the result
        // was handled once and not by a leftover receiver.
        int toasts = ShadowToast.shownToastCount();
        returnFromWechat();
        // One result, handled once: "未完成支付" and "支付失败".
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void aRefundRequestShowsThePendingStateAfterTheSync() throws Exception {
        server.setDeposit(MOBILE, 2);
        MyWalletActivity wallet = openWallet();
        assertEquals("已交押金", text(wallet, R.id.txtDepositDesc));
        click(wallet, R.id.rlMyDeposit);
        // The refund button sits in the dialog that opens from the deposit row, so the View
        // overload of tap is used.
        View defund = ShadowDialog.getLatestDialog().findViewById(R.id.btnDefund);
        ReturnDespositDescActivity refund = tap(wallet, defund, ReturnDespositDescActivity.class);
        click(refund, R.id.btnSubmit);
        Host.waitUntil(refund::isFinishing);
        back(wallet, refund);
        assertEquals(3, server.user(MOBILE).deposit);
        // The server's deposit becomes 3 right away, but the wallet text changes only after a
        // later sync, hence the wait.
        Host.waitUntil(() -> "申请退款中".equals(text(wallet, R.id.txtDepositDesc)));
    }

    @Test
    public void aRefusedOrderLeavesThePaymentScreenUsable() throws Exception {
        // With both channels closed the server refuses the order; the progress dialog must be
        // dismissed and the screen must stay open.
        server.wallet().setPayChannels(false, false);
        MyWalletActivity wallet = openWallet();
        UseModeActivity modes = useModes(wallet, R.id.rlMode1);
        DepositActivity deposit = tap(modes, R.id.rlMode1, DepositActivity.class);

        click(deposit, R.id.tv_submit);
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("该支付方式暂不可用"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void aFailedReloadOfThePayDetailEndsItsSpinner() {
        Host.login(MOBILE);
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class).setup().get();
        PullToRefreshListView list = detail.findViewById(R.id.pullToRefreshListView);
        // On first load the list is empty, which the screen reports with the empty-list toast.
        Host.waitUntil(() -> detail.getString(R.string.list_empty_tip).equals(ShadowToast.getTextOfLatestToast()));

        // After the reset the server answers the reload as not logged in; the pull-to-refresh
        // spinner must still stop.
        server.reset();
        UserSteps.pull(list, false);
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("用户未登录"));
        assertFalse(list.isRefreshing());
    }

    /** Opens the wallet from the account tab, logging in from it as the wallet asks. */
    private MyWalletActivity openWallet() throws Exception {
        Activity main = Host.launch();
        click(main, R.id.btnAccount);
        MyWalletActivity wallet = tap(main, R.id.rlMyWallet, MyWalletActivity.class);
        // The wallet sends a user who is not logged in to the login screen; logging in there and
        // passing its result back leaves the wallet ready.
        LoginActivity login = next(wallet, LoginActivity.class);
        Host.enterCodeAndLogIn(login, MOBILE);
        Host.waitUntil(login::isFinishing);
        back(wallet, login);
        // What the system was asked to start so far: the main screen's permission request.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return wallet;
    }

    /** Taps the wallet's deposit row; the use mode screen opens and shows this row. */
    private static UseModeActivity useModes(MyWalletActivity wallet, int row) {
        UseModeActivity modes = tap(wallet, R.id.rlMyDeposit, UseModeActivity.class);
        // The row becomes visible only once the server's reply has arrived.
        Host.waitUntil(() -> modes.findViewById(row).getVisibility() == View.VISIBLE);
        return modes;
    }

    /** The WeChat client returns to the app's entry screen, which the system starts. */
    private void returnFromWechat() {
        // WeChat's return goes through the application, not the pay screen, so the intent is taken
        // from the application's shadow and must name WXPayEntryActivity.
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        // The entry screen is built from that intent and the looper is idled so its broadcast
        // reaches the pay screen before the assertions.
        Robolectric.buildActivity(WXPayEntryActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> opens) {
        click(from, id);
        return next(from, opens);
    }

    /**
     * performClick bypasses Host.click, so the main looper is idled here before the started intent
     * is read.
     */
    private static <T extends Activity> T tap(Activity from, View view, Class<T> opens) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(from, opens);
    }

    private static void click(Activity activity, int id) {
        Host.click(activity.findViewById(id));
    }

    /**
     * Takes the first started intent without skipping any, so a system intent at the head of the
     * queue fails the class assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity caller, Activity finished) {
        // Idling afterwards lets the caller's onActivityResult work finish before the test looks
        // at it.
        Host.returnResult(finished, caller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
