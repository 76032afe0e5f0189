/*
 * Lets the user pick goals for riding, walking, running and calories and send them to the server.
 * The fields show values passed in through the intent when all four are present, otherwise the
 * goals returned by initData, which also builds the option lists the pickers offer. Clicking a row
 * sets currentState and opens a picker; OnOneColumnPickerResult writes the chosen item into the
 * field that currentState names. Submit parses the four fields, sends them with setSportTarget,
 * and on success hands the texts back as a RESULT_OK result and finishes.
 */
package com.norterex.bike.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Health.HealthBaseData;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.OneColumnWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class TargetSetActivity extends RxBaseActivity implements OneColumnWheelPicker.IOneColumnPicker {

    @BindView(R.id.txtRideTarget)
    TextView txtRideTarget;
    @BindView(R.id.txtWalkTarget)
    TextView txtWalkTarget;
    @BindView(R.id.txtRunTarget)
    TextView txtRunTarget;
    @BindView(R.id.txtKCAL)
    TextView txtKCAL;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.rlRun)
    RelativeLayout rlRun;

    private Intent intent;
    /**
     * These values tell OnOneColumnPickerResult which field a picker result belongs to;
     * currentState starts at 0, which matches none of them.
     */
    private final int STATE_OF_RIDE=1;
    private final int STATE_OF_WALK=2;
    private final int STATE_OF_RUN=3;
    private final int STATE_OF_KCAL=4;

    private HealthBaseData baseData;

    private List<String> rideList=new ArrayList<>();
    private List<String> runList=new ArrayList<>();
    private List<String> walkList=new ArrayList<>();
    private List<String> kCALList=new ArrayList<>();

    private int currentState;

    //标记跳转进来是否显示传入数据
    private boolean updateText=true;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
       // A failed login check ends set-up here, so no values are shown or loaded.
       if(!App.verifyLogin(this,this)) return;

        setTxtToolbarTitle("目标设置");
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

        intent=getIntent();
        // Passed values are used only when all four extras are present; the calorie text loses any
        // decimal part, so "350.0" shows as "350".
        if(intent.hasExtra("sport_target_kcal")
                &&intent.hasExtra("sport_target_walk")
                &&intent.hasExtra("sport_target_run")
                &&intent.hasExtra("sport_target_ride")){
            txtKCAL.setText(intent.getStringExtra("sport_target_kcal").replaceAll("\\.[0-9]*$",""));
            txtRideTarget.setText(intent.getStringExtra("sport_target_ride"));
            txtRunTarget.setText(intent.getStringExtra("sport_target_run"));
            txtWalkTarget.setText(intent.getStringExtra("sport_target_walk"));
            // Cleared so the server's goals fetched by initData do not overwrite the passed
            // values.
            updateText=false;
        }

        initData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_sport_target_set;
    }


    /**
     * Fetches the user's base data; on success it always fills the picker lists, but writes the
     * server's goals into the fields only when no values were passed in.
     */
    private void initData() {
        HealthService.getInstance().serviceProvider.getUserHealthBaseData(App.getCurrentUserId()).compose(RxTransformers.common_trans()).subscribe(
            result->{
                baseData=result;
                initPickerList();
                if(updateText) {
                    txtRunTarget.setText("" + result.getGoal().getRun());
                    txtWalkTarget.setText("" + result.getGoal().getWalk());
                    txtRideTarget.setText("" + result.getGoal().getCycling());
                    txtKCAL.setText(""+result.getGoal().getCalorie());
                }
            },
            ex->{
                showToast(ex.getMessage());
            }
        );
    }

    /**
     * Turns each of the four option arrays into strings for the pickers; the lists stay empty
     * until this runs, and each run appends to them.
     */
    private void initPickerList() {
        if(baseData==null) return;

        for(int i=0;i<baseData.getCycling().length;i++){
            rideList.add(""+baseData.getCycling()[i]);
        }

        for(int i=0;i<baseData.getRun().length;i++){
            runList.add(""+baseData.getRun()[i]);
        }

        for(int i=0;i<baseData.getWalk().length;i++){
            walkList.add(""+baseData.getWalk()[i]);
        }

        for(int i=0;i<baseData.getCalorie().length;i++){
            kCALList.add(""+baseData.getCalorie()[i]);
        }
    }


    /**
     * Each row click first records its field in currentState, then opens a picker over that
     * field's option list with its own unit.
     */
    @OnClick({R.id.btnSubmit, R.id.rlRide, R.id.rlWalk, R.id.rlRun, R.id.rlKCAL})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rlRide:
                currentState=STATE_OF_RIDE;
                // The field's current text, or an empty string, is handed to the picker as its
                // starting choice, with "km" as the unit label.
                String initTextRide= !StringHelper.isNullOrEmpty(txtRideTarget.getText().toString())?(txtRideTarget.getText().toString()):"";
                OneColumnWheelPicker picker=new OneColumnWheelPicker();
                picker.show(getSupportFragmentManager(),rideList,initTextRide,"km");
                break;
            case R.id.rlWalk:
                currentState=STATE_OF_WALK;
                String initTextWalk= !StringHelper.isNullOrEmpty(txtWalkTarget.getText().toString())?(txtWalkTarget.getText().toString()):"";
                new OneColumnWheelPicker().show(getSupportFragmentManager(),walkList,initTextWalk,"步");
                break;
            case R.id.rlRun:
                currentState=STATE_OF_RUN;
                String initTextRun= !StringHelper.isNullOrEmpty(txtRunTarget.getText().toString())?(txtRunTarget.getText().toString()):"";
                new OneColumnWheelPicker().show(getSupportFragmentManager(),runList,initTextRun,"km");
                break;
            case R.id.rlKCAL:
                currentState=STATE_OF_KCAL;
                String initTextKcal=!StringHelper.isNullOrEmpty(txtKCAL.getText().toString())?(txtKCAL.getText().toString()):"";
                new OneColumnWheelPicker().show(getSupportFragmentManager(),kCALList,initTextKcal,"kcal");
                break;
            case R.id.btnSubmit:
                // Ride and run are parsed as double, walk and calories as int. A blank field (the
                // server's goals did not load) or text that does not parse is not sent.
                double ride, run;
                int walk, kcal;
                try {
                    ride = Double.parseDouble(txtRideTarget.getText().toString());
                    walk = Integer.parseInt(txtWalkTarget.getText().toString());
                    run = Double.parseDouble(txtRunTarget.getText().toString());
                    kcal = Integer.parseInt(txtKCAL.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请先设置目标");
                    break;
                }
                // The loading dialog appears only once all four fields have parsed, and each
                // outcome below hides it.
                showLoadingDialog("正在提交");
                //提交目标
                HealthService.getInstance().serviceProvider.setSportTarget(App.getCurrentUserId(),ride,walk,run,kcal).compose(RxTransformers.common_trans()).subscribe(
                        result->{
                            hideLoadingDialog();
                            showToast("保存成功");
                            // Success returns the fields' text, not the parsed numbers, under the
                            // same keys initCtrls reads, so the caller can pass them straight back
                            // in.
                            Intent intent=new Intent();
                            intent.putExtra("sport_target_ride",txtRideTarget.getText().toString());
                            intent.putExtra("sport_target_walk",txtWalkTarget.getText().toString());
                            intent.putExtra("sport_target_run",txtRunTarget.getText().toString());
                            intent.putExtra("sport_target_kcal",txtKCAL.getText().toString());
                            setResult(RESULT_OK,intent);
                            finish();
                        },
                        ex->{
                            hideLoadingDialog();
                            showToast(ex.getMessage());
                        }
                );
                break;
                default:
                    break;

        }
    }

    @Override
    public void OnOneColumnPickerResult(String item) {
        // The item goes to the field of the row last clicked; before any click currentState is 0
        // and the item is dropped.
        switch (currentState){
            case STATE_OF_RIDE:
                txtRideTarget.setText(item);
                break;
            case STATE_OF_WALK:
                txtWalkTarget.setText(item);
                break;
            case STATE_OF_RUN:
                txtRunTarget.setText(item);
                break;
            case STATE_OF_KCAL:
                txtKCAL.setText(item);
                break;
                default:
                    break;
        }
    }
}
