/*
 * Shows a user's ride, walk, run or goal summary for one selected day, week, month or year,
 * fetching it from HealthService and drawing it as column charts. The selected period lives in the
 * shared fields currentYear, currentMonth, currentWeek and currentDay. Each setXPeroid method
 * normalizes them, writes startTime and endTime and then calls reLoad, so those two strings are
 * always set before a request is built. reLoad picks the layout for currentType and starts the
 * matching load method, whose success callback hands the response to showRideData, showWalkData or
 * showTargetChart. The arrow buttons, the period radio group, the wheel pickers and the top bar
 * all change state and then go through this same setter-and-reLoad path.
 */
package com.norterex.bike.activity.health;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.bike.ScanActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Health.GoalSummaryInfo;
import com.norterex.bike.model.Health.UserTravelSummary;
import com.norterex.bike.model.Health.UserWalkSummary;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.views.SegmentedGroup;
import com.norterex.bike.widget.DayWheelPicker;
import com.norterex.bike.widget.OneColumnWheelPicker;
import com.norterex.bike.widget.SportDataTopSelectBar;
import com.norterex.bike.widget.TwoColumnWheelPicker;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Implements the callbacks of the top type bar and the three wheel pickers. Each callback writes
 * the chosen values into the period or type fields and re-enters the setter-and-reLoad path rather
 * than drawing anything itself.
 */
