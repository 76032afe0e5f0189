/*
 * Lets a user pick a top-up amount and a payment channel, then starts payment through the
 * inherited pay(). initCtrls starts two requests. The recharge amounts become a two-column grid in
 * showModeInfo, and the supported channels are applied to the two radio buttons by loadPayChannel
 * and setPayChannelStatus. Item taps rewrite the checked flags in rechargeItems and the inherited
 * money field, while channel taps set the inherited alipay and wxpay values. Results from the
 * login, deposit-mode and certification screens either rerun setup or cancel this screen as well.
 */
package com.norterex.bike.activity.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.adapter.RechargeAdapter;
import com.norterex.bike.api.WalletService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.Wallet.DepositInfo;
import com.norterex.bike.model.Wallet.PayType;
import com.norterex.bike.model.Wallet.RechargeInfo;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.List;

/**
 * Registered as the adapter's click listener in showModeInfo, so onItemClick receives the tapped
 * grid position.
 */
public class RechargeActivity extends PayActivity implements RechargeAdapter.RechargeRecyclerViewClickListener {
    @BindView(R.id.payModeStub) ViewStub payModeStub;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.flBack)
    FrameLayout flBack;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.txtDesc)
    TextView txtDesc;
    @BindView(R.id.txtAgree)
    TextView txtAgree;
    @BindView(R.id.rb_alipay_pay)
    RadioButton rbAlipayPay;
    @BindView(R.id.llZFB)
    LinearLayout llZFB;
    @BindView(R.id.rb_weixin_pay)
    RadioButton rbWeixinPay;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    private int curKind = -1;
    private int curMoney;
    /**
     * Filled from the getRechargeInfo reply and shared with the adapter through setDataSource; the
     * checked flag on each item is the amount selection that onItemClick rewrites.
     */
    private List<DepositInfo.Recharge> rechargeItems;
    private RechargeAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK from any of the three listed screens, setup runs again with a null bundle,
        // which repeats both requests. On RESULT_CANCELED from them, this screen also cancels and
        // closes, passing the cancel on to its own caller. Other request codes are ignored.
        if (resultCode== RESULT_OK){
            switch (requestCode){
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    initCtrls(null);
                    break;
                case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE:
                    initCtrls(null);
                    break;
                case Constants.ActivityCode.BIKE_OF_CERTIFICATION_CODE:
                    initCtrls(null);
                    break;
                default:
                    break;
            }
        }else if (resultCode==RESULT_CANCELED){
            switch (requestCode){
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                case Constants.ActivityCode.BIKE_OF_DEPOSIT_MODE_CODE:
                case Constants.ActivityCode.BIKE_OF_CERTIFICATION_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        super.initCtrls(savedInstanceState);
        // When this check returns false, the rest of setup, including both network requests, is
        // skipped.
        if(!App.verifyIdentity(this,this)) {
            return;
        }

        // setCompoundDrawables draws with the drawable's own bounds, so each one is given a square
        // of DPIUtil.dip2px(20) per side. Separate getDrawable calls give each radio button its
        // own instance.
        final int imgSize = DPIUtil.dip2px(20);
        Drawable drawable = getResources().getDrawable(R.drawable.radio_btn_selector);
        drawable.setBounds(0, 0, imgSize, imgSize);
        rbAlipayPay.setCompoundDrawables(drawable, null, null,null);

        Drawable drawable1 = getResources().getDrawable(R.drawable.radio_btn_selector);
        drawable1.setBounds(0, 0, imgSize, imgSize);
        rbWeixinPay.setCompoundDrawables(drawable1, null, null,null);

        setTxtToolbarTitle("充值");
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        // kind is declared in a superclass and is set to 2 here during setup.
        kind=2;
        // The two requests are started one after the other, and nothing here orders their replies;
        // failures of either go to the inherited defaultConsumer.
        WalletService.getInstance().serviceProvider.getRechargeInfo(App.getCurrentUserId())
        .compose(RxTransformers.<RechargeInfo>common_trans()).subscribe(rechargeInfo -> {
            rechargeItems=rechargeInfo.getRecharge();
            showModeInfo();
        }, defaultConsumer);
        loadPayChannel();
    }

    private void showModeInfo() {
        View containerView= payModeStub.inflate();
        // The stub's layout holds the actPayModeStub view, which in turn holds the payModeList
        // RecyclerView used for the grid.
        RecyclerView payModeList = (RecyclerView) containerView.findViewById(R.id.actPayModeStub).findViewById(R.id.payModeList);
        GridLayoutManager mLayoutManager=new GridLayoutManager(this,2);
        adapter=new RechargeAdapter(this);
        boolean isSelected=false;
        // Example: with amounts 10, 20 and 50 and none checked, the first item becomes checked and
        // money becomes 10. If the server already checked an item, that item stays selected and
        // money is not set here. An empty list leaves nothing checked.
        for(DepositInfo.Recharge item:rechargeItems){
            if(item.isChecked()){
                isSelected=true;
                break;
            }
        }
        // Without a preselected item, default to the first one
        if(!isSelected && !rechargeItems.isEmpty()){
            rechargeItems.get(0).setChecked(true);
            money=rechargeItems.get(0).getMoney();
        }
        if(adapter!=null){
            adapter.setDataSource(rechargeItems);
            adapter.setOnRechargeRecyclerViewClickListener(this);
            payModeList.setLayoutManager(mLayoutManager);
            payModeList.setHasFixedSize(false);
            payModeList.setAdapter(adapter);
        }
    }

    @OnClick({R.id.tv_submit, R.id.llZFB, R.id.rb_alipay_pay, R.id.llWX, R.id.rb_weixin_pay,R.id.txtAgree,R.id.txtDesc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                pay();
                break;
            // The row and its radio button behave the same. Here alipay and wxpay act as a
            // one-of-two selection, while loadPayChannel writes them as availability flags from
            // the server. A channel the server disabled cannot be chosen through its row either.
            case R.id.llZFB:
                if(!rbAlipayPay.isEnabled()) break;
                rbAlipayPay.setChecked(true);
                rbWeixinPay.setChecked(false);
                alipay=1;
                wxpay=0;
                break;
            // Unlike the row, the radio button needs no enabled check, because a disabled button
            // does not deliver clicks.
            case R.id.rb_alipay_pay:
                rbAlipayPay.setChecked(true);
                rbWeixinPay.setChecked(false);
                alipay=1;
                wxpay=0;
                break;
            case R.id.llWX:
                if(!rbWeixinPay.isEnabled()) break;
                rbAlipayPay.setChecked(false);
                rbWeixinPay.setChecked(true);
                wxpay=1;
                alipay=0;
                break;
            case R.id.rb_weixin_pay:
                rbAlipayPay.setChecked(false);
                wxpay=1;
                alipay=0;
                rbWeixinPay.setChecked(true);
                break;
            case R.id.txtAgree:
                // Both links go through showWebContent with a URL taken from
                // App.getFoundationData().
                showWebContent("充值协议",App.getFoundationData().getRechargeagreement());
                break;
            case R.id.txtDesc:
                showWebContent("充值说明",App.getFoundationData().getUserguide().getGuide7());
                break;
            default:
                break;
        }
    }

    private void showWebContent(String title,String url) {
        // A null or empty URL only shows a toast and opens nothing.
        if(!StringHelper.isNullOrEmpty(url)) {
            Intent intent = new Intent(RechargeActivity.this, HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", url);
            // USER_OF_WEBVIEW_CODE is not one of the codes onActivityResult acts on, so returning
            // from the page leaves this screen unchanged.
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void backToHome() {
        // isCanceled is inherited. When it is set, the outcome is reported through payReturn with
        // false and two empty strings. Otherwise the screen cancels and closes like the other
        // exits.
        if(isCanceled){
            payReturn(false, "", "");
        } else{
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 获取支付信道
     */
    private void loadPayChannel() {
       WalletService.getInstance().serviceProvider.getSupportPayType(App.getCurrentUserId())
               .compose(RxTransformers.<PayType>common_trans()).subscribe(payType -> {
                   // Code -102 sends the user to reLogin with the server message, and 200 copies
                   // both channel flags and applies them. Any other code only toasts the message,
                   // which leaves the buttons as they were.
                   if(payType.getCode()==-102){
                       App.reLogin(this,payType.getMessage());
                   }else if(payType.getCode()==200){
                       wxpay=payType.getWxpay();
                       alipay=payType.getAlipay();
                       setPayChannelStatus();
                   }else{
                       ToastHelper.show(payType.getMessage());
                   }
               }, defaultConsumer);
    }

    /**
     * Each flag of 0 disables its button and moves the check to the other one. With alipay=0 and
     * wxpay=1, WeChat ends up checked. With both at 1, nothing changes here. With both at 0, both
     * buttons are disabled and Alipay ends up checked, because the second block runs last.
     */
    private void setPayChannelStatus() {
        if(alipay==0){
            rbAlipayPay.setEnabled(false);
            rbWeixinPay.setChecked(true);
            rbAlipayPay.setChecked(false);
        }
        if(wxpay==0){
            rbWeixinPay.setEnabled(false);
            rbWeixinPay.setChecked(false);
            rbAlipayPay.setChecked(true);
        }
    }

    @Override
    public void onItemClick(int pos) {
        for(DepositInfo.Recharge item:rechargeItems){
            if(item.isChecked()){
                item.setChecked(false);
            }
        }
        rechargeItems.get(pos).setChecked(true);
        adapter.notifyDataSetChanged();
        money=rechargeItems.get(pos).getMoney();
    }
}
