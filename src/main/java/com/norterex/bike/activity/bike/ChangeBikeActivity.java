/*
 * Builds the bike-change screen, filling a two-column grid with the fixed fault labels in Errors
 * through TroubleAdapter. Views are bound by annotation and set up in initCtrls.
 */
package com.norterex.bike.activity.bike;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.adapter.TroubleAdapter;

//换车
public class ChangeBikeActivity extends RxBaseActivity {

    @BindView(R.id.txtBikeNo)
    TextView txtBikeNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtBikeLocation)
    EditText txtBikeLocation;
    @BindView(R.id.txtBikeLocationWordNum)
    TextView txtBikeLocationWordNum;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Ten labels in display order; with two columns the grid lays them out in five rows, the last
     * row holding the last two labels.
     */
    private String[] Errors = new String[]{
            "无法开锁",
            "刹车失灵",
            "把套损坏",
            "链条脱落",
            "脚踏坏了",
            "轮胎损坏",
            "车座损坏",
            "车铃损坏/遗失",
            "车筐损坏/遗失",
            "其他"
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bike_trouble_change;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
// gridLayoutManager的第二个参数则是列数或者行数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is kept only as a local, so nothing else on this screen reads the selected
        // fault back.
        TroubleAdapter adapter = new TroubleAdapter(Errors);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnSubmit)
    public void onClick() {
    }
}
