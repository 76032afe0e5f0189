/*
 * A bottom-anchored dialog fragment that lets the user pick one of three report kinds or cancel. A
 * click on a choice view is mapped to REPORT_OF_TIJIAN, REPORT_OF_JIANYAN or REPORT_OF_BINGLI.
 * That number goes to the hosting activity through ReportTypeChoose when the activity implements
 * it, and then the dialog closes. The cancel view only closes the dialog. bindView keeps the
 * ButterKnife Unbinder that onDestroyView later releases.
 */
package com.norterex.bike.widget;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

public class HealthReportTypeChoose extends BaseDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.btnTiJian)
    TextView btnTiJian;
    @BindView(R.id.btnCancle)
    ImageView btnCancle;
    @BindView(R.id.btnJianYan)
    TextView btnJianYan;
    @BindView(R.id.btnBingLin)
    TextView btnBingLin;

    /**
     * The host activity implements this to receive the chosen report constant, 1, 2 or 3. OnChoose
     * is never called for cancel.
     */
    public interface ReportTypeChoose{
        void OnChoose(int flag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.health_choose_report_type;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }


    /**
     * Values passed to OnChoose; each one matches one of the three choice views handled in
     * onClick.
     */
    public static final int REPORT_OF_TIJIAN = 1;
    public static final int REPORT_OF_JIANYAN = 2;
    public static final int REPORT_OF_BINGLI = 3;


    @Override
    public BaseDialogFragment show(FragmentManager fragmentManager) {
        return super.show(fragmentManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null until bindView runs, so this check skips unbinding in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * All four ids share this handler, and the switch picks the action by view id.
     */
    @OnClick({R.id.btnCancle, R.id.btnTiJian, R.id.btnJianYan, R.id.btnBingLin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                this.dismiss();
                break;
            case R.id.btnTiJian:
                setResult(REPORT_OF_TIJIAN);
                break;
            case R.id.btnJianYan:
                setResult(REPORT_OF_JIANYAN);
                break;
            case R.id.btnBingLin:
                setResult(REPORT_OF_BINGLI);
                break;
        }
    }

    /**
     * The dialog closes whether or not the activity implements ReportTypeChoose; only the callback
     * depends on that check.
     */
    private void setResult(int type){
        if(getActivity() instanceof ReportTypeChoose){
            ((ReportTypeChoose) getActivity()).OnChoose(type);
        }
        this.dismiss();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return DPIUtil.getWidth();
    }
}
