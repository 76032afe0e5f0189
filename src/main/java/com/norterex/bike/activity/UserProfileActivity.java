/*
 * Shows and saves the current user's height, weight and blood type. initCtrls fills the blood
 * spinner from a string array resource, selects the entry equal to the cached user's blood value,
 * and writes the cached height and weight into the text fields. Tapping the toolbar subtitle
 * checks that both numbers were entered, then submit sends all three values through HealthService.
 * On success it updates the cached login user, calls UserService.updateLoginInfo and finishes with
 * RESULT_OK; on error it shows the exception message and stays open.
 */
package com.norterex.bike.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.api.UserService;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

//我的健康资料
public class UserProfileActivity extends RxBaseActivity {

    @BindView(R.id.txtHeight)
    EditText txtHeight;
    @BindView(R.id.txtWeight)
    EditText txtWeight;
    @BindView(R.id.spinnerBlood)
    Spinner spinnerBlood;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_userprofile;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("我的健康资料");
        setTxtToolbarSubTitle("保存");

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.planets_arry, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBlood.setAdapter(adapter);
        int length = adapter.getCount();
        // Selects the first entry whose text equals the cached blood value; if no entry matches,
        // the spinner keeps its default selection.
        for (int i = 0; i < length; ++i) {
            if (App.getLoginInfo().getUser().getBlood().equals(adapter.getItem(i).toString())) {
                spinnerBlood.setSelection(i, true);
                break;
            }
        }
        // The cached values are ints, so a height of 172 shows as the text "172".
        txtHeight.setText(Integer.toString(App.getLoginInfo().getUser().getHeight()));
        txtWeight.setText(Integer.toString(App.getLoginInfo().getUser().getWeight()));
    }

    @Override
    protected void subTitleClicked() {
        super.subTitleClicked();

        String height = txtHeight.getText().toString();
        String weight = txtWeight.getText().toString();
        String blood = spinnerBlood.getSelectedItem().toString();
        // An empty height or weight is not sent: after a save it could not be parsed into the
        // cached user.
        if (StringHelper.isNullOrEmpty(height) || StringHelper.isNullOrEmpty(weight)) {
            showToast("请输入身高和体重");
            return;
        }

        submit(height, weight, blood);
    }

    /**
     * Height and weight are sent as the strings typed in; only the cached copy below is converted
     * to numbers.
     */
    private void submit(final String height, final String weight, final String blood) {
        showLoadingDialog("正在保存");

        HealthService.getInstance().serviceProvider
                .modifyUserHealthInfo(App.getCurrentUserId(), height, weight, blood)
                .compose(RxTransformers.common_trans())
                .subscribe(
                        result -> {
                            hideLoadingDialog();
                            // Copies the submitted values into the cached user so it matches what
                            // the server now holds (whole numbers: 172.5 is kept as 172).
                            App.getLoginInfo().getUser().setWeight((int) Double.parseDouble(weight));
                            App.getLoginInfo().getUser().setHeight((int) Double.parseDouble(height));
                            App.getLoginInfo().getUser().setBlood(blood);

                            // Runs after all three setters so the login info it is given already
                            // holds the new values.
                            UserService.getInstance().updateLoginInfo();

                            // RESULT_OK lets the calling screen know the profile was changed.
                            setResult(RESULT_OK);

                            finish();
                        },
                        ex -> {
                            // On failure nothing cached is touched and the screen stays open with
                            // the typed values, so the user can retry.
                            hideLoadingDialog();
                            showToast(ex.getMessage());
                        }
                );
    }
}
