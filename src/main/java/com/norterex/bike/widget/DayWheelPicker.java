/*
 * Shows a bottom dialog with three wheels for year, month and day, each with an optional caption.
 * show stores the item lists, the initial selections, the latest allowed year, month and day, and
 * the captions, then shows the dialog, so all of them are in place when bindView fills the wheels.
 * Scrolling the year or month wheel rebuilds the month and day lists, so no date after the latest
 * one can be picked and the day count fits the month. Confirm passes the three selections as ints
 * to the host activity if it implements IDayPicker, then dismisses.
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
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.List;

/**
 * 时间选择弹窗
 * 内容："年"，“月”，“日”
 */
public class DayWheelPicker extends BaseDialogFragment {

    @BindView(R.id.btnCancle)
    TextView btnCancle;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.main_wheel_left)
    WheelPicker mainWheelLeft;
    @BindView(R.id.txtFirstTip)
    TextView txtFirstTip;
    @BindView(R.id.main_wheel_middle)
    WheelPicker mainWheelMiddle;
    @BindView(R.id.txtSecondTip)
    TextView txtSecondTip;
    @BindView(R.id.main_wheel_right)
    WheelPicker mainWheelRight;
    @BindView(R.id.txtThirdTip)
    TextView txtThirdTip;

    /**
     * Set in bindView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The host activity implements this to receive the confirmed year, month and day.
     */
    public interface IDayPicker {
        void OnDayPickerResult(int year, int month, int day);
    }

    private List<String> firstPickerData;//第一列的数据
    private String firstSelectedItem;//第一列选中的数据
    private String firstPickerTip;//第一列的显示说明

    private List<String> secondPickerData;//第二列的数据
    private String secondSelectedItem;//第二列选中的数据
    private String secondPickerTip;//第二列的显示说明

    private List<String> thirdPickerData;//第三列的数据
    private String thirdSelectedItem;//第三列选中的数据
    private String thirdPickerTip;//第三列的显示说明

    /**
     * The upper limit: in the year equal to latestYear, months stop at latestMonth, and in that
     * month days stop at latestDay.
     */
    private int latestYear;//当前年
    private int latestMonth;//当前月
    private int latestDay;//当前日

    public void show(FragmentManager fragmentManager,
                     List<String> firstPickerData,
                     List<String> secondPickerData,
                     List<String> thirdPickerData,
                     String firstSelectedItem,
                     String secondSelectedItem,
                     String thirdSelectedItem,
                     int latestYear,
                     int latestMonth,
                     int latestDay,
                     String firstPickerTip,
                     String secondPickerTip,
                     String thirdPickerTip) {

        // The lists are kept by reference. updateDays later clears and refills the second and
        // third lists in place, so the caller's lists change too.
        this.firstPickerData = firstPickerData;
        this.secondPickerData = secondPickerData;
        this.thirdPickerData = thirdPickerData;
        this.firstSelectedItem = firstSelectedItem;
        this.secondSelectedItem = secondSelectedItem;
        this.thirdSelectedItem = thirdSelectedItem;
        this.latestYear = latestYear;
        this.latestMonth = latestMonth;
        this.latestDay = latestDay;
        this.firstPickerTip = firstPickerTip;
        this.secondPickerTip = secondPickerTip;
        this.thirdPickerTip = thirdPickerTip;

        // This call must come after the fields are set, because bindView reads them when the
        // dialog is created.
        super.show(fragmentManager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.three_column_wheel_picker;
    }

    @Override
    public int getWidth() {
        // Full screen width, replacing the base class's 90%.
        return DPIUtil.getWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        //设置数据
        mainWheelLeft.setData(firstPickerData);
        mainWheelMiddle.setData(secondPickerData);
        mainWheelRight.setData(thirdPickerData);

        //设置选中项
        if (firstSelectedItem != null) {
            // The first item equal to the given text is selected, and position 0 is the fallback
            // when none matches.
            mainWheelLeft.setSelectedItemPosition(0);
            for (int i = 0; i < firstPickerData.size(); i++) {
                if (firstPickerData.get(i).equals(firstSelectedItem)) {
                    mainWheelLeft.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            // With no initial selection the wheel starts at 0, but firstSelectedItem stays null
            // until the user scrolls the wheel.
            mainWheelLeft.setSelectedItemPosition(0);
        }

        if (secondSelectedItem != null) {
            mainWheelMiddle.setSelectedItemPosition(0);
            for (int i = 0; i < secondPickerData.size(); i++) {
                if (secondPickerData.get(i).equals(secondSelectedItem)) {
                    mainWheelMiddle.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            mainWheelMiddle.setSelectedItemPosition(0);
        }

        if (thirdSelectedItem != null) {
            mainWheelRight.setSelectedItemPosition(0);
            for (int i = 0; i < thirdPickerData.size(); i++) {
                if (thirdPickerData.get(i).equals(thirdSelectedItem)) {
                    mainWheelRight.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            mainWheelRight.setSelectedItemPosition(0);
        }

        //设置左中右栏的提示语
        if (firstPickerTip != null) {
            txtFirstTip.setText(firstPickerTip);
        } else {
            // A null caption hides its text view instead of showing empty text.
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

        /*第一个参数为当前容器的WheelPicker
         第二个参数为当前选中的item
         第三个参数为当前选中项对应在集合中的position*/

        mainWheelLeft.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new year or month can change which months and days are allowed, so both of
                // these listeners rebuild the lists.
                firstSelectedItem = firstPickerData.get(position);

                updateDays();
            }
        });

        mainWheelMiddle.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                secondSelectedItem = secondPickerData.get(position);

                updateDays();
            }
        });

        mainWheelRight.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Changing the day only records the selection.
                thirdSelectedItem = thirdPickerData.get(position);
            }
        });
    }

    //更新天数
    private void updateDays() {
        // The year and month items must be integer strings. A null firstSelectedItem makes
        // parseInt throw NumberFormatException here.
        if (Integer.parseInt(firstSelectedItem) == latestYear) {
            secondPickerData.clear();
            // With latestMonth 5, the months become 1 to 5.
            for (int i = 1; i <= latestMonth; i++) {
                secondPickerData.add(i + "");
            }
            mainWheelMiddle.setData(secondPickerData);
            // A later month moves the wheel onto latestMonth; the selection follows it.
            secondSelectedItem = secondPickerData.get(mainWheelMiddle.getSelectedItemPosition());

            // In the latest month the days run from 1 to latestDay, for example 1 to 17. In an
            // earlier month they run to the day count that ResUtil.getDayNums returns.
            if (Integer.parseInt(secondSelectedItem) == latestMonth) {
                thirdPickerData.clear();
                for (int i = 1; i <= latestDay; i++) {
                    thirdPickerData.add(i + "");
                }
                mainWheelRight.setData(thirdPickerData);
            } else {
                thirdPickerData.clear();
                for (int i = 1; i <= ResUtil.getDayNums(Integer.parseInt(firstSelectedItem), Integer.parseInt(secondSelectedItem)); i++) {
                    thirdPickerData.add(i + "");
                }
                mainWheelRight.setData(thirdPickerData);
            }
        } else {
            secondPickerData.clear();
            // Any other year offers all 12 months and the day count for the selected month.
            for (int i = 1; i <= 12; i++) {
                secondPickerData.add(i + "");
            }
            mainWheelMiddle.setData(secondPickerData);

            thirdPickerData.clear();
            for (int i = 1; i <= ResUtil.getDayNums(Integer.parseInt(firstSelectedItem), Integer.parseInt(secondSelectedItem)); i++) {
                thirdPickerData.add(i + "");
            }
            mainWheelRight.setData(thirdPickerData);
        }

        mainWheelRight.setData(thirdPickerData);
        // A shorter month moves the wheel onto its last day; the selection follows it.
        thirdSelectedItem = thirdPickerData.get(mainWheelRight.getSelectedItemPosition());
    }

    @OnClick({R.id.btnCancle, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;

            case R.id.btnConfirm:
                // The result goes only to an activity that implements IDayPicker, and all three
                // selections must parse as ints. The dialog closes in both cases.
                if (getActivity() instanceof IDayPicker) {
                    ((IDayPicker) getActivity()).OnDayPickerResult(Integer.parseInt(firstSelectedItem), Integer.parseInt(secondSelectedItem), Integer.parseInt(thirdSelectedItem));
                }
                dismiss();

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if bindView never ran, for example when the dialog was never created.
        if (unbinder != null)
            unbinder.unbind();
    }
}
