/*
 * Shows the logged-in user's stored sex, birthday, star, blood type and height, lets the user
 * change blood type or height with a one-column wheel picker, and saves height, weight and blood
 * type through the health service. The click handler sets currentStatus before opening a picker,
 * and the two result callbacks read it to decide which text view gets the chosen item. On a
 * successful save the cached user is updated, login info is refreshed, RESULT_OK is set and the
 * screen closes.
 */
package com.norterex.bike.activity.health;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.ScrollViewPickerBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.api.UserService;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.OneColumnWheelPicker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用户基本信息：修改身高和血型
 */
public class UserBasicInfoAcitivity
        extends ScrollViewPickerBaseActivity
        implements OneColumnWheelPicker.IOneColumnPicker {
    @BindView(R.id.txtSex)
    TextView txtSex;
    @BindView(R.id.txtBirthDay)
    TextView txtBirthDay;
    @BindView(R.id.txtStar)
    TextView txtStar;
    @BindView(R.id.txtBloodType)
    TextView txtBloodType;
    @BindView(R.id.txtHeight)
    TextView txtHeight;
    @BindView(R.id.rlHeight)
    RelativeLayout rlHeight;
    @BindView(R.id.shPeriodStatus)
    Switch shPeriodStatus;
    @BindView(R.id.rlPeriod)
    RelativeLayout rlPeriod;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Picker modes stored in currentStatus; until the first tap currentStatus is 0, which matches
     * neither.
     */
    private static final int STATE_OF_BLOOD = 1;
    private static final int STATE_OF_HEIGHT = 2;

    private int currentStatus;
    /**
     * Built once on the first height tap and reused on later taps.
     */
    private ArrayList<String> heightList = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_user_basic_info;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        // When login verification fails nothing is filled in and no title is set.
        if (!App.verifyLogin(this, this)) {
            return;
        }
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("基本信息");

        if (App.getCurrentUser() != null) {
            txtSex.setText(App.getCurrentUser().getSex());
            txtBirthDay.setText(App.getCurrentUser().getBirthday());
            txtStar.setText(App.getCurrentUser().getStar());
            txtBloodType.setText(App.getCurrentUser().getBlood());
            txtHeight.setText(Integer.toString(App.getCurrentUser().getHeight()));
            // Sex is compared with a fixed string literal; on a match the period row is hidden and
            // its switch is cleared.
            if (App.getCurrentUser().getSex().equals("男")) {
                rlPeriod.setVisibility(View.GONE);
                shPeriodStatus.setChecked(false);
            }
        }
    }

    @OnClick({R.id.rlBloodType, R.id.rlHeight, R.id.btnSubmit})
    public void onViewClicked(View view) {

        Resources res = getResources();
        switch (view.getId()) {
            case R.id.rlBloodType:
                currentStatus = STATE_OF_BLOOD;
                // Stays empty when the label is empty, so the picker gets "" as the value to
                // preselect.
                String bloodType = "";
                if (!StringHelper.isNullOrEmpty(txtBloodType.getText().toString())) {
                    bloodType = txtBloodType.getText().toString();
                }
                // Options come from a string-array resource; the current label is passed as the
                // value to preselect.
                new OneColumnWheelPicker()
                        .show(getSupportFragmentManager(),
                                Arrays.asList(res.getStringArray(R.array.planets_arry)),
                                bloodType, "血型");

                break;
            case R.id.rlHeight:
                currentStatus = STATE_OF_HEIGHT;
                // 身高选项：120 ~ 199 cm
                if(heightList.size() == 0) {
                    for (int i = 0; i < 80; i++) {
                        heightList.add(Integer.toString(i+120));
                    }
                }

                String height= "";
                if (!StringHelper.isNullOrEmpty(txtHeight.getText().toString())) {
                    height= txtHeight.getText().toString();
                }
                new OneColumnWheelPicker()
                        .show(getSupportFragmentManager(), heightList, height, "cm");
                break;
            case R.id.btnSubmit:
                // Weight isn't editable here: it is read from the cached user and sent with the
                // displayed height and blood text.
                submit(txtHeight.getText().toString(), Integer.toString(App.getCurrentUser().getWeight()), txtBloodType.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void setScrollResult(String result) {

        // Any state other than blood, including the initial 0, writes to the height label.
        if (currentStatus == STATE_OF_BLOOD) {
            txtBloodType.setText(result);
        } else {
            txtHeight.setText(result);
        }
    }

    private void submit(String height, String weight, String blood) {

        showLoadingDialog("正在保存");

        // The request is passed through the shared transformer from RxTransformers before
        // subscribing.
        HealthService.getInstance().serviceProvider.modifyUserHealthInfo(
                App.getCurrentUserId(), height, weight, blood)
                .compose(RxTransformers.common_trans())
                .subscribe(r -> {

                    hideLoadingDialog();
                    // The height label text is parsed to an int to update the cached user.
                    App.getCurrentUser().setHeight(Integer.parseInt(height));
                    App.getCurrentUser().setBlood(blood);
                    // Called after the cached user is changed so the stored login info picks up
                    // the new values.
                    UserService.getInstance().updateLoginInfo();
                    setResult(RESULT_OK);
                    finish();

                }, ex -> {

                    // On error only the dialog is dismissed; the screen stays open and the cached
                    // user is unchanged.
                    hideLoadingDialog();
                    ex.getMessage();
                });
    }

    @Override
    public void OnOneColumnPickerResult(String item) {

        // Unlike setScrollResult, the initial state 0 falls to default and changes nothing.
        switch (currentStatus) {
            case STATE_OF_BLOOD:
                txtBloodType.setText(item);
                break;
            case STATE_OF_HEIGHT:
                txtHeight.setText(item);
                break;
            default:
        }
    }
}
