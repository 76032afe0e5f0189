/*
 * Shows the signed-in user's weight records, fetched page by page from HealthService, both as a
 * scrolling list and as a stacked column chart of 20 records per chart page. Every fetched page is
 * appended to weightList, which the list adapter and loadColumnData both read, and the record at
 * index 0 is drawn as the current weight. destPage counts the server pages requested and chartPage
 * picks the 20-record window drawn; the arrows move chartPage, and the left arrow or binding the
 * last list row asks loadData for another page. While a request runs, the visible llLoadMore view
 * is the in-flight flag, and allDataLoaded stops further fetches once a page comes back empty.
 */
package com.norterex.bike.activity.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.Health.WeightInfo;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class WeightRecordActivity extends RxBaseActivity {
    @BindView(R.id.columnChart)
    ColumnChartView columnChart;
    @BindView(R.id.arrayLeft)
    ImageView arrayLeft;
    @BindView(R.id.arrayRight)
    ImageView arrayRight;
    @BindView(R.id.txtTargetWeight)
    TextView txtTargetWeight;
    @BindView(R.id.recyclelistView)
    RecyclerView recyclelistView;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.txtWeightTip)
    TextView txtWeightTip;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.txtFirstColumTime)
    TextView txtFirstColumTime;

    private WeightListAdapter adapter;
    /**
     * Holds the launching intent at first; subTitleClicked later overwrites it with the intent for
     * the settings screen.
     */
    private Intent intent;


    /**
     * Takes the weights back only when the settings screen returned RESULT_OK with both extras;
     * otherwise the kept values and the label stay as they were. The stored strings are sent again
     * the next time the settings screen opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.ActivityCode.HEALTH_OF_SET_WEIGHT_CODE:
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.hasExtra("weight_of_target") && data.hasExtra("weight_of_current")) {
                    currentWeight = data.getStringExtra("weight_of_current");
                    targetWeight = data.getStringExtra("weight_of_target");
                    txtTargetWeight.setText(data.getStringExtra("weight_of_target") + "kg");
                }
                break;
            default:
                break;
        }
    }

    private ColumnChartData data;
    /**
     * Read by loadColumnData but never changed here, so the axes are always drawn, without names,
     * and column value labels stay off.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    /**
     * Passed to setStacked, so each column's 6-unit segments pile up into one bar.
     */
    boolean isStack = true;
    boolean isNegative = false;
    boolean isHasAxes = true;
    boolean isHasAxesNames = false;
    /**
     * 1-based chart window: page n draws weightList entries (n-1)*20 up to (n-1)*20+19.
     */
    private int chartPage = 1;
    /**
     * Raised before a fetch and lowered again when that fetch is dropped, fails or returns
     * nothing, so it ends as the last page that brought data.
     */
    private int destPage = 1;
    /**
     * Set once and never cleared here; after that the left arrow stops at the last window and
     * loadData refuses to fetch.
     */
    private boolean allDataLoaded = false;
    /**
     * The adapter gets this same list object, so appending to it and calling notifyDataSetChanged
     * is enough to refresh the rows.
     */
    private List<WeightInfo> weightList = new ArrayList<>();
    /**
     * Both must be non-null before they are passed to the settings screen.
     */
    private String currentWeight = null, targetWeight = null;

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // On a failed login check nothing below runs, so no adapter is created and no data is
        // loaded.
        if (!App.verifyLogin(this, this)) {
            return;
        }
        intent = this.getIntent();
        // Only the target extra is checked; the current weight is read anyway and may be null.
        if (this.intent != null && this.intent.hasExtra("weight_of_target")) {
            currentWeight = intent.getStringExtra("weight_of_current");
            targetWeight = intent.getStringExtra("weight_of_target");
            txtTargetWeight.setText(intent.getStringExtra("weight_of_target") + "kg");
        } else {
            txtTargetWeight.setText("");
        }
        setTxtToolbarTitle("体重列表");
        setTxtToolbarSubTitle("", R.drawable.ic_jiahao, 30);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclelistView.setLayoutManager(linearLayoutManager);
        adapter = new WeightListAdapter(weightList);
        recyclelistView.setAdapter(adapter);
        recyclelistView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The first fetch asks for destPage as initialised, page 1.
        loadData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_weight_record_acitivity;
    }

    @Override
    protected void subTitleClicked() {
        super.subTitleClicked();
        intent = new Intent(this, WeightSetAcitivy.class);
        // The weights go along only when both are known; otherwise the settings screen opens
        // without them.
        if (currentWeight != null && targetWeight != null) {
            intent.putExtra("weight_of_current", currentWeight);
            intent.putExtra("weight_of_target", targetWeight);
        }
        this.startActivityForResult(intent, Constants.ActivityCode.HEALTH_OF_SET_WEIGHT_CODE);
    }


    @OnClick({R.id.arrayLeft, R.id.arrayRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arrayLeft:
                // When more server pages are held than the chart shows, the chart moves one page
                // left and is redrawn from weightList without a request.
                if (destPage > chartPage) {
                    chartPage++;
                    loadColumnData();
                } else {
                    // Here the chart already shows the last fetched page. Unless all data is in,
                    // the chart moves one page left and that page number is fetched, then drawn by
                    // the success handler; from chartPage 1 and destPage 1 both become 2 and page
                    // 2 is requested.
                    if (allDataLoaded) {
                        showToast("已到最左边~");
                    } else {
                        chartPage++;
                        destPage = chartPage;
                        loadData();
                    }
                }
                break;
            case R.id.arrayRight:
                // Moving right only redraws from weightList; page 1 is the right edge and nothing
                // is fetched.
                if (chartPage > 1) {
                    chartPage--;
                    loadColumnData();
                } else {
                    showToast("已到最右边~");
                }
                break;
        }
    }

    /**
     * Draws the window chosen by chartPage, reversed so that the window's first weightList entry
     * sits at the right edge; getTime() must read yyyy-MM-dd HH:mm:ss for the date parsing below.
     */
    private void loadColumnData() {
        int numColumns = 20;
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<>();//每根棍子的标签
        // The Y ticks are fixed from 0 to 120 in steps of 20, whatever the weights are.
        List<AxisValue> yAxisValue = Arrays.asList(      //Y轴刻度值
                new AxisValue(0).setLabel("0"),
                new AxisValue(20).setLabel("20"),
                new AxisValue(40).setLabel("40"),
                new AxisValue(60).setLabel("60"),
                new AxisValue(80).setLabel("80"),
                new AxisValue(100).setLabel("100"),
                new AxisValue(120).setLabel("120"));
        // The window starts past the data, for example 40 records and chartPage 3, so the chart
        // keeps showing the previous page.
        if (weightList.size() <= (chartPage - 1) * 20) {
            showToast("已到最左边~");
        } else {
            // A last partial window gets fewer columns: 45 records on chartPage 3 give offset 40
            // and 5 columns. The heading then takes the window's last record, the leftmost column,
            // and cuts "-dd HH:mm:ss" and turns dashes into slashes, leaving yyyy/MM.
            if (weightList.size() - (chartPage - 1) * 20 < 20) {
                numColumns = weightList.size() - (chartPage - 1) * 20;
            }
            //短横线改成斜杠
            txtFirstColumTime.setText(weightList.get((chartPage - 1) * 20 + numColumns - 1).getTime()
                    .replaceAll("-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}$", "")
                    .replaceAll("-", "/"));

            int i;
            for (i = 0; i < numColumns; ++i) {
                double currWeight = weightList.get((chartPage - 1) * 20 + i).getWeight();
                String currTime = weightList.get((chartPage - 1) * 20 + i).getTime();
                values = new ArrayList<>();
                // 每根柱子由高度为 6 的小段堆叠而成，最后一段为余数
                double v = currWeight / 6.0;
                // A weight of 70.5 gives v = 11.75 and count 12: eleven segments of 6 and a last
                // one of 4.5. An exact 72 gives twelve full segments, and 0 gives no segment and
                // an empty column.
                int count = (int) Math.ceil(v);
                // Only weightList entry 0 takes this branch, so the red column labelled 当前 appears
                // only on chart page 1.
                if ((chartPage - 1) * 20 + i == 0) {//如果是当前体重
                    for (int j = 0; j < count; j++) {
                        SubcolumnValue val = new SubcolumnValue(j == count - 1 ? (float) (currWeight - (count - 1) * 6) : 6, Color.parseColor("#EC0000"));
                        values.add(val);
                    }
                    axisValues.add(new AxisValue(i).setLabel("当前"));
                } else {
                    for (int j = 0; j < count; j++) {
                        SubcolumnValue val = new SubcolumnValue(j == count - 1 ? (float) (currWeight - (count - 1) * 6) : 6, Color.parseColor("#4BA834"));
                        values.add(val);
                    }
                    // The label keeps only the day: the time is cut, then the year and month
                    // prefix, so yyyy-MM-dd HH:mm:ss becomes "dd " with a trailing space.
                    axisValues.add(new AxisValue(i).setLabel(
                            currTime.replaceAll("[0-9]{2}:[0-9]{2}:[0-9]{2}$", "").replaceAll("^[0-9]{4}-[0-9]{1,2}-", "").replaceAll("-",
                                    "/")));  //不要有短横线
                }

                Column column = new Column(values);
                column.setHasLabels(hasLabels);
                column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                columns.add(column);
            }
            // The labels were made with their pre-reverse positions, so the loop below renumbers
            // them to match the columns; with 5 columns the label made at 0 moves to index 4 and
            // gets value 4.
            Collections.reverse(columns);
            Collections.reverse(axisValues);
            for (i = 0; i < axisValues.size(); i++) {
                axisValues.get(i).setValue(i);
            }

            data = new ColumnChartData(columns);

            data.setFillRatio(0.5f);

            data.setStacked(isStack);

            if (hasAxes) {
                Axis axisX = new Axis();
                axisX.setValues(axisValues);
                Axis axisY = new Axis();
                axisY.setValues(yAxisValue);
                if (hasAxesNames) {
                    axisX.setName("Axis X");
                    axisY.setName("Axis Y");
                }
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            // Each call replaces the chart's whole data set.
            columnChart.setColumnChartData(data);
        }
    }

    /**
     * Asks the server for page destPage and appends the result. Callers raise destPage, or the
     * left arrow sets it, before calling. The dropped, all-loaded and failed paths lower it again.
     */
    private void loadData() {
        // Undoes the caller's increment, so binding the last row again after all data is in leaves
        // destPage unchanged.
        if (allDataLoaded) {
            destPage--;
            showToast("已加载全部数据~");
            return;
        }
        if (llLoadMore.getVisibility() == View.VISIBLE) {
            // A page is still on its way: this call is dropped and its increments undone.
            destPage--;
            // If the left arrow had set chartPage equal to destPage, the chart falls back with it:
            // chartPage 2 and destPage 2 become 1 and 1.
            chartPage = Math.min(chartPage, destPage);
            return;
        }
        // Stays visible until one of the two handlers below hides it, which marks a request as in
        // flight.
        llLoadMore.setVisibility(View.VISIBLE);
        HealthService.getInstance().serviceProvider.getUserWeight(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    llLoadMore.setVisibility(View.GONE);
                    // The chart is redrawn at the current chartPage, which a list-triggered fetch
                    // leaves unchanged.
                    if (result.getData() != null && result.getData().size() > 0) {
                        weightList.addAll(result.getData());
                        loadColumnData();
                        adapter.notifyDataSetChanged();
                    } else {//可能全部数据已经加载完成。可能拉取到最左侧了。
                        // A first response with no records shows the empty view instead of the
                        // list; allDataLoaded and destPage stay as they are.
                        if (result.getData() != null && result.getData().size() == 0 && weightList.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                            recyclelistView.setVisibility(View.GONE);
                        } else {
                            // Null data, or an empty page after records were already loaded,
                            // lowers destPage again and stops any further fetches.
                            showToast("已加载全部数据~");
                            destPage--;
                            allDataLoaded = true;
                        }
                    }
                }, ex -> {
                    llLoadMore.setVisibility(View.GONE);
                    // The failed page is asked for again by the next fetch.
                    destPage--;
                    // chartPage is clamped to destPage, as when a call is dropped.
                    chartPage = Math.min(chartPage, destPage);
                    showToast(ex.getMessage());
                });
    }

    /**
     * Shows one row per weightList entry and uses the year-header layout where the four-digit year
     * differs from that of the row classified just before it. Binding the last row fetches the
     * next page.
     */
    class WeightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int COMMON_ITEM = 0;
        private static final int YEAR_ITEM = 1;
        private List<WeightInfo> dataList;
        private int currentType = COMMON_ITEM;
        /**
         * Year of the last newly classified position; it starts empty, so position 0 becomes a
         * year row.
         */
        private String CurrentYear = "";
        private String showTime;
        /**
         * Keys and values are both the position written as a string.
         */
        private Map<String, String> startIdMap = new HashMap<>();//存放每年第一条记录的位置
        /**
         * Once a position is recorded here its type is fixed, even if it is asked about again out
         * of order.
         */
        private Map<String, String> allIDs = new HashMap<>();//存放所有处理过的位置

        public WeightListAdapter(List<WeightInfo> data) {

            dataList = data;
        }


        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        /**
         * The comparison is with the previously classified position, so the result depends on
         * positions first being asked for in list order: rows from years A, A, B give YEAR_ITEM,
         * COMMON_ITEM, YEAR_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            if (!allIDs.containsKey(position + "")) {//如果没考虑过这个id
                allIDs.put(position + "", position + "");
                // substring(0, 4) needs each time string to have at least four characters.
                if (!dataList.get(position).getTime().
                        substring(0, 4).
                        equals(CurrentYear)) {
                    startIdMap.put(position + "", position + "");
                    CurrentYear = dataList.get(position).getTime().substring(0, 4);
                }
            }
            if (startIdMap.containsKey(position + "")) {
                currentType = YEAR_ITEM;
            } else {
                currentType = COMMON_ITEM;
            }

            return currentType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view = null;
            // Any type other than COMMON_ITEM gets the year layout.
            if (viewType == COMMON_ITEM) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.health_weight_record_item, parent, false);
                holder = new WeightViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.health_record_year_item, parent, false);
                holder = new YearViewHolder(view);
            }
            return holder;
        }

        /**
         * The branch follows the holder's own type, the one it was created for.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 时间格式: yyyy-MM-dd HH:mm:ss
            if (holder.getItemViewType() == COMMON_ITEM) {
                // Cutting the seconds and the year and turning dashes into slashes turns
                // yyyy-MM-dd HH:mm:ss into MM/dd HH:mm.
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "")
                        .replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((WeightViewHolder) holder).txtTime.setText(showTime);
                ((WeightViewHolder) holder).txtWeight.setText(dataList.get(position).getWeight() + "Kg");
                // Binding the last row raises destPage and fetches; loadData lowers it again when
                // the call is dropped or all data is in, so rebinding that row does not push the
                // page number up.
                if (position == getItemCount() - 1) {//如果到了最后一个，需要加载更多数据
                    destPage++;
                    loadData();
                }
            } else {
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "")
                        .replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((YearViewHolder) holder).txtYear.setText(dataList.get(position).getTime().substring(0, 4));
                ((YearViewHolder) holder).txtTime.setText(showTime);
                ((YearViewHolder) holder).txtWeight.setText(dataList.get(position).getWeight() + "Kg");
                if (position == getItemCount() - 1) {
                    destPage++;
                    loadData();
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so appended pages show after
            // notifyDataSetChanged.
            return dataList.size();
        }

        class WeightViewHolder extends RecyclerView.ViewHolder {
            TextView txtTime;
            TextView txtWeight;

            public WeightViewHolder(View itemView) {
                super(itemView);
                txtTime = itemView.findViewById(R.id.txtTime);
                txtWeight = itemView.findViewById(R.id.txtWeight);
            }
        }

        class YearViewHolder extends RecyclerView.ViewHolder {
            TextView txtTime;
            TextView txtWeight;
            TextView txtYear;

            public YearViewHolder(View itemView) {
                super(itemView);
                txtTime = itemView.findViewById(R.id.txtTime);
                txtWeight = itemView.findViewById(R.id.txtWeight);
                txtYear = itemView.findViewById(R.id.txtYear);
            }
        }
    }
}
