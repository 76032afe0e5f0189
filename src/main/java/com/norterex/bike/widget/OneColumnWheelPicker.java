/*
 * A bottom-anchored dialog with a single wheel of strings. The four-argument show stores the list,
 * the initial choice and an optional tip, and bindView later pushes them into the wheel once the
 * layout is bound. Scrolling the wheel rewrites selectedItem. Confirm hands selectedItem to the
 * host activity when that activity implements IOneColumnPicker, and both buttons dismiss.
 */
package com.norterex.bike.widget;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.List;

public class OneColumnWheelPicker extends BaseDialogFragment {


    @BindView(R.id.btnCancle)
    TextView btnCancle;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.main_wheel_left)
    WheelPicker mainWheelLeft;
    @BindView(R.id.txtTip)
    TextView txtTip;
    Unbinder unbinder;

    private List<String> pickerData;
    private String selectedItem;
    private String pickerTip;

    /**
     * The fields are set before show so they are in place when bindView runs. pickerData must be
     * non-null, because bindView passes it to the wheel and reads its size when a choice is given.
     */
    public void show(FragmentManager fragmentManager, List<String> pickerData
            , String selectedItem, String pickerTip) {
        this.pickerData = pickerData;
        this.selectedItem = selectedItem;
        this.pickerTip = pickerTip;
        show(fragmentManager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.one_column_wheel_picker;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        mainWheelLeft.setData(pickerData);
        if (selectedItem != null) {
            // Position 0 is the default, and the loop moves to the first item equal to
            // selectedItem. For example, with ["5","10","15"] and "10", the wheel opens at
            // position 1.
            mainWheelLeft.setSelectedItemPosition(0);
            for (int i = 0; i < pickerData.size(); i++) {
                if (pickerData.get(i).equals(selectedItem)) {
                    mainWheelLeft.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            mainWheelLeft.setSelectedItemPosition(0);
        }
        if (pickerTip != null) {
            txtTip.setText(pickerTip);
        } else {
            txtTip.setVisibility(View.GONE);
        }
        mainWheelLeft.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes pickerData, the same list given to setData, so the stored
                // string is the one the wheel shows.
                selectedItem = pickerData.get(position);
            }
        });
    }

    @OnClick({R.id.btnCancle, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;
            case R.id.btnConfirm:
                // A host that does not implement the interface gets no result, but the dialog
                // still closes.
                if (getActivity() instanceof IOneColumnPicker) {
                    ((IOneColumnPicker) getActivity()).OnOneColumnPickerResult(selectedItem);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when bindView never ran, so unbind is only called on a binding that
        // exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Tells the base dialog class to span the full screen width from DPIUtil and, below, to sit at
     * the bottom.
     */
    @Override
    public int getWidth() {
        return DPIUtil.getWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface IOneColumnPicker {
        void OnOneColumnPickerResult(String result);
    }
}
