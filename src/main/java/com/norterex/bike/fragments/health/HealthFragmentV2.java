/*
 * Runs the health dashboard: once the fragment is activated with status 0 and a verified login, it
 * loads the user's health info at once and the extended health info 800 ms later, and fills the
 * calorie and goal rings, the weight column chart, the ride calendar, the heart-rate and stress
 * views, the report section and the ad slides. Pull-to-refresh repeats the same two loads.
 * showCalorieChart stores goal and calorie, which updateKcalInfo and the click handlers reuse
 * later. showReport fills recordMonth before updateMonthView reads it, and latelyReportImg before
 * the image clicks read it. Pending loads and the delayed post are dropped in onDestroyView before
 * the views are unbound.
 */
package com.norterex.bike.fragments.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.activity.ReviewImgActivity;
import com.norterex.bike.activity.health.ReportActivity;
import com.norterex.bike.activity.health.SportDataAcitivity;
import com.norterex.bike.activity.health.SportRecordListActivity;
import com.norterex.bike.activity.health.TargetSetActivity;
import com.norterex.bike.activity.health.WeightRecordActivity;
import com.norterex.bike.activity.health.WeightSetAcitivy;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Bike.CityData;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.Health.Calorie;
import com.norterex.bike.model.Health.HealthExtendInfo;
import com.norterex.bike.model.Health.HeartRateInfo;
import com.norterex.bike.model.Health.RideInfo;
import com.norterex.bike.model.Health.UserHealthInfo;
import com.norterex.bike.model.Health.WeightInfo;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.SPHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.utils.interactive.IFragmentStatusListener;
import com.norterex.bike.utils.interactive.IStatusListener;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.views.AdSlideView;
import com.norterex.bike.widget.CircleBar;
import com.norterex.bike.widget.HealthReportTypeChoose;
import com.norterex.bike.widget.HeartRateView;
import com.norterex.bike.widget.HeartStressView;
import com.norterex.bike.widget.MonthReportView;
import com.norterex.bike.widget.RoundTextView;
import com.norterex.bike.widget.calendar.EventDecorator;
import com.norterex.bike.widget.calendar.OneDayDecorator;
import com.norterex.bike.widget.calendar.SelectorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Gets activation callbacks through IFragmentStatusListener, and calendar taps through
 * OnDateSelectedListener on the calendar view it builds itself.
 */
