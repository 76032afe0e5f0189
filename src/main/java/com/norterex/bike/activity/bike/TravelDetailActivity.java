/*
 * Shows the settlement result for one ride order: a web page for that order in a WebView and,
 * unless the caller asks to hide it, the consumed amount and wallet balance fetched from the bike
 * service. initCtrls reads the order number from the launching intent and picks which of loadWeb
 * and loadData run, and the loadData reply goes to showData, which may also pop a reminder dialog.
 * Page progress is kept in maxProgress and isFinished, both updated only inside runnables posted
 * to handler. The recharge screen is started for a result, and onActivityResult then closes this
 * screen with a matching result.
 */
package com.norterex.bike.activity.bike;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.OneKeyShareActivity;
import com.norterex.bike.activity.wallet.RechargeActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.fragments.bike.CustomerServiceDialog;
import com.norterex.bike.fragments.bike.RemindDialog;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.SlideInfo;
import com.norterex.bike.model.Wallet.Locker;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailActivity extends RxBaseActivity {

    @BindView(R.id.llRecharge)
    LinearLayout llRecharge;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;

    private String nickName;
    private String orderNo;

    /**
     * True once the page has reached 100; while false each progress update makes the bar visible
     * again.
     */
    private Boolean isFinished = false;
    /**
     * Highest progress seen so far, so the bar never moves backwards when the WebView reports a
     * lower value.
     */
    private int maxProgress = 0;
    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper
     * and may touch views.
     */
    private Handler handler = new Handler();
    private String headPic;
    private boolean isExit;
    /**
     * While false, back finishes the screen with RESULT_CANCELED.
     */
    private boolean isCanceled = false;

    /**
     * Maps results of screens started from here onto this screen's own result: recharge RESULT_OK
     * closes with RESULT_OK, while a canceled recharge or canceled login closes with
     * RESULT_CANCELED. Any other combination leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.ActivityCode.USER_OF_RECHARGE_CODE: {
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE: {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                }
                case Constants.ActivityCode.USER_OF_RECHARGE_CODE: {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.travel_detail;
    }

    /**
     * Example: an intent with orderNo "A1" and hideRecharge true hides the recharge row and only
     * loads the page; "A1" without hideRecharge loads the page and fetches amounts; a missing or
     * empty order number shows a toast and loads nothing.
     */
    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("结算结果");
        setTxtToolbarSubTitle("", R.drawable.ic_shezhi);

        // nickName and headPic stay null when no valid login exists.
        if (App.isValidLogin()) {
            nickName = App.getCurrentUser().getNickname();
            headPic = App.getCurrentUser().getHeadimg();
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("orderNo")) {
                orderNo = intent.getStringExtra("orderNo");
            }

            // hideRecharge defaults to false, so it takes effect only when the caller sets it
            // explicitly.
            if (intent.hasExtra("orderNo") && intent.getBooleanExtra("hideRecharge", false)) {
                llRecharge.setVisibility(View.GONE);

                if (!StringHelper.isNullOrEmpty(orderNo)) {
                    loadWeb();
                } else {
                    showToast("数据无效");
                }
            } else if (!StringHelper.isNullOrEmpty(orderNo)) {
                loadWeb();

                loadData();

            } else {
                showToast("数据无效");
            }

        } else {
            showToast("数据无效");
        }
    }

    /**
     * Configures the WebView and loads the travel-detail page for orderNo; must run after orderNo
     * is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb() {

        // Together with LOAD_NO_CACHE below, each load fetches the page fresh instead of showing
        // an earlier order's copy.
        webView.clearCache(true);//清除缓存
        webView.clearHistory();//清除历史记录
        webView.clearFormData();//清除自动完成填充的表单数据
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        // 设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);

        // Keeps every followed link inside this WebView; returning true tells it the load was
        // already handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,final int progress) {
                // Posting to handler moves the progress bar updates onto the handler's thread
                // before they touch the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //防止滚动条后退
                        if (progress > maxProgress) {
                            maxProgress = progress;
                        }
                        if (!isFinished) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                        pbLoading.setProgress(maxProgress);
                        // Example: reports of 30, 80, 60 and 100 show 30, 80, 80 and 100, then the
                        // bar is hidden 430 ms later so the full bar is briefly visible.
                        if (maxProgress >= 100) {
                            isFinished = true; //停止滚动条
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pbLoading.setVisibility(View.GONE);
                                }
                            }, 430);
                        } else {
                            isFinished = false;
                        }
                    }
                });
            }

            // Page titles are ignored, so the toolbar keeps the title set in initCtrls.
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        // Example: a base address B, user id 7 and order A1 give B?from=android&uid=7&orderno=A1.
        String url = App.getFoundationData().getTraveldetail() + "?from=android&uid=" + App.getCurrentUserId() + "&orderno=" + orderNo;
        webView.loadUrl(url);
    }

    /**
     * Shows a blocking loading dialog; both the success and error paths hide it, and an error only
     * shows its message, leaving the amount fields unchanged.
     */
    private void loadData() {
        showLoadingDialog("正在加载");

        BikeService.getInstance().serviceProvider.userLockBike(App.getCurrentUserId(), orderNo)
                .compose(RxTransformers.<Locker>common_trans())
                .subscribe(lockInfo -> {
                    hideLoadingDialog();
                    showData(lockInfo);
                }, err -> {
                    hideLoadingDialog();
                    showToast(err.getMessage());
                });
    }

    /**
     * A null reply changes nothing. Amounts go through Double.toString, so 1.5 shows as "1.5" and
     * 2 as "2.0"; a single advert is wrapped in a one-item list because RemindDialog takes a list.
     */
    protected void showData(Locker lockInfo) {
        if (lockInfo != null) {
            txtTotalAmount.setText(Double.toString(lockInfo.getConsume()));
            txtBalance.setText(Double.toString(lockInfo.getWallet()));

            if (lockInfo.getAdvert() != null) {

                List<SlideInfo> list = new ArrayList<>();
                list.add(lockInfo.getAdvert());

                RemindDialog remindDialog = RemindDialog.newInstance(list);
                remindDialog.show(getSupportFragmentManager());
            }

        }
    }

    /**
     * The back key is always consumed here, even when backToHome does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backToHome() {
        if (!isCanceled) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Opens the customer-service dialog with a null argument.
     */
    @Override
    protected void subTitleClicked() {
        CustomerServiceDialog dialog = CustomerServiceDialog.newInstance(null);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Recharge opens only when App.verifyIdentity returns true and reports back through
     * USER_OF_RECHARGE_CODE to onActivityResult; share passes orderNo to the share screen and
     * expects no result.
     */
    @OnClick({R.id.btnRecharge, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge: {
                if (App.verifyIdentity(this, this)) {
                    Intent intent = new Intent(this, RechargeActivity.class);
                    startActivityForResult(intent, Constants.ActivityCode.USER_OF_RECHARGE_CODE);
                }
                break;
            }
            case R.id.btnShare: {
                Intent intent = new Intent(this, OneKeyShareActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            }
        }
    }
}
