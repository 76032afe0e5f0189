/*
 * Profile tab. It shows either the logged-in user's name, avatar and credit score, or a login
 * button, and it opens user screens from its rows. Each screen is started through the host
 * activity with a request code from Constants.ActivityCode. onActivated switches the display: 0
 * clears it to the logged-out state, while 1 and 2 fill it from App's current user. performClick
 * lets the host open the same screens by request code. Tapping the service phone asks for
 * CALL_PHONE when needed and then calls the number shown in txtServicePhone.
 */
package com.norterex.bike.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.activity.user.InviteFriendActivity;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.activity.user.MyCouponActivity;
import com.norterex.bike.activity.user.MyCreditActivity;
import com.norterex.bike.activity.user.MyTravelActivity;
import com.norterex.bike.activity.user.MyWalletActivity;
import com.norterex.bike.activity.user.UserGuideActivity;
import com.norterex.bike.activity.user.UserInfoSetActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.IFragmentStatusListener;
import com.norterex.bike.utils.interactive.IStatusListener;

public class UserFragment extends RxBaseFragment implements IFragmentStatusListener {


    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.txtFansNum)
    TextView txtFansNum;
    @BindView(R.id.txtAttentionNum)
    TextView txtAttentionNum;
    @BindView(R.id.txtClectionNum)
    TextView txtClectionNum;
    @BindView(R.id.txtMyTravel)
    TextView txtMyTravel;
    @BindView(R.id.imgMyTravel)
    ImageView imgMyTravel;
    @BindView(R.id.imgMyHome)
    ImageView imgMyHome;
    @BindView(R.id.txtCreditScore)
    TextView txtCreditScore;
    @BindView(R.id.llCreditScore)
    RelativeLayout llCreditScore;
    @BindView(R.id.imgMyWallet)
    ImageView imgMyWallet;
    @BindView(R.id.imgMyTicket)
    ImageView imgMyTicket;
    @BindView(R.id.imgInvite)
    ImageView imgInvite;
    @BindView(R.id.imgUserGuide)
    ImageView imgUserGuide;
    @BindView(R.id.rlMyTravel)
    RelativeLayout rlMyTravel;
    @BindView(R.id.rlMyHome)
    RelativeLayout rlMyHome;
    @BindView(R.id.rlMyWallet)
    RelativeLayout rlMyWallet;
    @BindView(R.id.rlMyVoucher)
    RelativeLayout rlMyVoucher;
    @BindView(R.id.rlInvite)
    RelativeLayout rlInvite;
    @BindView(R.id.rlUserGuide)
    RelativeLayout rlUserGuide;

    private IStatusListener statusListener;
    private Intent intent;
    Toolbar toolbar;
    @BindView(R.id.imgUser)
    ImageView imgUser;

    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtServiceTip)
    TextView txtServiceTip;
    @BindView(R.id.txtServicePhone)
    TextView txtServicePhone;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_PHONECALL_PERMISSION = 2;
    public static final int CHANGE_USER_INFO = 1;
    private Bundle bundle;
    /**
     * These four hold the current user's fields and are refreshed each time onActivated gets code
     * 1 or 2.
     */
    String headImg;
    String nickName;
    String mobile;
    String realName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // statusListener is only set when the host context implements IStatusListener.
        if (context instanceof IStatusListener) {
            statusListener = (IStatusListener) context;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The first display depends on the login state: a valid login gives code 1 (user data),
        // otherwise code 0 (login button).
        onActivated(App.isValidLogin()? 1 : 0);
    }

    @OnClick({R.id.imgUser, R.id.txtName, R.id.btnLogin, R.id.llCreditScore, R.id.rlMyTravel, R.id.rlMyWallet, R.id.rlMyVoucher, R.id.rlInvite,
            R.id.rlUserGuide, R.id.txtServicePhone, R.id.txtServiceTip, R.id.rlMyHome})
    public void onViewClicked(View view) {
        // One handler serves all the listed views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btnLogin: {
                // Started through the activity, so the result goes to the activity's
                // onActivityResult under BIKE_OF_LOGIN_CODE. The startMode extra is 1.
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class).putExtra("startMode", 1), Constants.ActivityCode.BIKE_OF_LOGIN_CODE);
                break;
            }
            case R.id.imgUser: {
                // Settings open only when verifyLogin returns true. It receives the same request
                // code, and performClick has a matching case that opens the same screen.
                if(App.verifyLogin(getActivity(), (AppCompatActivity) getActivity(), Constants.ActivityCode.USER_OF_INFOSETTING_CODE))
                    getActivity().startActivityForResult(new Intent(getActivity(), UserInfoSetActivity.class), Constants.ActivityCode.USER_OF_INFOSETTING_CODE);
                break;
            }
            case R.id.llCreditScore: {

                // The remaining rows open their screen directly, with no login check.
                getActivity().startActivityForResult(new Intent(getActivity(), MyCreditActivity.class), Constants.ActivityCode.USER_OF_SCORE_CODE);
                break;
            }
            case R.id.rlMyTravel //我的行程
                    : {
                getActivity().startActivityForResult(new Intent(getActivity(), MyTravelActivity.class), Constants.ActivityCode.USER_OF_TRAVEL_CODE);
                break;
            }
            case R.id.rlMyWallet: //我的钱包
            {
                getActivity().startActivityForResult(new Intent(getActivity(), MyWalletActivity.class), Constants.ActivityCode.USER_OF_WALLET_CODE);
                break;
            }
            case R.id.rlMyVoucher: //我的代金券
            {
                getActivity().startActivityForResult(new Intent(getActivity(), MyCouponActivity.class), Constants.ActivityCode.USER_OF_MYCOUPON_CODE);
                break;
            }
            case R.id.rlInvite: //邀请好友
            {
                getActivity().startActivityForResult(new Intent(getActivity(), InviteFriendActivity.class), Constants.ActivityCode.USER_OF_INVITE_CODE);
                break;
            }
            case R.id.rlUserGuide: //使用指南
            {
                getActivity().startActivityForResult(new Intent(getActivity(), UserGuideActivity.class), Constants.ActivityCode.USER_OF_GUIDE_CODE);
                break;
            }
            case R.id.txtServiceTip: //服务热线
            case R.id.txtServicePhone: //服务热线
            {
                // Without the permission, the request goes out and the method returns. The call is
                // then made from onRequestPermissionsResult if the permission is granted.
                int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // The fragment's own requestPermissions is used, so the result comes back to
                    // this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONECALL_PERMISSION);
                    return;
                }
                callService();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PHONECALL_PERMISSION) {
            // Only a grant of CALL_PHONE as the first entry counts. Empty arrays, which come from
            // an interrupted request, fall through to the denial toast.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CALL_PHONE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_DENIED = -1 PERMISSION_GRANTED = 0
                //调用打电话函数
                callService();
            } else {
                //用户拒绝权限
                showToast("拨打电话权限被阻止，请开启权限重试");
            }
        }
    }

    private void callService() {
        // The number is read from the on-screen text; if that text is empty, nothing happens.
        if (!StringHelper.isNullOrEmpty(txtServicePhone.getText().toString())) {
            // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + txtServicePhone.getText().toString()));
            startActivity(callIntent);
        }
    }

    /**
     * Opens the screen that matches a request code, using the same intents as onViewClicked but
     * with no login check. Unknown codes do nothing.
     */
    public void performClick(int requestCode) {
        switch (requestCode) {
            case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class).putExtra("startMode", 1), Constants.ActivityCode.BIKE_OF_LOGIN_CODE);
                break;
            case Constants.ActivityCode.USER_OF_INFOSETTING_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), UserInfoSetActivity.class), Constants.ActivityCode.USER_OF_INFOSETTING_CODE);
                break;
            case Constants.ActivityCode.USER_OF_GUIDE_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), UserGuideActivity.class), Constants.ActivityCode.USER_OF_GUIDE_CODE);
                break;
            case Constants.ActivityCode.USER_OF_MYCOUPON_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), MyCouponActivity.class), Constants.ActivityCode.USER_OF_MYCOUPON_CODE);
                break;
            case Constants.ActivityCode.USER_OF_WALLET_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), MyWalletActivity.class), Constants.ActivityCode.USER_OF_WALLET_CODE);
                break;
            case Constants.ActivityCode.USER_OF_TRAVEL_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), MyTravelActivity.class), Constants.ActivityCode.USER_OF_TRAVEL_CODE);
                break;
            case Constants.ActivityCode.USER_OF_SCORE_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), MyCreditActivity.class), Constants.ActivityCode.USER_OF_SCORE_CODE);
                break;
            case Constants.ActivityCode.USER_OF_INVITE_CODE:
                getActivity().startActivityForResult(new Intent(getActivity(), InviteFriendActivity.class), Constants.ActivityCode.USER_OF_INVITE_CODE);
                break;
        }
    }

    @Override
    public void onActivated(int statusCode) {
        // Code 0 shows the logged-out state: empty name, placeholder avatar from an empty image
        // URL, credit hidden and login button visible. Codes other than 0, 1 and 2 only show a
        // toast with the number.
        if(0 == statusCode) {
            txtName.setText("");
            ImageLoaderHelper.loadImg(imgUser, "", R.drawable.ic_touxiang);
            llCreditScore.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }
        else if(1 == statusCode || 2 == statusCode) {
            // Codes 1 and 2 are handled the same way, filling the view from App.getCurrentUser.
            mobile = App.getCurrentUser().getMobile();
            nickName = App.getCurrentUser().getNickname();
            realName = App.getCurrentUser().getName();
            headImg = App.getCurrentUser().getHeadimg();

            txtName.setText(nickName);
            ImageLoaderHelper.loadCircleImg(imgUser, R.drawable.ic_touxiang, headImg);
            // The credit comes from App.getLoginInfo().getUser(), not from getCurrentUser. A
            // credit of 100 shows as "信用积分 100".
            txtCreditScore.setText("信用积分 "
                    + Integer.toString(App.getLoginInfo().getUser().getCredit()));

            btnLogin.setVisibility(View.GONE);
            llCreditScore.setVisibility(View.VISIBLE);
        }
        else
            ToastHelper.show("" + statusCode);

    }

    @Override
    public boolean isBackLast() {
        // Always false, whatever the state.
        return false;
    }
}
