/*
 * Runs the deposit and package payment screen that PayActivity drives. initCtrls reads the mode,
 * the deposit amount and the recharge options from the launching intent. It then shows either a
 * fixed deposit amount (mode 1) or a two-column grid of selectable amounts (mode 2), and asks the
 * server which pay channels are open. The inherited money, kind, wxpay and alipay fields are the
 * shared state: this class fills them from the intent, the grid and the channel buttons, and the
 * base class's pay() reads them when submit is tapped.
 */
package com.norterex.bike.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.adapter.RechargeAdapter;
import com.norterex.bike.api.Contract.WalletContract;
import com.norterex.bike.api.WalletService;
import com.norterex.bike.model.Wallet.DepositInfo;
import com.norterex.bike.model.Wallet.PayType;
import com.norterex.bike.utils.helper.CollectionHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.views.UserStepHeaderView;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Receives grid taps from RechargeAdapter through onItemClick, which is registered only in mode 2.
 */
public class DepositActivity extends PayActivity implements RechargeAdapter.RechargeRecyclerViewClickListener {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stepHeaderView)
    UserStepHeaderView stepHeaderView;
    @BindView(R.id.payModeStub)
    ViewStub payModeStub;
    @BindView(R.id.rb_alipay_pay)
    RadioButton rbAlipayPay;
    @BindView(R.id.rb_weixin_pay)
    RadioButton rbWeixinPay;
    @BindView(R.id.txtAgree)
    TextView txtAgree;
    @BindView(R.id.txtDesc)
    TextView txtDesc;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.llZFB)
    LinearLayout llZFB;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    @BindView(R.id.payInfoStub)
    ViewStub payInfoStub;

    /**
     * Read from the "mode" extra, defaulting to 1; only the values 1 and 2 get a body in
     * showModeInfo, and any other value leaves money at 0.
     */
    int mode;//开通模式
    /**
     * Read from the "deposit" extra, defaulting to -1 when absent; in mode 1 this exact value is
     * displayed and becomes the charged amount.
     */
    int deposit;//押金数额
    /**
     * Stays null when the intent carries no "recharge" array; mode 2 needs it to be present and
     * non-empty, because showModeInfo iterates it and reads element 0.
     */
    private List<DepositInfo.Recharge> rechargeItems;
    private RechargeAdapter adapter;
    private int curMoney;
    private int curKind = -1;
    private boolean isRun = false;

    private static final int SDK_PAY_FLAG = 1;

    public DepositActivity() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.wallet_deposit;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        super.initCtrls(savedInstanceState);

        // setCompoundDrawables draws with the drawable's current bounds, so each selector must get
        // a 20dp square before it is attached, or it would not appear at the intended size.
        int imgSize = DPIUtil.dip2px(20f);
        Drawable ali = getResources().getDrawable(R.drawable.radio_btn_selector);
        ali.setBounds(0, 0, imgSize, imgSize);
        rbAlipayPay.setCompoundDrawables(ali, null, null, null);

        Drawable wx = getResources().getDrawable(R.drawable.radio_btn_selector);
        wx.setBounds(0, 0, imgSize, imgSize);
        rbWeixinPay.setCompoundDrawables(wx, null, null, null);

        //读取传递参数
        Intent intent = getIntent();
        if (null != intent) {
            mode = intent.getIntExtra("mode", 1);
            deposit = intent.getIntExtra("deposit", -1);
            // getParcelableArrayExtra returns a Parcelable[] that cannot be cast to Recharge[]
            // directly; Arrays.copyOf with the Recharge[] class builds a typed array and throws
            // ArrayStoreException if any element is of another type.
            Parcelable[] parr = intent.getParcelableArrayExtra("recharge");
            if (null != parr) {
                this.rechargeItems = CollectionHelper.arrayToList(Arrays.copyOf(parr, parr.length, DepositInfo.Recharge[].class));
            }
        }

        // Any mode other than 1 gets the second title, even though showModeInfo only handles 2.
        setTxtToolbarTitle(mode == 1 ? "尊享模式一" : "尊享模式二");
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

        stepHeaderView.showStep(2, mode);
        // Mode 1 charges with kind 1 and every other mode with kind 3; pay() sends this value
        // unchanged to userRecharge.
        kind = mode == 1 ? 1 : 3;

        // showModeInfo sets money synchronously, before the channel request, whose answer arrives
        // later on the subscriber.
        showModeInfo();
        loadPayChannel();
    }

    @Override
    protected void backToHome() {
        // isCanceled is true only after a result came back unsuccessful, so backing out then
        // reports "pay_no" with RESULT_OK; before any attempt the caller sees RESULT_CANCELED and
        // no extra.
        if (isCanceled) {
            payReturn(false, "", "");
        } else {
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    protected void payReturn(boolean isSucc, String resultInfo, String resultStatus) {
        // Success and failure both return RESULT_OK; the caller tells them apart only by the
        // "pay_result" extra.
        Intent intent = new Intent();
        intent.putExtra("pay_result", isSucc ? "pay_ok" : "pay_no");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadPayChannel() {
        WalletContract service = WalletService.getInstance().serviceProvider;

        Observable<PayType> observable = service.getSupportPayType(App.getCurrentUserId());
        // Code -102 triggers a re-login, 200 applies the channel flags, and any other code just
        // toasts the server message; transport errors go to the inherited defaultConsumer.
        observable.compose(RxTransformers.<PayType>common_trans()).subscribe(payType -> {

            if (payType.getCode() == -102) {
                App.reLogin(this, payType.getMessage());
            } else if (payType.getCode() == 200) {
                // From here on wxpay and alipay hold availability; the channel click handler later
                // reuses them as the user's selection.
                this.wxpay = payType.getWxpay();
                this.alipay = payType.getAlipay();
                setPayChannelStatus();
            } else {
                ToastHelper.show(payType.getMessage());
            }
        }, defaultConsumer);
    }

    private void setPayChannelStatus() {
        // Both checks run in order, so when both channels report 0 both buttons end disabled and
        // the Alipay button is left checked by the second block.
        if (this.alipay == 0) {
            rbAlipayPay.setEnabled(false);
            rbWeixinPay.setChecked(true);
            rbAlipayPay.setChecked(false);
        }
        if (this.wxpay == 0) {
            rbWeixinPay.setEnabled(false);
            rbWeixinPay.setChecked(false);
            rbAlipayPay.setChecked(true);
        }
    }

    /**
     * 显示模式及押金信息
     */
    private void showModeInfo() {
        // ViewStub.inflate works once per stub, so this method must run only once, as initCtrls
        // does.
        if (mode == 1) {
            View view = payInfoStub.inflate();
            View actPayModeInfo = view.findViewById(R.id.actPayModeInfo);
            TextView txtDepositAmount = (TextView) actPayModeInfo.findViewById(R.id.txtDepositAmount);
            txtDepositAmount.setText("" + deposit);
            // Example: deposit extra 199 shows "199" and charges 199; a missing extra shows and
            // charges -1.
            money = deposit;
        } else if (mode == 2) {
            View view = payModeStub.inflate();
            View actPayModeStub = view.findViewById(R.id.actPayModeStub);
            RecyclerView payModeList = (RecyclerView) actPayModeStub.findViewById(R.id.payModeList);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            this.adapter = new RechargeAdapter(this);

            //初始化选择默认金额
            boolean hasChecked = false;
            // Keeps a preselection already present in the passed items; money is then left
            // unchanged here until the user taps an item.
            for (DepositInfo.Recharge recharge : rechargeItems) {
                if (recharge.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }

            // With no preselected item, the first one is checked and its amount becomes money, so
            // submit always has an amount in mode 2.
            if (!hasChecked) {
                //选中第一项
                rechargeItems.get(0).setChecked(true);
                money = rechargeItems.get(0).getMoney();
            }

            // The adapter was created just above, so this branch is always taken.
            if (null != adapter) {
                adapter.setDataSource(rechargeItems);
                adapter.setOnRechargeRecyclerViewClickListener(this);
                payModeList.setLayoutManager(layoutManager);
                payModeList.setHasFixedSize(false);
                payModeList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Clears every checked flag first so exactly one item is selected; for example, with item
        // 0 checked, tapping position 1 unchecks 0, checks 1 and sets money to item 1's amount.
        for (DepositInfo.Recharge recharge : rechargeItems) {
            if (recharge.isChecked()) {
                recharge.setChecked(false);
            }
        }

        //选中当前点击
        rechargeItems.get(pos).setChecked(true);
        adapter.notifyDataSetChanged();

        money = rechargeItems.get(pos).getMoney();
    }

    @OnClick({R.id.llZFB, R.id.llWX, R.id.rb_alipay_pay, R.id.rb_weixin_pay, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llZFB:
            case R.id.rb_alipay_pay:
                // A channel the server disabled cannot be chosen through its row either.
                if (!rbAlipayPay.isEnabled()) break;
                rbAlipayPay.setChecked(true);
                rbWeixinPay.setChecked(false);
                // pay() chooses WeChat whenever wxpay is 1, so when both channels are open and the
                // user never taps a row, payment goes through WeChat.
                alipay = 1;
                wxpay = 0;
                break;
            case R.id.llWX:
            case R.id.rb_weixin_pay:
                if (!rbWeixinPay.isEnabled()) break;
                rbAlipayPay.setChecked(false);
                rbWeixinPay.setChecked(true);
                wxpay = 1;
                alipay = 0;
                break;
            case R.id.tv_submit:
                // Uses whatever money, kind and channel flags are set at this moment.
                pay();
                break;
        }
    }
}