public class SportDataAcitivity extends RxBaseActivity
        implements
        SportDataTopSelectBar.ITopSelectBar,
        OneColumnWheelPicker.IOneColumnPicker,
        TwoColumnWheelPicker.ITwoColumnPicker,
        DayWheelPicker.IDayPicker {
    @BindView(R.id.txtSelectDay)
    TextView txtSelectDay;
    @BindView(R.id.txtSelectDayTip)
    TextView txtSelectDayTip;
    @BindView(R.id.topBar)
    SportDataTopSelectBar topBar;
    /**
     * targetChart1 to targetChart4 each hold one column with a goal bar and a real bar.
     * showTargetChart fills them for riding, walking, running and calories, in that order.
     */
    @BindView(R.id.targetChart1)
    ColumnChartView targetChart1;
    @BindView(R.id.targetChart2)
    ColumnChartView targetChart2;
    @BindView(R.id.targetChart3)
    ColumnChartView targetChart3;
    @BindView(R.id.targetChart4)
    ColumnChartView targetChart4;
    @BindView(R.id.txtPeroidTip)
    TextView txtPeroidTip;
    @BindView(R.id.txtSpeedOrSetp)
    TextView txtSpeedOrSetp;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtDurationTime)
    TextView txtDurationTime;
    @BindView(R.id.txtSportDayKCAL)
    TextView txtSportDayKCAL;
    @BindView(R.id.btnGo)
    Button btnGo;
    @BindView(R.id.llSportDataBlowChart)
    LinearLayout llSportDataBlowChart;
    @BindView(R.id.lltargetChart)
    LinearLayout llTargetChart;
    @BindView(R.id.llTargetDataBelowChart)
    LinearLayout llTargetDataBelowChart;
    @BindView(R.id.pbTarget)
    ProgressBar pbTarget;
    @BindView(R.id.txtTargetDayKCAL)
    TextView txtTargetDayKCAL;
    @BindView(R.id.txtPeroidTip1)
    TextView txtPeroidTip1;
    @BindView(R.id.txtRidePercent)
    TextView txtRidePercent;
    @BindView(R.id.txtWalkPercent)
    TextView txtWalkPercent;
    @BindView(R.id.txtRunPercent)
    TextView txtRunPercent;
    /**
     * The single chart reused by the ride, walk and run views. reLoad empties it before each
     * request.
     */
    @BindView(R.id.columnChart)
    ColumnChartView columnChart;
    @BindView(R.id.txtSpeedOrSetpTip)
    TextView txtSpeedOrSetpTip;
    @BindView(R.id.txtWalkTip)
    TextView txtWalkTip;
    @BindView(R.id.llsportData)
    LinearLayout llsportData;
    @BindView(R.id.llsportChart)
    LinearLayout llsportChart;
    /**
     * Its children are in day, week, month, year order, and a child's index plus one is the value
     * stored in currentTimeType.
     */
    @BindView(R.id.dateRadio)
    SegmentedGroup dateRadio;

    @BindView(R.id.targetPercentChart)
    LinearLayout targetPercentChart;
    @BindView(R.id.txtBelowChart)
    TextView txtBelowChart;
    @BindView(R.id.txtLastDistance)
    TextView txtLastDistance;
    @BindView(R.id.txtLastSportTime)
    TextView txtLastSportTime;
    @BindView(R.id.txtLastDistanceTip)
    TextView txtLastDistanceTip;
    @BindView(R.id.txtLastSportDay)
    TextView txtLastSportDay;

    /**
     * Today's date string. latestYear, latestMonth and latestDay are cut from fixed positions, so
     * this relies on the yyyy-MM-dd pattern giving a four-digit year and a two-digit month and
     * day.
     */
    private String currentTime = ResUtil.getCurTime("yyyy-MM-dd");
    private int latestYear = Integer.parseInt(currentTime.substring(0, 4));
    private int latestMonth = Integer.parseInt(currentTime.substring(5, 7));
    /**
     * The latest* fields mark the newest period the user may reach. nextPeroid and pickTime
     * compare against them, and nothing in this class changes them after construction.
     */
    private int latestWeek = ResUtil.getCurWeek();
    private int latestDay = Integer.parseInt(currentTime.substring(8, 10));

    /**
     * The selection starts at today. prePeroid and nextPeroid step one of these fields at a time,
     * and the setter for the current mode may then derive some of the others from it.
     */
    private int currentYear = latestYear;
    private int currentMonth = latestMonth;
    private int currentWeek = latestWeek;
    private int currentDay = latestDay;

    /**
     * Item lists for the wheel pickers. pickTime trims or rebuilds them so that, in the latest
     * year, periods after today are not offered.
     */
    private List<String> availableYear = new ArrayList<>();
    private List<String> availableMonth = new ArrayList<>();
    private List<String> availableWeek = new ArrayList<>();
    private List<String> avaliableDay = new ArrayList<>();

    private int currentType = 4; // 运动类型 1骑行 2步行 3跑步 4目标
    /**
     * 1 is day, 2 week, 3 month and 4 year, matching the tip texts set for each case. The value is
     * also sent with every request as the period kind.
     */
    private int currentTimeType = 1; // 选择日、周、月、年

    /**
     * Dates are built without zero padding, so month 3 and day 5 give a string ending in -3-5. The
     * request methods send these strings as they are.
     */
    private String startTime = currentYear + "-" + currentMonth + "-" + currentDay;
    private String endTime = startTime;

    /**
     * Chart data from the most recent render. Each render method replaces it and then hands it to
     * one chart view, so it is not kept per chart.
     */
    private ColumnChartData data;
    /**
     * Display switches read by showRideData and showWalkData. Nothing in this class changes them,
     * so axes are drawn without names and labels are not forced on.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;

    /**
     * Set when the launching intent carries extras. It stops initCtrls from issuing its second
     * reLoad.
     */
    private boolean hasLoad = false;
    private Intent intent;
    private Bundle bundle;

    /**
     * Goal values received from the launcher. They are forwarded to TargetSetActivity only when
     * all four are present.
     */
    private String txtKCAL;
    private String txtRideTarget;
    private String txtWalkTarget;
    private String txtRunTarget;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_sport_data_activity;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

        // All setup, including the radio listener, is skipped unless App.verifyLogin returns true.
        if (App.verifyLogin(this, this)) {
            intent = getIntent();
            if (intent != null) {
                bundle = intent.getExtras();

                // The four targets are taken together or not at all. With a partial set every
                // target field stays null, and btnGo then starts TargetSetActivity without them.
                if (intent.hasExtra("sport_target_kcal") && intent.hasExtra("sport_target_walk") && intent.hasExtra("sport_target_run") && intent.hasExtra("sport_target_ride")) {
                    // The regex removes a trailing dot and the digits after it, so 1500.50 becomes
                    // 1500 while 1500 stays as it is.
                    txtKCAL = intent.getStringExtra("sport_target_kcal").replaceAll("\\.[0-9]*$", "");
                    txtRideTarget = intent.getStringExtra("sport_target_ride");
                    txtRunTarget = intent.getStringExtra("sport_target_run");
                    txtWalkTarget = intent.getStringExtra("sport_target_walk");
                }

                if (bundle != null) {
                    // The type defaults to the goal view (4) when the key is absent. The top bar
                    // is told the type so that its selection matches.
                    currentType = bundle.getInt("type_of_sport_goal_list", 4);
                    topBar.setCurrentType(currentType);
                    hasLoad = true;
                }

            }
            // The button is checked before the listener is attached below, so this initial check
            // does not run any period setter.
            dateRadio.check(dateRadio.getChildAt(currentTimeType - 1).getId());

            // Twenty years ending at the current one: i = 0 gives latestYear - 19 and i = 19 gives
            // latestYear.
            for (int i = 0; i < 20; i++) {
                availableYear.add(latestYear + 1 - 20 + i + "");
            }
            for (int i = 1; i <= 12; i++) {
                availableMonth.add(i + "");
            }
            // Weeks 1 to 52 for the week picker. pickTime cuts this to latestWeek when the latest
            // year is selected.
            for (int i = 1; i <= 52; i++) {
                availableWeek.add(i + "");
            }
            // An initial day list. pickTime clears and refills it for the selected month before
            // showing the day picker.
            for (int i = 1; i <= 30; i++) {
                avaliableDay.add(i + "");
            }

            // currentTimeType is always 1 at this point, so only the day branch runs. setDayPeroid
            // both computes the day range and issues the first reLoad.
            switch (currentTimeType) {
                case 1:
                    currentTimeType = 1;
                    txtPeroidTip.setText("日总计");
                    txtPeroidTip1.setText("日总计（kcal）");
                    setDayPeroid();
                    break;
                case 2:
                    currentTimeType = 2;
                    txtPeroidTip.setText("周总计");
                    txtPeroidTip1.setText("周总计（kcal）");
                    break;
                case 3:
                    currentTimeType = 3;
                    txtPeroidTip.setText("月总计");
                    txtPeroidTip1.setText("月总计（kcal）");
                    break;
                case 4:
                    currentTimeType = 4;
                    txtPeroidTip.setText("年总计");
                    txtPeroidTip1.setText("年总计（kcal）");
                    break;

                default:
                    break;
            }
            // setDayPeroid has already loaded once, so this extra call runs only when no extras
            // were supplied.
            if (!hasLoad) {
                reLoad(currentType);
            }
            dateRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The checked id is mapped to a 1-based index by finding its view among the
                    // group's children. If none matches, the index stays -1 and none of the cases
                    // below applies.
                    int checkIndex = -1;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (findViewById(checkedId).equals(group.getChildAt(i))) {
                            checkIndex = i + 1;
                            break;
                        }
                    }
                    // Re-checking the current mode does nothing. Each setter starts from the other
                    // current* fields, so switching from day to week uses the week that
                    // setDayPeroid derived from the chosen day.
                    if (checkIndex != currentTimeType) {
                        currentTimeType = checkIndex;
                        switch (checkIndex) {
                            case 1:
                                currentTimeType = 1;
                                txtPeroidTip.setText("日总计");
                                txtPeroidTip1.setText("日总计（kcal）");
                                setDayPeroid();
                                break;
                            case 2:
                                currentTimeType = 2;
                                txtPeroidTip.setText("周总计");
                                txtPeroidTip1.setText("周总计（kcal）");
                                setWeekPeroid();
                                break;
                            case 3:
                                currentTimeType = 3;
                                txtPeroidTip.setText("月总计");
                                txtPeroidTip1.setText("月总计（kcal）");
                                setMonthPeroid();
                                break;
                            case 4:
                                currentTimeType = 4;
                                txtPeroidTip.setText("年总计");
                                txtPeroidTip1.setText("年总计（kcal）");
                                setYearPeroid();
                                break;

                            default:
                                break;
                        }
                    }
                }
            });

        }
    }

    /**
     * Normalizes a day that prePeroid or nextPeroid moved one step past a month edge. A day beyond
     * the month's length becomes the 1st of the next month, with December rolling into January of
     * the next year, and day 0 becomes the last day of the previous month. Only one step in either
     * direction is handled. It then derives currentWeek, builds a one-day range, updates the label
     * and reloads.
     */
    private void setDayPeroid() {
        if (currentDay > ResUtil.getDayNums(currentYear, currentMonth)) {
            if (currentMonth == 12) {
                currentYear = currentYear + 1;
                currentMonth = 1;
                currentDay = 1;
            } else {
                currentMonth = currentMonth + 1;
                currentDay = 1;
            }
        }
        if (currentDay == 0) {
            // Year and month are changed before getDayNums is called, so the length looked up is
            // that of the month being entered.
            if (currentMonth == 1) {
                currentYear = currentYear - 1;
                currentMonth = 12;
                currentDay = ResUtil.getDayNums(currentYear, currentMonth);
            } else {
                currentMonth = currentMonth - 1;
                currentDay = ResUtil.getDayNums(currentYear, currentMonth);
            }
        }
        // The week is kept in step so that a later switch to week mode starts from the week
        // holding this day.
        currentWeek = ResUtil.getWeekOfYear(currentYear, currentMonth, currentDay);
        startTime = currentYear + "-" + currentMonth + "-" + currentDay;
        // endTime is the day after startTime, so the range spans one whole day. For example, day
        // 30 of a 30-day month gives the 1st of the next month, and day 31 of December gives the
        // first day of January of the next year.
        if (currentDay + 1 > ResUtil.getDayNums(currentYear, currentMonth)) {
            if (currentMonth == 12) {
                endTime = currentYear + 1 + "-" + 1 + "-" + 1;
            } else {
                endTime = currentYear + "-" + (currentMonth + 1) + "-" + 1;
            }
        } else {
            endTime = currentYear + "-" + currentMonth + "-" + (currentDay + 1);
        }
        txtSelectDay.setText(startTime);
        // The tip is visible only while the selected day is today.
        if (currentYear == latestYear && currentMonth == latestMonth && currentDay == latestDay) {
            txtSelectDayTip.setVisibility(View.VISIBLE);
        } else {
            txtSelectDayTip.setVisibility(View.GONE);
        }
        reLoad(currentType);
    }

    /**
     * Weeks run from 1 to the week of December 31. Stepping below 1 goes to the last week of the
     * previous year, and stepping past the last week goes to week 1 of the next year. Month and day
     * are then derived from the week, so later day or month navigation starts from that week.
     */
    private void setWeekPeroid() {
        if (currentWeek < 1) {
            currentYear = currentYear - 1;
            currentWeek = ResUtil.getWeekOfYear(currentYear, 12, 31);
        }
        if (currentWeek > ResUtil.getWeekOfYear(currentYear, 12, 31)) {
            currentYear = currentYear + 1;
            currentWeek = 1;
        }
        // Month and day are taken from the week's first day, so startTime below is that first day.
        currentMonth = ResUtil.getMonthOfYearByWeek(currentYear, currentWeek);
        currentDay = ResUtil.getWeekFirstDay(currentYear, currentWeek);
        startTime = currentYear + "-" + currentMonth + "-" + ResUtil.getWeekFirstDay(currentYear, currentWeek);
        // A week that runs into the next month ends on a day of that month.
        int lastDay = ResUtil.getWeekLastDay(currentYear, currentWeek);
        // For instance, a first day of 29 and a last day of 3 gives 3 < 29, so the end month is
        // one past currentMonth. Otherwise the week ends in the same month.
        endTime = currentYear + "-" + (lastDay < currentDay ? currentMonth + 1 : currentMonth) + "-" + lastDay;
        txtSelectDay.setText(startTime + "~" + endTime);
        // Visible only for the current week of the latest year.
        if (currentYear == latestYear && currentWeek == latestWeek) {
            txtSelectDayTip.setVisibility(View.VISIBLE);
        } else {
            txtSelectDayTip.setVisibility(View.GONE);
        }
        reLoad(currentType);
    }

    /**
     * Wraps a month stepped to 0 or 13 into December of the previous year or January of the next.
     * It then requests the whole month, from the 1st through its last day inclusive. currentDay is
     * left as it was and is used only to derive currentWeek.
     */
    private void setMonthPeroid() {
        if (currentMonth < 1) {
            currentYear = currentYear - 1;
            currentMonth = 12;
        }
        if (currentMonth > 12) {
            currentYear = currentYear + 1;
            currentMonth = 1;
        }
        currentWeek = ResUtil.getWeekOfYear(currentYear, currentMonth, currentDay);
        startTime = currentYear + "-" + currentMonth + "-" + 1;
        endTime = currentYear + "-" + currentMonth + "-" + ResUtil.getDayNums(currentYear, currentMonth);
        txtSelectDay.setText(currentYear + "-" + currentMonth);
        if (currentYear == latestYear && currentMonth == latestMonth) {
            txtSelectDayTip.setVisibility(View.VISIBLE);
        } else {
            txtSelectDayTip.setVisibility(View.GONE);
        }
        reLoad(currentType);
    }

    /**
     * No wrapping is needed because any year is accepted. The range runs from the first day of
     * January to December 31, and the today tip stays hidden even for the current year.
     */
    private void setYearPeroid() {
        startTime = currentYear + "-" + 1 + "-" + 1;
        endTime = currentYear + "-" + 12 + "-" + 31;
        txtSelectDay.setText(currentYear + "");
        txtSelectDayTip.setVisibility(View.GONE);
        reLoad(currentType);
    }

    /**
     * 显示目标视图数据
     */
    private void showTargetData() {
        llTargetChart.setVisibility(View.VISIBLE);
        columnChart.setVisibility(View.GONE);
        llTargetDataBelowChart.setVisibility(View.VISIBLE);
        llSportDataBlowChart.setVisibility(View.GONE);
        targetPercentChart.setVisibility(View.VISIBLE);
        llsportData.setVisibility(View.GONE);
        // In this mode btnGo leads to TargetSetActivity, as handled in onViewClicked.
        btnGo.setText("设置目标");
    }

    /**
     * 显示真实数据视图数据
     */
    private void showSportData() {
        llTargetChart.setVisibility(View.GONE);
        columnChart.setVisibility(View.VISIBLE);
        llTargetDataBelowChart.setVisibility(View.GONE);
        llSportDataBlowChart.setVisibility(View.VISIBLE);
        targetPercentChart.setVisibility(View.GONE);
        llsportData.setVisibility(View.VISIBLE);
        // In ride, walk and run modes btnGo opens ScanActivity whatever this label says.
        btnGo.setText("去骑行");
    }

    /**
     * 步行数据
     */
    public void showWalkData() {
        llTargetChart.setVisibility(View.GONE);
        columnChart.setVisibility(View.VISIBLE);
        // showSportData sets the shared visibility. This method then changes only the
        // step-specific labels and shows txtWalkTip.
        showSportData();
        txtWalkTip.setVisibility(View.VISIBLE);
        txtBelowChart.setText("步数");
        txtSpeedOrSetpTip.setText("步数（步）");
    }

    /**
     * 骑行/跑步数据
     */
    public void showRideOrRunData() {
        llTargetChart.setVisibility(View.GONE);
        columnChart.setVisibility(View.VISIBLE);
        showSportData();
        // txtWalkTip is hidden so that it does not remain from an earlier walk view.
        txtWalkTip.setVisibility(View.GONE);
        txtSpeedOrSetpTip.setText("平均速度（km/h）");
        txtBelowChart.setText("里程");
    }

    public void reLoad(int type) {
        currentType = type;
        // The chart is emptied before the request, so the previous type's or period's columns are
        // not shown while loading or after a failed request.
        columnChart.setColumnChartData(new ColumnChartData(new ArrayList<Column>() {
        }));
        // Type 3 uses the ride layout with its own load method. Type 4 shows the goal layout and
        // loads the goal summary.
        switch (type) {
            case 1:
                showRideOrRunData();
                loadRidData();
                break;
            case 2:
                showWalkData();
                loadWalkData();
                break;
            case 3:
                showRideOrRunData();
                loadRunData();
                break;
            case 4:
                showTargetData();
                loadTargetData();
            default:
                break;
        }
    }


    /**
     * Steps back one unit of the current mode. The setter handles crossing a month or year
     * boundary, and there is no lower limit on the year.
     */
    private void prePeroid() {
        switch (currentTimeType) {
            case 1:
                currentDay = currentDay - 1;
                setDayPeroid();
                break;
            case 2:
                currentWeek = currentWeek - 1;
                setWeekPeroid();
                break;
            case 3:
                currentMonth = currentMonth - 1;
                setMonthPeroid();
                break;
            case 4:
                currentYear = currentYear - 1;
                setYearPeroid();
                break;

            default:
                break;
        }
    }

    /**
     * Steps forward one unit unless the selection already is the latest period, in which case only
     * a toast is shown. This keeps the arrows from moving past the current period.
     */
    private void nextPeroid() {
        switch (currentTimeType) {
            case 1:
                if (currentYear == latestYear && currentMonth == latestMonth && currentDay == latestDay) {
                    showToast("当前周期为最新周期");
                } else {
                    currentDay = currentDay + 1;
                    setDayPeroid();
                }
                break;
            case 2:
                // Week mode checks the year and the week number together.
                if (currentYear == latestYear && currentWeek == latestWeek) {
                    showToast("当前周期为最新周期");
                } else {
                    currentWeek = currentWeek + 1;
                    setWeekPeroid();
                }
                break;
            case 3:
                if (currentYear == latestYear && currentMonth == latestMonth) {
                    showToast("当前周期为最新周期");
                } else {
                    currentMonth = currentMonth + 1;
                    setMonthPeroid();
                }
                break;
            case 4:
                if (currentYear == latestYear) {
                    showToast("当前周期为最新周期");
                } else {
                    currentYear = currentYear + 1;
                    setYearPeroid();
                }

                break;

            default:
                break;
        }
    }

    /**
     * btnLeft and btnRight step the period, the date text opens a picker for the current mode, and
     * what btnGo does depends on currentType.
     */
    @OnClick({R.id.btnLeft, R.id.btnRight, R.id.btnGo, R.id.txtCurrentChartTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnLeft:
                prePeroid();
                break;
            case R.id.txtCurrentChartTime:
                pickTime();
                break;
            case R.id.btnRight:
                nextPeroid();
                break;
            case R.id.btnGo:
                switch (currentType) {
                    case 1:
                        // Ride, walk and run modes all open ScanActivity.
                        startActivity(new Intent(this, ScanActivity.class));
                        break;

                    case 2:
                        startActivity(new Intent(this, ScanActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(this, ScanActivity.class));
                        break;
                    case 4:
                        // The intent field is reused for the outgoing intent, replacing the
                        // launching intent read in initCtrls.
                        intent = new Intent(this, TargetSetActivity.class);

                        if (txtRideTarget != null && txtWalkTarget != null && txtRunTarget != null && txtKCAL != null) {
                            intent.putExtra("sport_target_ride", txtRideTarget);
                            intent.putExtra("sport_target_walk", txtWalkTarget);
                            intent.putExtra("sport_target_run", txtRunTarget);
                            intent.putExtra("sport_target_kcal", txtKCAL);
                        }


                        startActivity(intent);
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sums calories, duration and mileage over all records for the text fields. It then builds one
     * chart column per bucket of the selected period (k buckets) and puts each record into the
     * bucket whose label its time string reduces to. The matching expects times like yyyy-MM-dd
     * HH:mm:ss. A record that reduces to no label still counts in the totals but appears in no
     * column.
     */
    private void showRideData(List<UserTravelSummary.TravelInfo> data, String start, String end) {
        int totalTime = 0;
        int totalKcal = 0;
        double totalDistance = 0;

        for (int i = 0; i < data.size(); i++) {
            // Each calorie value is added and then truncated, so fractions are dropped at every
            // step: 1.6 plus 1.6 gives 1 and then 2, not 3.
            totalKcal = (int) (totalKcal + data.get(i).getCalorie());
            totalTime = totalTime + data.get(i).getDuration();
            totalDistance = (totalDistance + data.get(i).getMileage());
        }
        // A zero total duration is replaced by 1 to avoid dividing by zero, which gives a speed of
        // 0 when mileage is also 0. The result is mileage per duration unit times 60, so 12
        // mileage over a duration of 60 shows 12.00.
        double avageSpeed = totalDistance / (totalTime == 0 ? 1 : totalTime) * 60;
        txtSportDayKCAL.setText(totalKcal + "");
        txtDurationTime.setText(totalTime + "");
        txtSpeedOrSetp.setText(String.format("%.2f", avageSpeed));
        // Distance uses Java's default double-to-string form, unlike the two-decimal speed above.
        txtDistance.setText(totalDistance + "");

        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();

        // begin is the first day of the range in milliseconds. The week and month labels are built
        // by adding whole days to it.
        long begin = ResUtil.parseGivenTime(start, "yyyy-MM-dd");
        // k is the number of buckets on the x axis: 24 hours for a day, 7 days for a week, the days
        // of the month for a month, and 12 for a year.
        int k = 24;
        switch (currentTimeType) {
            case 1:
                k = 24;
                break;
            case 2:
                k = 7;
                break;
            case 3:
                k = ResUtil.getDayNums(currentYear, currentMonth);
                break;
            case 4:
                k = 12;
                break;
            default:
                break;
        }
        // Labels and matching differ by mode: day buckets compare hours, week and month buckets
        // compare MM-dd, and year buckets compare MM.
        switch (currentTimeType) {
            case 1:
                // Hour buckets 0 to 23 carry labels 1 to 24, so the column labelled 1 holds
                // records from hour 0.
                for (int i = 0; i < k; i++) {
                    axisValues.add(new AxisValue(i).setLabel((i + 1) + ""));
                }

                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        // The date prefix and the :mm:ss tail are removed and one leading zero is
                        // dropped, so hour 09 becomes 9 and hour 00 becomes 0, matching m. Hours
                        // 10 to 23 are compared unchanged.
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-[0-9]{2}-[0-9]{2} ", "").replaceAll(":[0-9]{2}:[0-9]{2}$", "").replaceAll("^0", "").equals(m + "")) {
                            // Each matching record adds its own subcolumn instead of being summed,
                            // so two rides in one hour give two bars in that column.
                            values.add(new SubcolumnValue((float) data.get(n).getMileage(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    // An empty bucket still gets a zero-height subcolumn, so column index m lines
                    // up with axis value m.
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    // The data object is rebuilt on every pass over the same columns list, so
                    // after the last pass it holds all k columns.
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.2f);
                }
                break;
            case 2:
                String[] week = new String[k];
                for (int i = 0; i < k; i++) {
                    // Seven consecutive days from begin, each reduced to MM-dd by removing the
                    // year. These labels are zero-padded even though startTime is not.
                    week[i] = ResUtil.getGivenTime(begin + 1000l * 3600l * 24l * i, "yyyy-MM-dd").replaceAll("^[0-9]{4}-", "");
                    axisValues.add(new AxisValue(i).setLabel(week[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        // A record lands in a day column only if removing the year prefix and a
                        // trailing " HH:mm:ss" (hour with or without its zero) leaves exactly the
                        // "MM-dd" label built above.
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll(" [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(week[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getMileage(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.2f);
                }
                break;
            case 3:
                String[] month = new String[k];
                for (int i = 0; i < k; i++) {
                    // The month view labels each day of the month from the first.
                    month[i] = ResUtil.getGivenTime(begin + 1000l * 3600l * 24l * i, "yyyy-MM-dd").replaceAll("^[0-9]{4}-", "");
                    axisValues.add(new AxisValue(i).setLabel(month[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll(" [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(month[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getMileage(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    // This view sets no fill ratio, unlike the other views.
                    this.data = new ColumnChartData(columns);
                }
                break;
            case 4:
                // Twelve fixed labels. k is 12 in this mode, so the array size matches the loop
                // bound.
                String[] year = new String[12];
                for (int i = 0; i < k; i++) {
                    // Each column is one calendar month, labelled "01" to "12".
                    year[i] = String.format("%02d", i + 1);
                    axisValues.add(new AxisValue(i).setLabel(year[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        // For the year view, the record time must reduce to the bare "MM" to match
                        // a label, after removing the year prefix and a "-dd HH:mm:ss" tail (hour
                        // with or without its zero).
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll("-[0-9]{2} [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(year[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getMileage(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.3f);
                }
                break;

            default:
                break;
        }
        // With hasAxes true, only the x axis at the bottom is attached, carrying the bucket labels
        // built above.
        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setValues(axisValues);
            Axis axisY = new Axis();
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            this.data.setAxisXBottom(axisX);
        } else {
            this.data.setAxisXBottom(null);
            this.data.setAxisYLeft(null);
        }
        columnChart.setColumnChartData(this.data);
    }

    /**
     * Uses the same bucketing as showRideData, but bar heights and the central figure are step
     * counts rather than mileage. Distance is estimated from the steps instead of being summed
     * from the records.
     */
    private void showWalkData(List<UserWalkSummary.Walk> data, String start, String end) {
        int totalTime = 0;
        int totalKcal = 0;
        int totalWalk = 0;
        double totalDistance = 0;

        for (int i = 0; i < data.size(); i++) {
            totalKcal = (int) (totalKcal + data.get(i).getCalorie());
            totalTime = totalTime + data.get(i).getDuration();
            totalWalk = (totalWalk + data.get(i).getWalk());
        }
        // Distance is 0.6 per step divided by 1000, so 10000 steps display as 6.00.
        totalDistance = 0.6 * totalWalk / 1000;
        txtSportDayKCAL.setText(totalKcal + "");
        txtDurationTime.setText(totalTime + "");
        txtSpeedOrSetp.setText(totalWalk + "");
        txtDistance.setText(String.format("%.2f", totalDistance));

        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();

        long begin = ResUtil.parseGivenTime(start, "yyyy-MM-dd");// 把字符串转成毫秒数

        int k = 24;
        switch (currentTimeType) {
            case 1:
                k = 24;
                break;
            case 2:
                k = 7;
                break;
            case 3:
                k = ResUtil.getDayNums(currentYear, currentMonth);
                break;
            case 4:
                k = 12;
                break;
            default:
                break;
        }

        switch (currentTimeType) {
            case 1:
                for (int i = 0; i < k; i++) {
                    axisValues.add(new AxisValue(i).setLabel((i + 1) + ""));
                }

                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        // The same hour reduction as in the ride view. Here each bar takes the
                        // record's step count.
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-[0-9]{2}-[0-9]{2} ", "").replaceAll(":[0-9]{2}:[0-9]{2}$", "").replaceAll("^0", "").equals(m + "")) {
                            values.add(new SubcolumnValue((float) data.get(n).getWalk(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.2f);
                }
                break;
            case 2:
                String[] week = new String[k];
                for (int i = 0; i < k; i++) {
                    week[i] = ResUtil.getGivenTime(begin + 1000l * 3600l * 24l * i, "yyyy-MM-dd").replaceAll("^[0-9]{4}-", "");
                    axisValues.add(new AxisValue(i).setLabel(week[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll(" [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(week[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getWalk(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.2f);
                }
                break;
            case 3:
                String[] month = new String[k];
                for (int i = 0; i < k; i++) {
                    month[i] = ResUtil.getGivenTime(begin + 1000l * 3600l * 24l * i, "yyyy-MM-dd").replaceAll("^[0-9]{4}-", "");
                    axisValues.add(new AxisValue(i).setLabel(month[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll(" [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(month[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getWalk(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                }
                break;
            case 4:
                String[] year = new String[12];
                for (int i = 0; i < k; i++) {
                    year[i] = String.format("%02d", i + 1);
                    axisValues.add(new AxisValue(i).setLabel(year[i]));
                }
                for (int m = 0; m < k; m++) {
                    List<SubcolumnValue> values = new ArrayList<>();
                    boolean hasValue = false;
                    for (int n = 0; n < data.size(); n++) {
                        if (data.get(n).getTime().replaceAll("^[0-9]{4}-", "").replaceAll("-[0-9]{2} [0-9]{1,2}:[0-9]{2}:[0-9]{2}$", "").equals(year[m])) {
                            values.add(new SubcolumnValue((float) data.get(n).getWalk(), Color.parseColor("#4BA834")));
                            hasValue = true;
                        }
                    }
                    if (!hasValue) {
                        values.add(new SubcolumnValue(0, Color.parseColor("#4BA834")));
                    }
                    Column column = new Column(values);
                    column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                    columns.add(column);
                    this.data = new ColumnChartData(columns);
                    this.data.setFillRatio(0.3f);
                }
                break;

            default:
                break;
        }


        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setValues(axisValues);
            Axis axisY = new Axis();
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            this.data.setAxisXBottom(axisX);
        } else {
            this.data.setAxisXBottom(null);
            this.data.setAxisYLeft(null);
        }
        columnChart.setColumnChartData(this.data);
    }

    /**
     * Shows each goal against its real value. It also splits the progress bar between riding and
     * walking by their share of the combined real value of all three sports.
     */
    private void showTargetChart(GoalSummaryInfo data) {
        double pb1 = data.getCycling() != null ? data.getCycling().getReal() : 0;
        double pb2 = data.getRun() != null ? data.getRun().getReal() : 0;
        double pb3 = data.getWalk() != null ? data.getWalk().getReal() : 0;
        // pb includes running, so the ride and walk shares are out of all three sports. If pb is 0
        // the divisions give NaN, which the int casts turn into 0.
        double pb = pb1 + pb2 + pb3;
        int p1 = (int) (((data.getCycling() != null ? data.getCycling().getReal() : 0) / pb) * 100);
        int p2 = (int) (((data.getWalk() != null ? data.getWalk().getReal() : 0) / pb) * 100);
        int p3 = (int) (((data.getRun() != null ? data.getRun().getReal() : 0) / pb) * 100);

        // Only the ride and walk shares go into the normalization array.
        int[] percents = new int[]{p1, p2};
        List<Integer> availableIndexs = new ArrayList<Integer>();
        for (int i = 0; i < percents.length; i++) {
            if (percents[i] != 0) {
                availableIndexs.add(Integer.valueOf(i));
            }
        }
        // 使非零的百分比加起来为100
        if (availableIndexs.size() == 1) {
            // Truncation can leave the sum short of 100, so when both shares are non-zero the
            // first one takes the remainder. For example, real values of 1 for riding, 2 for
            // walking and 0 for running give pb 3, p1 33 and p2 66, and p1 then becomes 100 - 66 =
            // 34.
            percents[availableIndexs.get(0).intValue()] = 100;
        } else if (availableIndexs.size() == 2) {
            percents[availableIndexs.get(0).intValue()] = 100 - percents[availableIndexs.get(1).intValue()];
        } else if (availableIndexs.size() == 3) {
            percents[availableIndexs.get(0).intValue()] = 100 - percents[availableIndexs.get(1).intValue()] - percents[availableIndexs.get(2).intValue()];
        }

        p1 = percents[0];
        p2 = percents[1];

        // The primary progress is the ride share, and the secondary progress stacks the walk share
        // on top of it. The bar therefore shows riding up to p1 and walking from p1 to p1 + p2.
        pbTarget.setProgress(p1);
        pbTarget.setSecondaryProgress(p2 + p1);
        txtRidePercent.setText(p1 + "%");
        txtWalkPercent.setText(p2 + "%");

        // Calories are truncated to a whole number, and 0 is shown when the summary has no calorie
        // entry.
        txtTargetDayKCAL.setText(Integer.toString((int) (data.getCalorie() != null ? data.getCalorie().getReal() : 0)));


        List<Column> columns = new ArrayList<>();

        List<SubcolumnValue> values = new ArrayList<>();
        // Each target chart has one column with the goal in yellow first and the real value in
        // green second. A missing entry gives two zero bars.
        values.add(new SubcolumnValue((float) (data.getCycling() != null ? data.getCycling().getGoal() : 0), Color.parseColor("#FFCC3D")));
        values.add(new SubcolumnValue((float) (data.getCycling() != null ? data.getCycling().getReal() : 0), Color.parseColor("#4BA834")));

        Column column = new Column(values);
        columns.add(column);
        this.data = new ColumnChartData(columns);
        this.data.setFillRatio(0.2f);
        targetChart1.setColumnChartData(this.data);

        columns = new ArrayList<>();
        values = new ArrayList<>();
        values.add(new SubcolumnValue((float) (data.getWalk() != null ? data.getWalk().getGoal() : 0), Color.parseColor("#FFCC3D")));
        values.add(new SubcolumnValue((float) (data.getWalk() != null ? data.getWalk().getReal() : 0), Color.parseColor("#4BA834")));
        column = new Column(values);
        columns.add(column);
        this.data = new ColumnChartData(columns);
        this.data.setFillRatio(0.2f);
        targetChart2.setColumnChartData(this.data);


        columns = new ArrayList<>();
        values = new ArrayList<>();
        values.add(new SubcolumnValue((float) (data.getRun() != null ? data.getRun().getGoal() : 0), Color.parseColor("#FFCC3D")));
        values.add(new SubcolumnValue((float) (data.getRun() != null ? data.getRun().getReal() : 0), Color.parseColor("#4BA834")));
        column = new Column(values);
        columns.add(column);
        this.data = new ColumnChartData(columns);
        this.data.setFillRatio(0.2f);
        targetChart3.setColumnChartData(this.data);


        columns = new ArrayList<>();
        values = new ArrayList<>();
        values.add(new SubcolumnValue((float) (data.getCalorie() != null ? data.getCalorie().getGoal() : 0), Color.parseColor("#FFCC3D")));
        values.add(new SubcolumnValue((float) (data.getCalorie() != null ? data.getCalorie().getReal() : 0), Color.parseColor("#4BA834")));
        column = new Column(values);
        columns.add(column);
        this.data = new ColumnChartData(columns);
        this.data.setFillRatio(0.2f);
        targetChart4.setColumnChartData(this.data);
    }

    /**
     * startTime, endTime and currentTimeType are read when the request is built, which is why
     * every period setter assigns them before calling reLoad. The loading dialog is hidden on both
     * success and failure. A failure shows only the error message and leaves the charts as they
     * were.
     */
    private void loadTargetData() {
        showLoadingDialog("正在请求");
        HealthService.getInstance().serviceProvider
                .getUserHealthGoalSummary(App.getCurrentUserId(), startTime, endTime, currentTimeType)
                .compose(RxTransformers.<GoalSummaryInfo>common_trans())
                .subscribe(data -> {
                    hideLoadingDialog();
                    showTargetChart(data);
                }, t -> {
                    hideLoadingDialog();
                    showToast(t.getMessage());
                });
    }

    /**
     * Sends the same period parameters for ride records. On success, the latest-activity fields
     * show the response's lately entry, or empty text when there is none, and then the records are
     * charted.
     */
    private void loadRidData() {
        showLoadingDialog("正在请求");
        HealthService.getInstance().serviceProvider
                .getUserTravelSummary(App.getCurrentUserId(), startTime, endTime, currentTimeType)
                .compose(RxTransformers.<UserTravelSummary>common_trans())
                .subscribe(data -> {
                    hideLoadingDialog();
                    txtLastDistance.setText(data.getLately() != null ? (data.getLately().getMileage() + "") : "");
                    txtLastSportTime.setText(data.getLately() != null ? data.getLately().getTime() : "");
                    showRideData(data.getData(), startTime, endTime);
                }, t -> {
                    hideLoadingDialog();
                    showToast(t.getMessage());
                });
    }

    private void loadWalkData() {
        showLoadingDialog("正在请求");
        // Mirrors loadRidData for the walk summary, and the records go to the step-count chart.
        HealthService.getInstance().serviceProvider
                .getUserWalkSummary(App.getCurrentUserId(), startTime, endTime, currentTimeType)
                .compose(RxTransformers.<UserWalkSummary>common_trans())
                .subscribe(data -> {
                    txtLastDistance.setText(data.getLately() != null ? (data.getLately().getMileage() + "") : "");
                    txtLastSportTime.setText(data.getLately() != null ? data.getLately().getTime() : "");
                    hideLoadingDialog();
                    showWalkData(data.getData(), startTime, endTime);
                }, t -> {
                    hideLoadingDialog();
                    showToast(t.getMessage());
                });
    }

    private void loadRunData() {

    }


    /**
     * Prepares the item lists for the current mode and opens the matching wheel picker, passing
     * the current selection and the latest period. The choice comes back through the
     * On*PickerResult callbacks.
     */
    private void pickTime() {
        switch (currentTimeType) {
            case 1:
                avaliableDay.clear();
                // In the current month of the latest year, days stop at today and months at the
                // current month. In an earlier month of the latest year, only the months are
                // capped, and the days run to the month's length.
                if (currentYear == latestYear && currentMonth == latestMonth) {
                    for (int i = 1; i <= latestDay; i++) {
                        avaliableDay.add(i + "");
                    }
                    availableMonth.clear();
                    for (int i = 1; i <= latestMonth; i++) {
                        availableMonth.add(i + "");
                    }

                } else if (currentYear == latestYear) {
                    availableMonth.clear();
                    for (int i = 1; i <= latestMonth; i++) {
                        availableMonth.add(i + "");
                    }
                    for (int i = 1; i <= ResUtil.getDayNums(currentYear, currentMonth); i++) {
                        avaliableDay.add(i + "");
                    }
                } else {
                    // In an earlier year, every day of the selected month is listed.
                    for (int i = 1; i <= ResUtil.getDayNums(currentYear, currentMonth); i++) {
                        avaliableDay.add(i + "");
                    }

                }
                new DayWheelPicker().show(getSupportFragmentManager(), availableYear, availableMonth, avaliableDay,
                        currentYear + "",
                        currentMonth + "",
                        currentDay + "",
                        latestYear, latestMonth, latestDay,
                        "年", "月", "日");
                break;
            case 2:
                // Weeks are capped at the current week only when the latest year is selected.
                if (currentYear == latestYear) {
                    availableWeek.clear();
                    for (int i = 1; i <= latestWeek; i++) {
                        availableWeek.add("" + i);
                    }
                }
                new TwoColumnWheelPicker().show(getSupportFragmentManager(), availableYear, availableWeek, currentYear + "", currentWeek + "", latestYear, latestWeek, 52, "年", "第", "周");
                break;
            case 3:
                if (currentYear == latestYear) {
                    availableMonth.clear();
                    for (int i = 1; i <= latestMonth; i++) {
                        availableMonth.add("" + i);
                    }
                }
                new TwoColumnWheelPicker().show(getSupportFragmentManager(), availableYear, availableMonth, currentYear + "", currentMonth + "", latestYear, latestMonth, 12, "年", null, "月");
                break;
            case 4:
                // The year picker uses the full twenty-year list, which already ends at
                // latestYear.
                new OneColumnWheelPicker().show(getSupportFragmentManager(), availableYear, currentYear + "", "年");
                break;

            default:
                break;
        }

    }

    @Override
    public void OnOneColumnPickerResult(String item) {
        // The item is one of the year strings built in initCtrls, so it parses to a year in that
        // range.
        currentYear = Integer.parseInt(item);
        setYearPeroid();
    }

    @Override
    public void OnTwoColumnPickerResult(String firsetItem, String secondItem) {
        currentYear = Integer.parseInt(firsetItem);
        // The same two-column picker serves week and month mode, so the mode decides whether the
        // second item is a week or a month.
        if (currentTimeType == 2) {
            currentWeek = Integer.parseInt(secondItem);
            setWeekPeroid();
        } else {
            currentMonth = Integer.parseInt(secondItem);
            setMonthPeroid();
        }

    }

    @Override
    public void OnDayPickerResult(int year, int month, int day) {
        currentYear = year;
        currentMonth = month;
        currentDay = day;
        // setDayPeroid also derives the week from the picked date, so that switching to week mode
        // later starts from the week containing it.
        setDayPeroid();
    }

    /**
     * SportDataTopSelectBar回调
     *
     * @param type :
     *             4 目标
     *             1 骑行
     *             2 步行
     *             3 跑步
     */
    @Override
    public void onDataTypeChange(int type) {
        // The period and time mode stay as they are. Only the type, the layout and the request
        // change.
        reLoad(type);
    }
}
