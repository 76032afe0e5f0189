/*
 * Shows a centred, dimmed dialog that asks whether to refund the deposit. ButterKnife binds its
 * two buttons in bindView and releases them in onDestroyView. A click on btnDefund opens
 * ReturnDespositDescActivity through the host activity and closes the dialog, while btnStay only
 * closes it.
 */
package com.norterex.bike.fragments.user;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.R;
import com.norterex.bike.activity.user.ReturnDespositDescActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.BaseDialogFragment;

public class refundDepositDialog extends BaseDialogFragment {

    @BindView(R.id.btnDefund)
    Button btnDefund;
    @BindView(R.id.btnStay)
    Button btnStay;
    Unbinder unbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.refunddeposit;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnDefund, R.id.btnStay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDefund:
                // The launch goes through the host activity rather than this fragment, so the
                // result for request code USER_OF_REFUND_DEPOSIT (0x1115) reaches the activity's
                // onActivityResult.
                this.getActivity().startActivityForResult(new Intent(getActivity(), ReturnDespositDescActivity.class),Constants.ActivityCode.USER_OF_REFUND_DEPOSIT);
                dismiss();
                break;
            case R.id.btnStay:
                dismiss();
                break;
        }
    }

    @Override
    public int getWidth() {
        return (int) (DPIUtil.getWidth() * 0.78);
    }

    @Override
    public int getHeight() {
        // Height is scaled from the same DPIUtil.getWidth() value as the width. For 1080 it gives
        // 1350, against a width of 842 (1080 × 0.78 = 842.4, truncated).
        return (int) (DPIUtil.getWidth() * 1.25);
    }

    @Override
    public float getDimAmount() {
        return 0.6f;   //背景变暗程度
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;   //居中
    }
}
