/*
 * Records step counts from the hardware step counter into the StepRecord and StepLogs tables, one
 * StepRecord row per hour, and queues finished hours for upload in a preference string. Each
 * handled sensor event is compared with the newest StepRecord row. A new day spreads the steps
 * since that row over the days between, a new hour closes the row and opens another, and the same
 * hour adds to the row. StepRecord keeps the sensor's running total, so each count is a difference
 * between readings. After each handled event, StepTimeCounter blocks further handling for ten
 * minutes.
 */
package com.norterex.bike.utils.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norterex.bike.model.DB.MyDBHelper;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.SPHelper;
import com.norterex.bike.utils.helper.StringHelper;

public class StepService extends Service {

    private SensorManager sensorManager;
    private Sensor countSensor;
    private MyDBHelper dbHelper;
    private SQLiteDatabase db;

    private boolean isRunning = false;
    private boolean isUpdate = true;

    /**
     * Ten-minute window with one-second ticks; only onFinish does anything, and it reopens event
     * handling.
     */
    private StepTimeCounter counter = new StepTimeCounter(10 * 60 * 1000, 1000);

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new MyDBHelper(this, "hbv2.db", null, 4);
        db = dbHelper.getWritableDatabase();
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.registerListener(sensorEventListener, countSensor, SensorManager.SENSOR_DELAY_UI);
    }

    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (isUpdate) {
                // The substrings rely on the fixed yyyy-MM-dd HH:mm:ss layout, which is also the
                // layout stored in CreateTime and parsed back below.
                String curTime = ResUtil.getCurTime("yyyy-MM-dd HH:mm:ss");
                int cur_year = Integer.parseInt(curTime.substring(0, 4));
                int cur_month = Integer.parseInt(curTime.substring(5, 7));
                int cur_day = Integer.parseInt(curTime.substring(8, 10));
                int cur_hour = Integer.parseInt(curTime.substring(11, 13));
                String findSql = "select * from StepRecord order by StepInfoID DESC limit 1";
                // Columns of the newest row are read by position: 0 as the row id, 1 as the stored
                // sensor total, 2 as the steps counted for its hour, and 3 as its time text.
                Cursor cur = db.rawQuery(findSql, null);//寻找最后一条记录
                // On the first reading ever, the row keeps the sensor total as its base, with zero
                // counted steps.
                if (cur.getCount() <= 0) {
                    //如果没有记录则新建记录
                    saveNewRecord((int) event.values[0], (int) event.values[0], curTime);
                    saveNewLog((int) event.values[0], curTime, false);
                } else {
                    cur.moveToFirst();
                    String lastTime = cur.getString(3);
                    int last_year = Integer.parseInt(lastTime.substring(0, 4));
                    int last_month = Integer.parseInt(lastTime.substring(5, 7));
                    int last_day = Integer.parseInt(lastTime.substring(8, 10));
                    int last_hour = Integer.parseInt(lastTime.substring(11, 13));

                    if (last_year != cur_year || last_month != cur_month || last_day != cur_day) {
                        //日期变化，新建记录并按天分摊步数
                        // The last record's hour is queued first, as on a new hour.
                        setUploadStr(last_year + "-" + last_month + "-" + last_day + " " + last_hour + ":00:00," + cur.getInt(2));
                        // The finished row is marked uploaded, and today's row starts with zero
                        // counted steps. The steps since the last reading are spread over the
                        // skipped days instead.
                        db.execSQL("update StepRecord set IsUpload=1 where StepInfoID=?", new Object[]{cur.getInt(0)});
                        saveNewRecord((int) event.values[0], (int) event.values[0], curTime);
                        int sumSteps = 0;//上一次到这一次的步数
                        //判断是否重启过（或者时间是否改变）
                        if (cur.getInt(1) > (int) event.values[0]) {
                            // A stored total above the current reading means the counter restarted
                            // from zero, so the whole reading counts.
                            sumSteps = (int) event.values[0];
                        } else {
                            sumSteps = (int) event.values[0] - cur.getInt(1);
                        }
                        String peroidDataStr = "";
                        int avaSteps = 0;
                        if (last_year == cur_year && last_month == cur_month) {
                            //如果是同年月
                            avaSteps = (sumSteps / (cur_day - last_day));
                            //遍历日期，拼接字符串
                            for (int i = 0; i < cur_day - last_day; i++) {
                                // Same month: there is one entry per day, from the last day up to
                                // yesterday, at 22:00, each with the integer average. For example,
                                // last day 3, today 5 and 900 steps give 450 for days 3 and 4; any
                                // remainder is dropped.
                                peroidDataStr += "|";
                                // Numbers are joined as plain ints, so a month of 3 is written as
                                // 3, not 03.
                                peroidDataStr += (cur_year + "-" + cur_month + "-" + (last_day + i) + " 22:00:00," + avaSteps);
                            }
                        } else if ((last_year == cur_year && last_month + 1 == cur_month) || (cur_year == last_year + 1 && last_month == 12 && cur_month == 1)) {
                            //如果是相邻的两个月
                            //先获取到最后记录的月份天数
                            int mDays = ResUtil.getDayNums(cur_year, last_month);
                            //计算平均步数
                            avaSteps = (sumSteps / ((mDays - last_day) + cur_day));
                            //上个月拼接（含月末那天）
                            for (int i = 0; i <= mDays - last_day; i++) {
                                // Adjacent months: the divisor equals the entry count, which runs
                                // from last_day through the month end plus days 1 to yesterday.
                                // For example, if getDayNums gives 31, last day 30, today the 2nd
                                // and 800 steps give 800 / 3 = 266 for days 30, 31 and 1. For
                                // longer gaps, no entries are built.
                                peroidDataStr += "|";
                                peroidDataStr += (last_year + "-" + last_month + "-" + (last_day + i) + " 22:00:00," + avaSteps);
                            }
                            //这个月拼接
                            for (int i = 1; i < cur_day; i++) {
                                peroidDataStr += "|";
                                peroidDataStr += (cur_year + "-" + cur_month + "-" + i + " 22:00:00," + avaSteps);
                            }
                        }

                        saveNewLog((int) event.values[0], curTime, true);

                        // Each entry was prefixed with a separator; the leading one is stripped
                        // because setUploadStr adds its own.
                        peroidDataStr = peroidDataStr.replaceAll("^\\|", "");
                        setUploadStr(peroidDataStr);

                    } else if (last_hour != cur_hour) {
                        //和上次时间不是同一个小时
                        String lastStr = last_year + "-" + last_month + "-" + last_day + " " + last_hour + ":00:00," + cur.getInt(2);
                        // A new hour within the same day queues the finished hour's counted steps
                        // and marks its row uploaded by id.
                        setUploadStr(lastStr);
                        String upSql = "update StepRecord set IsUpload=1 where StepInfoID=" + cur.getInt(0);
                        db.execSQL(upSql);
                        //新建记录
                        if (cur.getInt(1) > (int) event.values[0]) {
                            // After a counter restart the base is 0, so the whole reading counts
                            // toward the new hour.
                            saveNewRecord((int) event.values[0], 0, curTime);
                        } else {
                            // Row at 1000 system steps, sensor at 1100: the new row stores the
                            // 1100 - 1000 = 100 steps of the new hour.
                            saveNewRecord((int) event.values[0], cur.getInt(1), curTime);
                        }
                        saveNewLog((int) event.values[0], curTime, true);
                    } else {
                        //更新上次记录
                        String upSql = "";
                        if (cur.getInt(1) > (int) event.values[0]) {
                            // Same hour after a counter restart: the whole reading is added to the
                            // hour's count.
                            upSql = "update StepRecord set CreateTime='" + curTime + "',UploadSteps=" + ((int) event.values[0] + cur.getInt(2)) + ",SystemSteps=" + (int) event.values[0] + " where StepInfoID=" + cur.getInt(0);
                            db.execSQL(upSql);
                            saveNewLog((int) event.values[0], curTime, false);
                        } else {
                            // Same hour: the count grows by the rise in the sensor total. For
                            // example, a stored total of 1000 with 100 counted and a reading of
                            // 1150 give 250 counted and a new total of 1150.
                            upSql = "update StepRecord set CreateTime='" + curTime + "',UploadSteps=" + ((int) event.values[0] + cur.getInt(2) - cur.getInt(1)) + ",SystemSteps=" + (int) event.values[0] + " where StepInfoID=" + cur.getInt(0);
                            db.execSQL(upSql);
                            saveNewLog((int) event.values[0], curTime, true);
                        }
                    }
                }
                cur.close();
                //更新结束，开启计时器，计时器运行期间不收集记录
                isUpdate = false;
                // Every handled event starts the ten-minute timer. Readings that arrive before it
                // finishes are dropped entirely, not queued.
                counter.start();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    class StepTimeCounter extends CountDownTimer {
        public StepTimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Lets onSensorChanged handle the next reading.
            isUpdate = true;
        }
    }

    //保存新的记录
    private void saveNewRecord(int systemSteps, int baseSteps, String createTime){
        // UploadSteps is systemSteps minus baseSteps, so passing the same value for both gives a
        // row with zero counted steps.
        String insertStr = "insert into StepRecord(SystemSteps,UploadSteps,CreateTime,IsUpload) values(" + systemSteps
                + "," + (systemSteps - baseSteps) + ",'" + createTime + "',0)";
        db.execSQL(insertStr);
    }
    //保存日志数据 ,systemSteps-当前步数，createTime-创建时间，isUpdate-是否是更新
    private void saveNewLog(int systemSteps, String createTime, Boolean isUpdate) {
        int up = 0;
        if (isUpdate) {
            up = 1;
        }
        String logStr = "insert into StepLogs(SystemSteps,CreateTime,IsUpdate) values(" + systemSteps + ",'" + createTime + "'," + up + ")";
        db.execSQL(logStr);
    }
    //更新需要上传的字符串
    private void setUploadStr(String newUpStr) {
        // Entries accumulate in one preference string, separated by |, each made of time text and
        // a step count joined by a comma.
        String uploadData = SPHelper.getString("upload_step_data_string");
        String allStr = uploadData;
        if (StringHelper.isNullOrEmpty(uploadData)) {
            allStr = newUpStr;
        } else {
            allStr += "|" + newUpStr;
        }
        SPHelper.put("upload_step_data_string", allStr);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            isRunning = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up, and the timer that the last event started.
        sensorManager.unregisterListener(sensorEventListener);
        counter.cancel();
        dbHelper.close();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService returns this running instance.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

}
