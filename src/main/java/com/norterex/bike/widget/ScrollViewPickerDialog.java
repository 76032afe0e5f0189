/*
 * A bottom-anchored picker dialog that lists strings in a PickerView and returns the chosen one to
 * a ScrollViewPickerBaseActivity host. Each show overload stores the values as strings plus the
 * initial choice. bindView then builds the picker entries, finds the starting index and registers
 * pickerListener, which keeps selected in step with the picker. Confirm passes selected to the
 * host, and Cancel only dismisses.
 */
package com.norterex.bike.widget;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.R;
import com.norterex.bike.activity.ScrollViewPickerBaseActivity;
import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewPickerDialog extends BaseDialogFragment {

    @BindView(R.id.scrollView)
    RelativeLayout scrollView;
    @BindView(R.id.pickerView)
    PickerView pickerView;
    @BindView(R.id.btnCancle)
    TextView btnCancle;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;

    /**
     * data and current must be set by a show overload before bindView, which reads data.length.
     */
    private String[] data;
    private String current;
    private String selected;
    private String[] name;
    private String[] id;
    /**
     * The position the picker opens at. It keeps its previous value when current matches nothing,
     * which is 0 on the first bind.
     */
    private int index = 0;

    private List<PickerView.Pickers> list;

    /**
     * This list is shared by the numeric show() overloads; each of them empties it first, so a
     * second show() on the same instance lists only its own values.
     */
    private List<String> stringList = new ArrayList<String>();
    Unbinder unbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.picker_scroll_view;
    }

    public void show(FragmentManager fragmentManager, String[] data, String current) {
        this.selected = current;
        this.data = data;
        this.current = current;
        show(fragmentManager);
    }

    /**
     * Values become strings through Double.toString, so current must use that form to be
     * preselected. For {0.5, 1.0}, pass "1.0", not "1".
     */
    public void show(FragmentManager fragmentManager, double[] data, String current) {
        this.selected = current;
        stringList.clear();
        for (double i : data) {
            stringList.add(Double.toString(i));
        }
        // toArray fills a separate array, so a later show that clears stringList leaves this data
        // untouched.
        this.data = stringList.toArray(new String[stringList.size()]);
        this.current = current;
        show(fragmentManager);
    }

    public void show(FragmentManager fragmentManager, int[] data, String current) {
        this.selected = current;
        stringList.clear();
        for (int i : data) {
            // int values also go through Double.toString, so 3 is listed as "3.0" and current must
            // be "3.0" to match it.
            stringList.add(Double.toString(i));
        }
        this.data = stringList.toArray(new String[stringList.size()]);
        this.current = current;
        show(fragmentManager);
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        list = new ArrayList<PickerView.Pickers>();
        for (int i = 0; i < data.length; i++) {
            // Each entry pairs its text with a 1-based id string, so data[0] gets "1".
            list.add(new PickerView.Pickers(data[i], Integer.toString(i + 1)));
        }
        pickerView.setData(list);
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(current)) {
                index = i;
                break;
            }
        }
        pickerView.setSelected(index);
        pickerView.setOnSelectListener(pickerListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * This listener is created with the dialog, so it exists before bindView registers it. Each
     * pick overwrites the initial current with the entry's getShowConetnt value.
     */
    PickerView.onSelectListener pickerListener = new PickerView.onSelectListener() {
        @Override
        public void onSelect(PickerView.Pickers pickers) {
            selected = pickers.getShowConetnt();
        }
    };

    @Override
    public int getWidth() {
        return DPIUtil.getWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @OnClick({R.id.btnCancle, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;
            case R.id.btnConfirm:
                // Only a ScrollViewPickerBaseActivity host receives selected, which still equals
                // current if the picker was never moved.
                if (getActivity() instanceof ScrollViewPickerBaseActivity) {
                    pickerView.getContentDescription();
                    ((ScrollViewPickerBaseActivity) getActivity()).setScrollResult(selected);
                }
                dismiss();
                break;
        }
    }
}
