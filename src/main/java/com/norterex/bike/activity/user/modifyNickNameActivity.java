/*
 * Lets the user edit their nickname, starting from the value passed in the "nickName" extra. The
 * toolbar subtitle acts as the save button. Saving rejects an unchanged or empty name, then sends
 * the user id and new name as URL-encoded parts. On success it updates the cached user and login
 * info and returns the new name under "newNickName" with RESULT_OK. On failure it shows the error
 * message and hides the loading dialog.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

/**
 * 修改昵称
 */
public class modifyNickNameActivity extends RxBaseActivity {

  @BindView(R.id.etNickName)
  EditText etNickName;


  /**
   * Kept as a field so the success callback and the delayed result use the value that was
   * submitted.
   */
  private String newNickName;

  private String currentNickName;

  @Override
  protected void initCtrls(Bundle savedInstanceState) {
    setTxtToolbarTitle("修改昵称");
    setTxtToolbarSubTitle("保存");
    currentNickName = getIntent().getStringExtra("nickName");
    etNickName.setText(currentNickName);
  }


  @Override
  protected int getLayoutResourceId() {
    return R.layout.modify_nick_name;
  }

  @Override
  protected void subTitleClicked() {
    newNickName = etNickName.getText().toString();
    // The unchanged check comes before the empty check.
    if (currentNickName.equals(newNickName))
      showToast("请输入新昵称再提交保存");
    else {
      if (StringHelper.isNullOrEmpty(newNickName)) {
        showToast("昵称不能为空");
      } else {
        showLoadingDialog("请稍等");
        UserService.getInstance().serviceProvider
          .modifyNickName(HttpResHelper.createPartFromString(ResUtil.UrlEncode(App.getCurrentUserId())), HttpResHelper.createPartFromString(ResUtil.UrlEncode(newNickName)))
          .compose(RxTransformers.<RespBase>common_trans())
          .subscribe(result -> {
            UserService.getInstance().syncLoginInfo();
            hideLoadingDialog();
            showToast("修改成功");
            // Updates the in-memory user so other screens show the new name without waiting for a
            // reload.
            App.getCurrentUser().setNickname(newNickName);
            UserService.getInstance().updateLoginInfo();
            // The result is sent and the screen closed 300 ms after the success toast is shown.
            new Handler().postDelayed(()-> {
              Intent intent = new Intent();
              intent.putExtra("newNickName", newNickName);
              setResult(RESULT_OK, intent);
              finish();
            }, 300);
          }, (Throwable err) ->{
            showToast(err.getMessage());
            hideLoadingDialog();
          });
        // Runs right after subscribing and does not wait for the server response.
        super.subTitleClicked();
      }
    }
  }
}
