/*
 * Confirms that the logged-in user can receive a code on their current mobile number before they
 * may change it. The screen shows a masked copy of the stored number and lets the user request a
 * code, with a 60-second countdown between requests. It then submits the typed code, and a
 * successful check opens ChangePhoneActivity for a result. A RESULT_OK from that screen is passed
 * back to this activity's caller and this screen closes. The click handler and the MyCount timer
 * share sendStatus: a request clears it, and the timer's finish sets it again.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.User.MobileChecker;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxExceptionConsumer;
import com.norterex.bike.utils.net.RxTransformers;

public class VerifyOldPhoneActivity extends RxBaseActivity {
  /**
   * Request code shared by startActivityForResult in checkCode and the check in onActivityResult.
   */
  private static final int CHANGE_PHONE = 1;
  @BindView(R.id.txtCurrentPhoneTips)
  TextView txtCurrentPhoneTips;
  @BindView(R.id.etCode)
  EditText etCode;
  @BindView(R.id.txtGetCode)
  TextView txtGetCode;
  @BindView(R.id.btnSubmit)
  Button btnSubmit;
  /**
   * True while a new code may be requested, false while the countdown runs.
   */
  private Boolean sendStatus = true;
  private MyCount mc;
  private String currentPhone;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the change screen is forwarded, so backing out of it leaves
    // the user here.
    if (resultCode == RESULT_OK && requestCode == CHANGE_PHONE) {
      setResult(resultCode, data);
      finish();
    }
  }

  @Override
  protected void initCtrls(Bundle savedInstanceState) {
    hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
    setTxtToolbarTitle("更换手机号");
    currentPhone = BaseApplication.getLoginInfo().getUser().getMobile();
    if (!StringHelper.isNullOrEmpty(currentPhone)) {
      // Keeps the first three and last four characters, so 13812345678 is shown as 138****5678.
      txtCurrentPhoneTips.setText(getString(R.string.verify_phone_code_tips) + currentPhone.substring(0, 3) + "****" + currentPhone.substring(7, 11));
    }
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.verify_phone_code;
  }

  @OnClick({R.id.btnSubmit,R.id.txtGetCode})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnSubmit:
        if (!StringHelper.isNullOrEmpty(etCode.getText().toString()))
          checkCode();
        else
          showToast(getString(R.string.common_code_empty));
        break;
      case R.id.txtGetCode:
        // Without this guard each tap would send another request and start a second timer writing
        // to the same label.
        if (sendStatus) {
          againSend();
          sendStatus = false;
          // 60,000 ms in total with a tick every 1,000 ms.
          mc = new MyCount(60 * 1000, 1000);
          mc.start();
        }
        break;
    }
  }


  private void checkCode() {
    // Only a successful check moves on. Errors go to RxExceptionConsumer wrapping defaultConsumer,
    // and the user stays on this screen.
    UserService.getInstance().serviceProvider
      .oldMobileCheck(App.getCurrentUserId(), etCode.getText().toString())
      .compose(RxTransformers.<MobileChecker>common_trans())
      .subscribe((MobileChecker checkInfo) -> {
          Intent intent = new Intent(VerifyOldPhoneActivity.this, ChangePhoneActivity.class);
          startActivityForResult(intent, CHANGE_PHONE);
      },(err)-> new RxExceptionConsumer<>(defaultConsumer).accept(err));
  }


  private void againSend() {
    UserService.getInstance().serviceProvider
      .getMobileCodeByUser(App.getCurrentUserId())
      .compose(RxTransformers.<MobileChecker>common_trans())
      .subscribe(checker -> { }, (Throwable err)-> new RxExceptionConsumer<>(defaultConsumer).accept(err));
  }


  /*验证码重发倒计时*/
  class MyCount extends CountDownTimer {

    public MyCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // Lets the next tap on txtGetCode request a new code.
      sendStatus = true;
      mc.cancel();
      txtGetCode.setText(getString(R.string.common_resend));
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division gives whole seconds, so 45,300 ms left shows 45 followed by the seconds
      // text.
      txtGetCode.setText(millisUntilFinished / 1000 + getString(R.string.common_seconds_send));
    }
  }
}
