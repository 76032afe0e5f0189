/*
 * Bottom dialog with two linked wheel pickers that hands the hosting activity one string from each
 * wheel. show stores both lists, the start selections, three optional tip labels and three
 * numbers, then opens the dialog; bindView reads those fields to fill the wheels, so they have to
 * be set first. Choosing a first-wheel value equal to latestFirsData rebuilds the second list as 1
 * to latestSecondData, and any other value rebuilds it as 1 to defaultSecondData. Confirm passes
 * the current pair to the activity when it implements ITwoColumnPicker; cancel only closes.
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

/*
  底部弹出的两列滚轮选择器
 */
public class TwoColumnWheelPicker extends BaseDialogFragment {

    /**
     * Implemented by the hosting activity to receive the confirmed pair; the dialog finds it
     * through getActivity, not through a stored reference.
     */
    public interface ITwoColumnPicker {
        void OnTwoColumnPickerResult(String firstItem, String secondItem);
    }

    /**
     * Set in bindView and released in onDestroyView; it stays null if the view was never bound.
     */
    Unbinder unbinder;

    @BindView(R.id.btnCancle)
    TextView btnCancle;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.main_wheel_left)
    com.aigestudio.wheelpicker.WheelPicker mainWheelLeft;
    @BindView(R.id.txtFirstTip)
    TextView txtFirstTip;
    @BindView(R.id.txtSecondTip)
    TextView txtSecondTip;
    @BindView(R.id.main_wheel_right)
    com.aigestudio.wheelpicker.WheelPicker mainWheelRight;

    //内部临时变量
    private List<String> firstPickerData;
    private List<String> secondPickerData;
    private String firstSelectedItem;
    private String secondSelectedItem;
    /**
     * First-wheel value, compared as an int, for which the second wheel shrinks to
     * latestSecondData entries; every other first value gets defaultSecondData entries.
     */
    private int latestFirsData;
    private int latestSecondData;
    private int defaultSecondData;
    private String firstPickerTip;
    private String secondPickerTip;
    @BindView(R.id.txtThirdTip)
    TextView txtThirdTip;
    private String thirdPickerTip;

    /**
     * The lists are stored as given, and secondPickerData is later cleared and refilled in place,
     * so the caller's own list changes and must allow clear and add.
     */
    public void show(FragmentManager manager, List<String> firstPickerData, List<String> secondPickerData, String firstSelectedItem, String secondSelectedItem, int latestFirsData, int latestSecondData, int defaultSecondData, String firstPickerTip, String secondPickerTip, String thirdPickerTip) {
        this.firstPickerData = firstPickerData;
        this.secondPickerData = secondPickerData;
        this.firstSelectedItem = firstSelectedItem;
        this.secondSelectedItem = secondSelectedItem;
        this.latestFirsData = latestFirsData;
        this.latestSecondData = latestSecondData;
        this.defaultSecondData = defaultSecondData;
        this.firstPickerTip = firstPickerTip;
        this.secondPickerTip = secondPickerTip;
        this.thirdPickerTip = thirdPickerTip;
        super.show(manager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.two_column_wheel_picker;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        mainWheelLeft.setData(firstPickerData);
        mainWheelRight.setData(secondPickerData);
        if (firstSelectedItem != null) {
            // Starting at 0 means an item missing from the list leaves the wheel at the top;
            // otherwise the loop stops at the first equal entry.
            mainWheelLeft.setSelectedItemPosition(0);
            for (int i = 0; i < firstPickerData.size(); i++) {
                if (firstPickerData.get(i).equals(firstSelectedItem)) {
                    mainWheelLeft.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            mainWheelLeft.setSelectedItemPosition(0);
        }
        if (secondSelectedItem != null) {
            mainWheelRight.setSelectedItemPosition(0);
            for (int i = 0; i < secondPickerData.size(); i++) {
                if (secondPickerData.get(i).equals(secondSelectedItem)) {
                    mainWheelRight.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            mainWheelRight.setSelectedItemPosition(0);
        }
        // A null tip hides its label; any non-null text, even empty, keeps it shown.
        if (firstPickerTip != null) {
            txtFirstTip.setText(firstPickerTip);
        } else {
            txtFirstTip.setVisibility(View.GONE);
        }
        if (secondPickerTip != null) {
            txtSecondTip.setText(secondPickerTip);
        } else {
            txtSecondTip.setVisibility(View.GONE);
        }
        if (thirdPickerTip != null) {
            txtThirdTip.setText(thirdPickerTip);
        } else {
            txtThirdTip.setVisibility(View.GONE);
        }

        mainWheelLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Entries of the first list must be decimal integers, or parseInt throws
                // NumberFormatException here.
                firstSelectedItem = firstPickerData.get(position);
                // For example, with latestFirsData 10, latestSecondData 3 and defaultSecondData
                // 12, choosing "10" makes the right wheel 1, 2, 3 and choosing "9" makes it 1 to
                // 12.
                if (Integer.parseInt(firstSelectedItem) == latestFirsData) {
                    secondPickerData.clear();
                    // Both counts should be at least 1: with 0 the list stays empty and the lookup
                    // below has no entry to read.
                    for (int i = 1; i <= latestSecondData; i++) {
                        secondPickerData.add(i + "");
                    }
                    mainWheelRight.setData(secondPickerData);
                } else {
                    secondPickerData.clear();
                    for (int i = 1; i <= defaultSecondData; i++) {
                        secondPickerData.add(i + "");
                    }
                    mainWheelRight.setData(secondPickerData);
                }
                // A shorter list moves the right wheel onto its last item; the selection follows it.
                secondSelectedItem = secondPickerData.get(mainWheelRight.getSelectedItemPosition());
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        // The selected items change only through the wheels' callbacks. Confirming without scrolling
        // therefore reports the values passed to show, which may be null.
        mainWheelLeft.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Writes the same field as onWheelSelected, and both read the same list at the
                // same position.
                firstSelectedItem = firstPickerData.get(position);
            }
        });
        mainWheelRight.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondSelectedItem = secondPickerData.get(position);
            }
        });
    }

    final int TYPE_OF_WEEKS = 1;
    final int TYPE_OF_MONTH = 2;

    /**
     * Clicks arrive through the debounced listeners that the binding class attaches to these two
     * ids.
     */
    @OnClick({R.id.btnCancle, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;
            case R.id.btnConfirm:
                // A host that does not implement the interface gets no result; the dialog just
                // closes.
                if (getActivity() instanceof TwoColumnWheelPicker.ITwoColumnPicker) {
                    ((ITwoColumnPicker) getActivity()).OnTwoColumnPickerResult(firstSelectedItem, secondSelectedItem);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind a second time would throw IllegalStateException, so the null check only covers a
        // view that was never bound.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getWidth() {
        return DPIUtil.getWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


}
