/*
 * Lets a logged-in user view and change a current and a target weight with two seek bars, then
 * submits both values to the health service. Starting values come from the intent when it carries
 * both "weight_of_current" and "weight_of_target" extras, and otherwise from a server lookup. One
 * shared listener copies each bar's progress into its text view. Submit parses those text views,
 * so whatever text they hold is what gets sent. On success the same two values go back to the
 * caller as result extras under the same keys, and the activity finishes.
 */
package com.norterex.bike.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

public class WeightSetAcitivy extends RxBaseActivity {

    @BindView(R.id.txtCurrentWeight)
    TextView txtCurrentWeight;
    @BindView(R.id.barCurrentWeight)
    SeekBar barCurrentWeight;
    @BindView(R.id.txtTargetWeight)
    TextView txtTargetWeight;
    @BindView(R.id.barTargetWeight)
    SeekBar barTargetWeight;
    private double currentWeight;
    private double targetWeight;
    Intent intent;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // Setup runs only when verifyLogin returns true; otherwise no values are loaded and the
        // bars get no listener.
        if (App.verifyLogin(this, this)) {
            setTxtToolbarTitle("体重设置");
            hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

            intent = getIntent();
            // Both extras must be present to use them; if either one is missing, the values are
            // fetched from the server instead.
            if (intent == null || !intent.hasExtra("weight_of_target") || !intent.hasExtra("weight_of_current")) {
                loadUserHealthInfo();
            } else {
                txtCurrentWeight.setText(intent.getStringExtra("weight_of_current"));
                txtTargetWeight.setText(intent.getStringExtra("weight_of_target"));
                // The extras are strings and are parsed as whole numbers here, because seek bar
                // progress is an int.
                barTargetWeight.setProgress(Integer.parseInt(intent.getStringExtra("weight_of_target")));
                barCurrentWeight.setProgress(Integer.parseInt(intent.getStringExtra("weight_of_current")));
            }

            // A single listener serves both bars, and the switch on the view id picks which label
            // to update.
            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    switch (seekBar.getId()) {
                        case R.id.barCurrentWeight:
                            // The fromUser flag is not checked, so progress set from code also
                            // rewrites the label. Progress 70 becomes the text "70", which submit
                            // parses as 70.0.
                            txtCurrentWeight.setText(progress + "");
                            break;
                        case R.id.barTargetWeight:
                            txtTargetWeight.setText(progress + "");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            };
            barCurrentWeight.setOnSeekBarChangeListener(onSeekBarChangeListener);
            barTargetWeight.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_weight_set;
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Both the success and the error callback hide this dialog.
        showLoadingDialog("正在提交");
        HealthService.getInstance().serviceProvider.setTargetWeight(App.getCurrentUserId()
                , Double.parseDouble(txtCurrentWeight.getText().toString())
                , Double.parseDouble(txtTargetWeight.getText().toString()))
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    hideLoadingDialog();
                    showToast("体重设置成功");

                    Intent intent = new Intent();
                    intent.putExtra("weight_of_target", txtTargetWeight.getText().toString());
                    intent.putExtra("weight_of_current", txtCurrentWeight.getText().toString());
                    setResult(RESULT_OK, intent);

                    finish();
                }, ex -> {
                    hideLoadingDialog();
                    showToast(ex.getMessage());
                });
    }

    private void loadUserHealthInfo() {
        HealthService.getInstance().serviceProvider
                .getUserHealthInfo(App.getCurrentUserId())
                .compose(RxTransformers.common_trans())
                .subscribe(userHealthInfo -> {
                    // The text keeps the server's double, while the bars get the value cast to
                    // int. A current weight of 65.5 shows "65.5" but puts the bar at 65.
                    txtCurrentWeight.setText(userHealthInfo.getWeight().getCurrent() + "");
                    txtTargetWeight.setText(userHealthInfo.getWeight().getGoal() + "");

                    barTargetWeight.setProgress((int) userHealthInfo.getWeight().getGoal());
                    barCurrentWeight.setProgress((int) userHealthInfo.getWeight().getCurrent());
                }, err -> {
                    // If loading fails, the views keep the values from the layout.
                    ToastHelper.show(err.getMessage());
                });
    }
}
