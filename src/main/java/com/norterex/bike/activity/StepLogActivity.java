/*
 * Lists step log records from the local SQLite database, newest LogID first. initCtrls opens the
 * database and attaches an adapter over stepLogList. Half a second later it reads every StepLogs
 * row into that same list and refreshes the adapter. Each row shows the step count, the time text
 * and whether the entry was updated.
 */
package com.norterex.bike.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.model.DB.MyDBHelper;

import java.util.ArrayList;
import java.util.List;

public class StepLogActivity extends BaseActivity {

  private MyAdapter adapter;
  private SQLiteDatabase db;
  private MyDBHelper dbHelper;
  @BindView(R.id.listStepLog)
  ListView listStepLog;
  /**
   * Holds the row being drawn; getView reassigns it for every position, so it is meaningful only
   * inside one getView call.
   */
  private StepLog stepLog;
  /**
   * This same list instance is handed to the adapter, so rows appended here appear after
   * notifyDataSetChanged.
   */
  private List<StepLog>stepLogList = new ArrayList<>();


  @Override
  protected void initCtrls(Bundle savedInstanceState) {
    setTxtToolbarTitle("记步日志");
    hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

    dbHelper = new MyDBHelper(this, "hbv2.db", null, 4);
    db = dbHelper.getWritableDatabase();

    adapter = new MyAdapter(this, R.layout.step_log_item, stepLogList);
    listStepLog.setAdapter(adapter);

    // The query runs after a 500 ms delay on the thread that called initCtrls, through a Handler
    // created here.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The reads below depend on the column order of select *: index 1 is the steps, 2 the time
        // text and 3 the update flag; index 0 is not read.
        String findSql = "select * from StepLogs order by LogID DESC";
        Cursor cur = db.rawQuery(findSql,null);
        // An empty table leaves the list empty, but the adapter is still notified.
        while(cur.moveToNext()){
          stepLogList.add(new StepLog(cur.getInt(1),cur.getString(2),cur.getInt(3)));
        }
        adapter.notifyDataSetChanged();
      }
    }, 500);

  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_step_log;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fills the @BindView fields such as listStepLog after the base onCreate has run.
    ButterKnife.bind(this);

  }

  /**
   * Keeps the same list it passes to ArrayAdapter, so list.get(position) matches the count the
   * superclass reports.
   */
  public class MyAdapter extends ArrayAdapter<StepLog> {

    int resourceID;
    private List<StepLog> list;

    public MyAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<StepLog> objects) {
      super(context, resource, objects);

      resourceID = resource;
      list = objects;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

      stepLog = list.get(position);
      ViewHolder viewHolder = new ViewHolder();

      View view;

      // A row is inflated only when no recycled view is given. Its holder is stored as the tag so
      // that a recycled row reuses the TextViews already found.
      if (convertView == null) {

        view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
        view.setTag(viewHolder);

        viewHolder.txtDesc = view.findViewById(R.id.stepNum);
        viewHolder.txtTime = view.findViewById(R.id.time);
        viewHolder.txtUpdateSp = view.findViewById(R.id.txtUpdateSP);

      } else {

        view = convertView;
        viewHolder = (ViewHolder) view.getTag();

      }

      // Adding the int to an empty string makes it text; passing the int alone would pick the
      // setText overload that takes a string resource id.
      viewHolder.txtDesc.setText(""+stepLog.getSystemSteps());
      viewHolder.txtTime.setText(stepLog.getLogTime());

      // Only the value 1 counts as updated; any other value, such as 0, shows the not-updated
      // label.
      if(stepLog.getIsUpdate()==1){
        viewHolder.txtUpdateSp.setText("更新");
      }else{
        viewHolder.txtUpdateSp.setText("未更新");
      }

      return view;
    }

    class ViewHolder {
      TextView txtDesc;
      TextView txtTime;
      TextView txtUpdateSp;
    }
  }

  /**
   * Row model for one StepLogs record; isUpdate is an int flag, read as described in getView.
   */
  public class StepLog {
    int systemSteps;
    String logTime;
    int isUpdate;

    public int getIsUpdate() {
      return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
      this.isUpdate = isUpdate;
    }

    public StepLog(int steps,String time,int update) {
      this.systemSteps = steps;
      this.logTime = time;
      this.isUpdate = update;
    }

    public int getSystemSteps() {
      return systemSteps;
    }

    public void setSystemSteps(int systemSteps) {
      this.systemSteps = systemSteps;
    }

    public String getLogTime() {
      return logTime;
    }

    public void setLogTime(String logTime) {
      this.logTime = logTime;
    }
  }

}