public class HealthFragmentV2 extends RxBaseFragment implements IFragmentStatusListener, OnDateSelectedListener {
    /**
     * ButterKnife fills these view fields from the fragment_health_v2 layout, and each loader
     * writes into them.
     */
    @BindView(R.id.txtGrids)
    RoundTextView txtGrids;
    @BindView(R.id.txtPhysiologyDay)
    TextView txtPhysiologyDay;
    @BindView(R.id.txtPhysiologyInterval)
    TextView txtPhysiologyInterval;
    @BindView(R.id.calorieCircleBar)
    CircleBar calorieCircleBar;
    @BindView(R.id.goalCyclingBar)
    CircleBar goalCyclingBar;
    @BindView(R.id.goalWalkingBar)
    CircleBar goalWalkingBar;
    @BindView(R.id.txtCalorieDetail)
    TextView txtCalorieDetail;
    @BindView(R.id.txtTodayCycling)
    TextView txtTodayCycling;
    @BindView(R.id.txtWalkingCount)
    TextView txtWalkingCount;
    @BindView(R.id.txtRunCount)
    TextView txtRunCount;
    @BindView(R.id.txtCurCycling)
    TextView txtCurCycling;
    @BindView(R.id.txtCurWalking)
    TextView txtCurWalking;
    @BindView(R.id.txtTargetDetail)
    TextView txtTargetDetail;
    @BindView(R.id.txtGoalCycling)
    TextView txtGoalCycling;
    @BindView(R.id.txtGoalWalking)
    TextView txtGoalWalking;
    @BindView(R.id.heartRateView)
    HeartRateView heartRateView;
    @BindView(R.id.heartStressView)
    HeartStressView heartStressView;
    @BindView(R.id.monthReportView)
    MonthReportView monthReportView;
    @BindView(R.id.txtWalkingDetail)
    TextView txtWalkingDetail;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.adSlideView)
    AdSlideView adSlideView;
    @BindView(R.id.flCalendar)
    FrameLayout flCalendar;
    @BindView(R.id.txtWalkingTitle)
    TextView txtWalkingTitle;
    @BindView(R.id.txtStressDetail)
    TextView txtStressDetail;
    @BindView(R.id.txtHeartDetail)
    TextView txtHeartDetail;
    @BindView(R.id.txtReportDetail)
    TextView txtReportDetail;
    @BindView(R.id.lineReportDevide)
    View lineReportDevide;
    @BindView(R.id.txtReportStatus)
    TextView txtReportStatus;
    @BindView(R.id.txtReportTime)
    TextView txtReportTime;
    @BindView(R.id.rlReportTitle)
    RelativeLayout rlReportTitle;
    @BindView(R.id.llReportDetail)
    LinearLayout llReportDetail;
    @BindView(R.id.imgWrite)
    ImageView imgWrite;
    @BindView(R.id.txtcurWeight)
    TextView txtcurWeight;
    @BindView(R.id.imgUserSex)
    ImageView imgUserSex;
    @BindView(R.id.chartWeight)
    ColumnChartView chartWeight;
    Unbinder unbinder;
    @BindView(R.id.txtTargetWeight)
    TextView txtTargetWeight;
    @BindView(R.id.btnTargetSet)
    TextView btnTargetSet;
    @BindView(R.id.btnHealthSet)
    TextView btnHealthSet;
    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.txtPeriodDetail)
    TextView txtPeriodDetail;
    @BindView(R.id.imgStatusDot)
    ImageView imgStatusDot;
    @BindView(R.id.imgWalking)
    ImageView imgWalking;
    @BindView(R.id.txtYear)
    TextView txtYear;
    @BindView(R.id.img3)
    TextView img3;

    /**
     * Stays null when the host activity does not implement IStatusListener.
     */
    private IStatusListener statusListener;
    private SensorManager sensorManager;
    /**
     * Created with the fragment. It posts the delayed extended load, and onDestroyView removes
     * whatever is still queued.
     */
    private Handler handler = new Handler();
    /** The loads on their way; dropped with the views they would write to. */
    private CompositeDisposable loads = new CompositeDisposable();
    /**
     * A new calendar view replaces this one each time displayCyclingState runs with non-null
     * rides. It stays null until then.
     */
    MaterialCalendarView healthCalendarView;
    /**
     * Marks one day on the calendar. The same instance is reused across calendar rebuilds, and
     * onDateSelected moves its date.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    /**
     * Captured once, when the fragment is constructed, in the yyyy-MM-dd form.
     */
    private String currentTime = ResUtil.getCurTime("yyyy-MM-dd");
    /**
     * substring(0, 4) takes the four year digits. substring(5, 7) on the next line takes the two
     * month digits, so a month of 03 parses to 3.
     */
    private int latestYear = Integer.parseInt(currentTime.substring(0, 4));
    private int latestMonth = Integer.parseInt(currentTime.substring(5, 7));
    private int currentYear = latestYear;

    private boolean isInitDate = false;
    /**
     * Month entries of the latest reports, set by showReport. updateMonthView strips a four-digit
     * year with its dash and then a leading zero, so an entry ending in -03 matches month 3.
     */
    private String[] recordMonth;
    /**
     * The month last drawn by updateMonthView. It starts at 0, so the first real month from 1 to
     * 12 always draws.
     */
    private int currentMonth;
    private int newMonth;
    private UserHealthInfo.Goal goal;
    /**
     * Image URLs of the latest report, kept so img1 and img2 can open a preview of the matching
     * index.
     */
    private List<String> latelyReportImg = new ArrayList<>();
    int flag = 0;

    /**
     * calorie and goal are set by showCalorieChart, after the first health-info response; before
     * it (or after it failed) both start empty here. Every argument must parse as a number, and
     * walk must parse as an integer, or this throws. Only the goal of a newly created Calorie is set.
     */
    public void updateKcalInfo(String kcal, String ride, String run, String walk) {
        // Creates empty holders when no health-info response has set them yet, so the parse calls
        // below have objects to write into.
        if(calorie == null) {
            calorie = new Calorie();
        }
        if (goal == null) {
            goal = new UserHealthInfo.Goal();
        }
        // The kcal target goes into both the calorie goal, shown as the ring's target text, and
        // the goal's calorie, which is sent to the target and sport screens.
        calorie.setGoal(Double.parseDouble(kcal));
        goal.setCycling(Double.parseDouble(ride));
        goal.setRun(Double.parseDouble(run));
        goal.setWalk(Integer.parseInt(walk));
        goal.setCalorie(Double.parseDouble(kcal));
        // Redraws the rings. showCalorieChart stores these same objects back into the fields.
        showCalorieChart(calorie, goal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is accepted without a listener.
        if (context instanceof IStatusListener) {
            statusListener = (IStatusListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivated(int statusCode) {
        // Data loads only for status 0 and only once login is verified; HEALTH_OF_PARTAL_CODE is the request code
        // handed to the login check. The refresh listener is set again on each such activation and
        // replaces the previous one.
        if (statusCode == 0) {
            if (App.verifyLogin(getActivity(), (AppCompatActivity) getActivity(), Constants.ActivityCode.HEALTH_OF_PARTAL_CODE)) {
                initData();
                refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshBase refreshView) {
                        initData();
                    }
                });
            }

        }

        // Runs for every status code, not only 0. Stored step data is sent when present; the regex
        // drops one leading '|', so "|a|b" is sent as "a|b".
        if (!StringHelper.isNullOrEmpty(SPHelper.getString("upload_step_data_string"))) {
            HealthService.getInstance().serviceProvider.
                    reportUserWalkData(HttpResHelper.createPartFromString(App.getCurrentUserId()),
                            HttpResHelper.createPartFromString(SPHelper.getString("upload_step_data_string")
                                    .replaceAll("^\\|", "")))
                    .compose(RxTransformers.<RespBase>common_trans())
                    .subscribe(new Consumer<RespBase>() {
                        @Override
                        public void accept(RespBase result) throws Exception {
                            // The stored string is emptied only after a successful response. On
                            // failure it stays and is sent again on the next activation.
                            SPHelper.put("upload_step_data_string", "");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(throwable.getMessage());
                        }
                    });
        }
    }

    private void initData() {
        // The user info is requested first and the extended info 800 ms later on the handler. Both
        // requests are added to loads, so destroying the view cancels them.
        loadUserHealthInfo();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserExtendInfo();
            }
        }, 800);
        // Called right after the requests are issued, so the pull indicator closes without waiting
        // for any response.
        refreshScrollView.onRefreshComplete();
    }

    private void loadCityData(double lng, double lat) {
    }

    /**
     * Builds twelve flags, index 0 for month 1: 0 means no report, 1 a report in another month, 2
     * a report in the current month. It redraws only when the month changes, so a repeat call with
     * the same month leaves the view as it is. recordMonth must be non-null.
     */
    private void updateMonthView(int currentMonth) {
        if (this.currentMonth != currentMonth) {
            this.currentMonth = currentMonth;
            int[] months = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            // The status starts as not uploaded with a gray dot, and turns green only if some
            // record matches the current month.
            txtReportStatus.setText("未上传");
            imgStatusDot.setImageResource(R.drawable.gray_dot);
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < recordMonth.length; j++) {
                    String monthRecord = recordMonth[j].replaceAll("^[0-9]{4}-", "").replaceAll("^0", "");
                    if (monthRecord.equals("" + (i + 1))) {
                        if (i + 1 == this.currentMonth) {
                            months[i] = 2;
                            txtReportStatus.setText("已上传");
                            imgStatusDot.setImageResource(R.drawable.green_dot);
                        } else {
                            months[i] = 1;
                        }
                        // The first matching record settles a month, so duplicate entries change
                        // nothing.
                        break;
                    }
                }
            }
            monthReportView.setMonthView(months);
        }
    }

    private void loadUserHealthInfo() {
        loads.add(HealthService.getInstance().serviceProvider
                .getUserHealthInfo(App.getCurrentUserId())
                .compose(RxTransformers.<UserHealthInfo>common_trans())
                .subscribe(new Consumer<UserHealthInfo>() {
                    @Override
                    public void accept(UserHealthInfo userHealthInfo) throws Exception {
                        txtGrids.showView(userHealthInfo.getDays() + "");
                        // The cast truncates, so a weight of 72.9 is shown as 72. setWeight and
                        // the click handlers use this same label format.
                        txtcurWeight.setText("当前体重：" + (int) userHealthInfo.getWeight().getCurrent() + "kg");
                        txtTargetWeight.setText("目标体重：" + (int) userHealthInfo.getWeight().getGoal() + "kg");
                        // Compares the user's sex with one literal. Any other value shows the
                        // second drawable.
                        imgUserSex.setImageResource(App.getCurrentUser().getSex().equals("男") ? R.drawable.img_nan : R.drawable.img_nv);
                        // showCalorieChart stores goal and calorie for later use.
                        // showHealthCalendar then writes totals that showStatData overwrites once
                        // the extended info arrives.
                        showWeightChart(userHealthInfo.getWeight().getLatelyweight());
                        showCalorieChart(userHealthInfo.getCalorie(), userHealthInfo.getGoal());
                        showHealthCalendar(userHealthInfo.getGoal());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures only raise a toast, and the previous values stay on screen.
                        ToastHelper.show(throwable.getMessage());
                    }
                }));
    }

    private void loadUserExtendInfo() {
        loads.add(HealthService.getInstance().serviceProvider
                .getUserExtendHealthInfo(App.getCurrentUserId())
                .compose(RxTransformers.<HealthExtendInfo>common_trans())
                .subscribe(new Consumer<HealthExtendInfo>() {
                    @Override
                    public void accept(HealthExtendInfo healthExtendInfo) throws Exception {
                        // Each call below needs its part of the response to be non-null, except
                        // ride, which displayCyclingState checks.
                        showStatData(healthExtendInfo.getStat());
                        displayCyclingState(healthExtendInfo.getRide());
                        showHeartRate(healthExtendInfo.getHeartrate());
                        // Replaces the fixed progress of 30 set by showHealthCalendar.
                        heartStressView.setProgress(healthExtendInfo.getPressure());
                        showReport(healthExtendInfo.getReport());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.show(throwable.getMessage());
                    }
                }));
        // Latitude is passed before longitude in this call. Slides start only when the response
        // has weather and at least one health report.
        loads.add(BikeService.getInstance().serviceProvider
                .getCityDynamicData(App.getCurrentUserId(), String.valueOf(App.getLat()), String.valueOf(App.getLng()))
                .filter(new Predicate<CityData>() {
                    @Override
                    public boolean test(CityData cityData) throws Exception {
                        return cityData != null;
                    }
                })
                .compose(RxTransformers.io())
                .subscribe(new Consumer<CityData>() {
                    @Override
                    public void accept(CityData cityData) throws Exception {
                        if (cityData.getWeather() != null && cityData.getHealthreports() != null
                                && cityData.getHealthreports().size() > 0) {
                            String[] imgStr = new String[cityData.getHealthreports().size()];
                            for (int i = 0; i < cityData.getHealthreports().size(); i++) {
                                // Image URLs are collected in list order and become the slide
                                // order.
                                imgStr[i] = cityData.getHealthreports().get(i).getImg();
                            }
                            adSlideView.start(imgStr);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures of this request are swallowed, with no toast, and the slides keep
                    // their previous state.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    private void showReport(HealthExtendInfo.ReportInfoList report) {
        // Without both the latest report and the month records, the whole report block is hidden.
        if (report.getLately() == null || report.getRecord() == null) {
            lineReportDevide.setVisibility(View.GONE);
            rlReportTitle.setVisibility(View.GONE);
            llReportDetail.setVisibility(View.GONE);
        } else {
            recordMonth = report.getRecord();
            // Assumes the time form year-MM-dd HH:mm:ss. With month 03 and day 15, the first
            // replace strips the year, its dash and the leading zero, leaving 3-15 and the time.
            // The second strips -15 and the time, leaving 3. Any other form fails to parse and
            // throws.
            int month = Integer.parseInt(report.getLately().getTime().replaceAll("^[0-9]{4}-0?", "").replaceAll("-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}$", ""));
            updateMonthView(month);
            // Only the year prefix is removed, so the text reads like 03-15 08:30:00.
            txtReportTime.setText(report.getLately().getTime().replaceAll("^[0-9]{4}-", ""));
            // Types 1 to 3 pick a label. Any other type leaves the previous text, and a
            // non-numeric type throws.
            switch (Integer.parseInt(report.getLately().getType())) {
                case 1:
                    txtReportDetail.setText("体检报告");
                    break;
                case 2:
                    txtReportDetail.setText("检验报告");
                    break;
                case 3:
                    txtReportDetail.setText("病例报告");
                    break;
            }
            // Cleared first so images of an earlier report cannot be previewed.
            latelyReportImg.clear();
            for (int i = 0; i < report.getLately().getImg().length; i++) {
                latelyReportImg.add(report.getLately().getImg()[i]);
            }
            // At most two images are loaded: index 0 into img1 and index 1 into img2, and the loop
            // stops at index 2. An ImageView without a matching image keeps what it showed before.
            int num = 3;
            if (report.getLately().getImg().length < 3) {
                num = report.getLately().getImg().length;
            }
            for (int i = 0; i < num; i++) {
                if (i == 0) {
                    ImageLoaderHelper.loadImg(img1, report.getLately().getImg()[i]);
                }
                if (i == 1) {
                    ImageLoaderHelper.loadImg(img2, report.getLately().getImg()[i]);
                }
                if (i == 2) {
                    break;
                }
            }
        }
    }

    /**
     * The average is always written. The chart is updated only when recent readings exist, and
     * otherwise keeps its old data.
     */
    private void showHeartRate(HealthExtendInfo.HeartRateList heartrate) {
        txtHeart.setText(heartrate.getAvg() + "");
        List<String> list = new ArrayList<>();
        if (heartrate.getLately() != null) {
            // One row per reading, {min, max}, at the same index as its time label in list.
            int[][] ps = new int[heartrate.getLately().size()][2];
            int i = 0;
            for (HeartRateInfo rate : heartrate.getLately()) {
                list.add(rate.getTime());
                ps[i][0] = rate.getMin();
                ps[i++][1] = rate.getMax();
            }
            heartRateView.setTimes(list.toArray(new String[list.size()]));
            heartRateView.setPs(ps);
        }
    }

    /**
     * Rides with status 1 go to the green days and status 2 to the red days; any other status is
     * ignored. With null rides the old calendar stays.
     */
    private void displayCyclingState(List<RideInfo> rides) {
        if (rides != null) {
            List<CalendarDay> calendarDays = new ArrayList<>();
            List<CalendarDay> calendarNotDays = new ArrayList<>();
            for (RideInfo ride : rides) {
                Calendar calendar = ResUtil.getCalendar(ride.getTime(), "yyyy-MM-dd");
                if (ride.getStatus() == 1) {
                    calendarDays.add(CalendarDay.from(calendar));
                } else if (ride.getStatus() == 2) {
                    calendarNotDays.add(CalendarDay.from(calendar));
                }
            }
            CalendarDay today = CalendarDay.today();
            oneDayDecorator.setDate(today.getDate());

            // The calendar is rebuilt from scratch on every call, so its decorators never pile up.
            flCalendar.removeAllViews();
            healthCalendarView = new MaterialCalendarView(getActivity());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) healthCalendarView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.leftMargin = DPIUtil.dip2px(12);
            lp.rightMargin = DPIUtil.dip2px(12);
            lp.topMargin = DPIUtil.dip2px(12);

            // Keeps the new view's default flags. The value applied last is these defaults with
            // bit 2 added, which replaces the 7 set below.
            int showOtherDates = healthCalendarView.getShowOtherDates();
            healthCalendarView.setSelectionColor(R.color.common_hint_tips);
            healthCalendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.arr_l));
            healthCalendarView.setRightArrowMask(getResources().getDrawable(R.drawable.arr_r));
            healthCalendarView.setWeekDayLabels(R.array.custom_weekdays);
            healthCalendarView.setWeekDayTextAppearance(R.style.CustomWeekDayTextAppearance);
            healthCalendarView.setDateTextAppearance(R.style.CustomDayTextAppearance);
            healthCalendarView.setHeaderTextAppearance(android.R.attr.textAppearanceSmall);
            healthCalendarView.setShowOtherDates(7);
            healthCalendarView.setClickable(false);
            // Taps come back to onDateSelected, which moves oneDayDecorator.
            healthCalendarView.setOnDateChangedListener(this);

            // Today starts selected and is also the date oneDayDecorator marks.
            healthCalendarView.setSelectedDate(today);
            showOtherDates |= 2;
            healthCalendarView.setShowOtherDates(showOtherDates);

            // Green marks the status 1 days and red the status 2 days.
            healthCalendarView.addDecorators(
                    new SelectorDecorator(getActivity()),
                    oneDayDecorator,
                    new EventDecorator(Color.parseColor("#3AC836"), calendarDays),
                    new EventDecorator(Color.RED, calendarNotDays));

            flCalendar.addView(healthCalendarView);
        }
    }

    private void showStatData(HealthExtendInfo.Stat stat) {
        txtTodayCycling.setText("" + stat.getTotalcycling());
        txtWalkingCount.setText("" + stat.getTotalwalk());
        txtRunCount.setText("" + stat.getTotalrun());
    }

    /**
     * Writes the same two totals that showStatData later replaces with the extended statistics.
     */
    private void showHealthCalendar(UserHealthInfo.Goal goal) {
        txtTodayCycling.setText("" + goal.getTotalcycling());
        txtWalkingCount.setText("" + goal.getTotalwalk());

        // A placeholder progress until the extended info sets the real pressure.
        heartStressView.setProgress(30);
    }

    /**
     * Set by showCalorieChart and reused by updateKcalInfo so a goal change can redraw without a
     * new request.
     */
    private Calorie calorie;

    /**
     * The calorie ring splits 180 degrees by share. With walk 100, cycling 50 and run 50 the total
     * is 200, so cycling gets 45 degrees and the walking end lands at 90 + 45 = 135. The main
     * sweep is 135 and the second sweep 45. Each angle is clamped to 180.
     */
    private void showCalorieChart(Calorie calorie, UserHealthInfo.Goal goal) {
        this.goal = goal;
        this.calorie = calorie;
        double targetVal = calorie.getWalk() + calorie.getCycling() + calorie.getRun();
        // The sum is shown as a double string, such as 200.0.
        calorieCircleBar.setDisplayValue("" + targetVal);
        calorieCircleBar.setDesText("目标" + ((int) calorie.getGoal()));
        float cycling = (float) (180 * calorie.getCycling() / targetVal);
        float walking = (float) (180 * calorie.getWalk() / targetVal) + cycling;
        calorieCircleBar.setSweepAngle(walking > 180 ? 180 : walking);
        calorieCircleBar.setmSecSweepAngle(cycling > 180 ? 180 : cycling);

        goalCyclingBar.setWheelColor(Color.parseColor("#47DD92"));
        // Progress against goal on the same 180-degree scale: 5 cycled of a goal of 10 gives 90. A
        // zero goal with nonzero progress gives an infinite angle, which the clamp turns into 180.
        cycling = (float) (180 * goal.getTotalcycling() / goal.getCycling());
        // The float factor makes this division fractional even if both getters return integers.
        float hikingCount = (float) 180 * goal.getTotalwalk() / goal.getWalk();
        goalCyclingBar.setSweepAngle(cycling > 180 ? 180 : cycling);

        goalWalkingBar.setWheelColor(Color.parseColor("#FAD556"));
        goalWalkingBar.setSweepAngle(hikingCount > 180 ? 180 : hikingCount);

        txtCurCycling.setText("" + calorie.getCycling());
        txtCurWalking.setText("" + calorie.getWalk());
        txtGoalCycling.setText("" + goal.getTotalcycling());
        txtGoalWalking.setText("" + goal.getTotalwalk());
    }

    private void showWeightChart(List<WeightInfo> latelyweight) {
        // A null list draws an empty chart with its axes.
        if (latelyweight == null) {
            latelyweight = new ArrayList<>();
        }
        int numSubcolumns = latelyweight.size();
        boolean hasAxes = true;
        boolean hasAxesNames = false;
        boolean hasLabels = false;
        boolean hasLabelsOnlyForSelected = false;
        boolean hasLines = false;
        boolean isStack = true;

        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;

        List<AxisValue> xAxisValue = new ArrayList<>();
        List<AxisValue> yAxisValue = Arrays.asList(
                new AxisValue(0).setLabel("0"),
                new AxisValue(20).setLabel("20"),
                new AxisValue(40).setLabel("40"),
                new AxisValue(60).setLabel("60"),
                new AxisValue(80).setLabel("80"),
                new AxisValue(100).setLabel("100"),
                new AxisValue(120).setLabel("120")
        );
        int flag = 0;
        for (WeightInfo w : latelyweight) {
            // Clamps the stored weight itself to 120, the top label of the y axis.
            w.setWeight(w.getWeight() > 120 ? 120 : w.getWeight());
            values = new ArrayList<>();
            // each column is stacked from segments of 6 kg
            double temp = w.getWeight() / 6;
            // A weight of 72 gives 12 segments: 11 of 6 make 66, and the last is 72 - 66 = 6. A
            // weight of 0 gives no segments and an empty column.
            int rounds = (int) Math.ceil(temp);
            for (int i = 0; i < rounds; i++) {
                SubcolumnValue value;
                if (i == rounds - 1) {
                    // The first column, where flag is 0, is drawn red and all later ones green.
                    value = new SubcolumnValue((float) (w.getWeight() - (rounds - 1) * 6), Color.parseColor(flag == 0 ? "#EC0000" : "#4BA834"));
                } else {
                    value = new SubcolumnValue(6, Color.parseColor(flag == 0 ? "#EC0000" : "#4BA834"));
                }
                values.add(value);
            }
            final Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            columns.add(column);
            // Columns are placed at indexes 0, 1, 2 and so on, each labeled with its time
            // reformatted to MM/dd.
            xAxisValue.add(new AxisValue(flag++).setLabel(ResUtil.getCurTime(w.getTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd")));
        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setStacked(isStack);

        if (hasAxes) {
            Axis axisX = new Axis(xAxisValue);
            Axis axisY = new Axis(yAxisValue).setHasLines(hasLines)
                    .setHasSeparationLine(true).setAutoGenerated(true);
            axisX.setTextSize(9);
            axisY.setTextSize(12);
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
        // Zoom is off, so a touch on the chart reaches the click handler, which opens the weight
        // record screen.
        chartWeight.setZoomEnabled(false);
        chartWeight.setColumnChartData(data);
    }

    @Override
    public boolean isBackLast() {
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_health_v2;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        //If you change a decorate, you need to invalidate decorators
        oneDayDecorator.setDate(date.getDate());
        // healthCalendarView is non-null here, since this listener is set only on the view that
        // displayCyclingState builds.
        healthCalendarView.invalidateDecorators();
    }

    @Override
    public void onDestroyView() {
        // The delayed load and the loads on their way would write to the unbound views.
        handler.removeCallbacksAndMessages(null);
        loads.clear();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * One handler for every clickable view. Most branches open a screen through the host activity;
     * img1 and img2 open a preview of the report image at that index.
     */
    @OnClick({R.id.btnTargetSet, R.id.btnHealthSet, R.id.imgWrite, R.id.imgLastMonth, R.id.chartWeight, R.id.txtCalorieDetail,
            R.id.txtRideDetail, R.id.txtWalkingDetail, R.id.txtGrids, R.id.txtHeartDetail, R.id.txtTargetDetail,
            R.id.txtHealthReportDetail, R.id.txtPeriodDetail, R.id.imgCamera, R.id.monthReportView, R.id.img1, R.id.img2, R.id.img3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgWrite: {
                Intent intent = new Intent(getActivity(), WeightSetAcitivy.class);
                // Strips the label prefix and the kg suffix, so a label built from 72 passes "72".
                // This relies on the format written by loadUserHealthInfo and setWeight.
                intent.putExtra("weight_of_current", txtcurWeight.getText().toString().replaceAll("当前体重：", "").replaceAll("kg", ""));
                intent.putExtra("weight_of_target", txtTargetWeight.getText().toString().replaceAll("目标体重：", "").replaceAll("kg", ""));
                // The request is started on the host activity, so its request codes return to
                // the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, Constants.ActivityCode.HEALTH_OF_SET_WEIGHT_CODE);
            }
            break;
            case R.id.chartWeight: {
                // Passes the same two numbers as the weight edit branch, but starts the activity
                // without a request code.
                Intent intent = new Intent(getActivity(), WeightRecordActivity.class);
                intent.putExtra("weight_of_current", txtcurWeight.getText().toString().replaceAll("当前体重：", "").replaceAll("kg", ""));
                intent.putExtra("weight_of_target", txtTargetWeight.getText().toString().replaceAll("目标体重：", "").replaceAll("kg", ""));
                getActivity().startActivity(intent);
            }
            break;
            case R.id.txtCalorieDetail:
            case R.id.txtRideDetail:
            case R.id.txtWalkingDetail: {
                Intent intent = new Intent(getActivity(), SportDataAcitivity.class);
                // Target extras are sent only once a goal is known, either from the health-info
                // response or from updateKcalInfo. Before that the activity gets none.
                if (goal != null) {
                    intent.putExtra("sport_target_ride", "" + goal.getCycling());
                    intent.putExtra("sport_target_walk", "" + goal.getWalk());
                    intent.putExtra("sport_target_run", "" + goal.getRun());
                    intent.putExtra("sport_target_kcal", "" + goal.getCalorie());
                }
                // Type 1 selects the ride list and 2 the walking list. The calorie detail sends no
                // type.
                if (view.getId() == R.id.txtRideDetail) {
                    intent.putExtra("type_of_sport_goal_list", 1);
                }
                if (view.getId() == R.id.txtWalkingDetail) {
                    intent.putExtra("type_of_sport_goal_list", 2);
                }
                getActivity().startActivity(intent);
            }
            break;
            case R.id.btnTargetSet:
            case R.id.btnHealthSet:
                Intent intent = new Intent(getActivity(), TargetSetActivity.class);
                if (goal != null) {
                    intent.putExtra("sport_target_ride", "" + goal.getCycling());
                    intent.putExtra("sport_target_walk", "" + goal.getWalk());
                    intent.putExtra("sport_target_run", "" + goal.getRun());
                    intent.putExtra("sport_target_kcal", "" + goal.getCalorie());
                }
                // Started on the host activity, so this request code also returns to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, Constants.ActivityCode.HEALTH_OF_SET_SPOERT_TARGET);
                break;
            case R.id.txtTargetDetail: {
                getActivity().startActivity(new Intent(getActivity(), SportRecordListActivity.class));
                break;
            }
            case R.id.txtHealthReportDetail: {
                getActivity().startActivity(new Intent(getActivity(), ReportActivity.class));
                break;
            }
            case R.id.imgCamera: {
                new HealthReportTypeChoose().show(getActivity().getSupportFragmentManager());
                break;
            }
            // The month view and the third slot both open the report list, not a preview.
            case R.id.monthReportView:
            case R.id.img3:
                getActivity().startActivity(new Intent(getActivity(), ReportActivity.class));
                break;
            case R.id.img1: {
                // Previews only when the list has an entry at this index and that entry is not
                // empty. Otherwise a toast is shown.
                if (latelyReportImg.size() >= 1 && !StringHelper.isNullOrEmpty(latelyReportImg.get(0))) {
                    Intent previewIntent = new Intent(getActivity(), ReviewImgActivity.class);
                    previewIntent.putExtra("img", latelyReportImg.get(0));
                    startActivity(previewIntent);
                } else {
                    showToast("没有要预览的图片");
                }
            }
            break;
            case R.id.img2: {
                if (latelyReportImg.size() >= 2 && !StringHelper.isNullOrEmpty(latelyReportImg.get(1))) {
                    Intent previewIntent = new Intent(getActivity(), ReviewImgActivity.class);
                    previewIntent.putExtra("img", latelyReportImg.get(1));
                    startActivity(previewIntent);
                } else {
                    showToast("没有要预览的图片");
                }
            }
            break;

        }
    }

    /**
     * Writes the same label format that onViewClicked strips, so both must change together.
     */
    public void setWeight(String curWeight, String tarWeight) {
        txtcurWeight.setText("当前体重：" + curWeight + "kg");
        txtTargetWeight.setText("目标体重：" + tarWeight + "kg");
    }
}
