/*
 * Shows a user's goal records for one sport type as a paged list, with a year header row at each
 * record whose year differs from the one before it. initCtrls reads the type and time range from
 * the intent extras, attaches an adapter over the activity's goalList and asks for the first page.
 * loadData appends each page to that shared list. Binding the last row while canLoadMore is set
 * raises destPage and calls loadData again, so scrolling to the end drives paging. reLoad switches
 * type by cancelling the pending request, clearing the list and the adapter's year bookkeeping,
 * and starting again at page 1.
 */
package com.norterex.bike.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Health.GoalInfoList;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.SportRecordTopSelectBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SportRecordListActivity extends RxBaseActivity {

    private GoalListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.topSelectBar)
    SportRecordTopSelectBar topSelectBar;
    private Bundle bundle;
    private Intent intent;
    /**
     * Page number loadData requests next; it starts at 1, is raised by a last-row bind and is
     * lowered again when a request fails.
     */
    private int destPage=1;
    /**
     * Whether a bind of the last row may ask for the next page: not while a page is on its way,
     * nor after an empty page.
     */
    private boolean canLoadMore=false;
    /**
     * The page request on its way; a type switch drops it, so its records can't join the new
     * type's list.
     */
    private Disposable pageLoad;
    //当前目标类型
    private int currentDataType=1;
    /**
     * Both bounds stay "-1" unless the intent carries them, and are passed to getUserGoalDetail as
     * given.
     */
    private String startTime="-1";
    private String endTime="-1";
    /**
     * This same list object is handed to the adapter, so records appended here are what it shows.
     */
    private List<GoalInfoList.GoalInfo> goalList=new ArrayList<>();


    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // When the login check fails the method stops here, so no adapter is set and no page is
        // requested.
        if (!App.verifyLogin(this, this)) return;

        intent=getIntent();
        if(intent!=null){
            bundle=intent.getExtras();
            if(bundle!=null){
                //通过type区分骑行还是步行
                currentDataType=bundle.getInt("type_of_sport_goal_list",1);
                startTime=bundle.getString("goal_list_start_time","-1");
                endTime=bundle.getString("goal_list_end_time","-1");
            }
        }
        topSelectBar.setCurrentType(currentDataType);

        adapter=new GoalListAdapter(goalList);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        loadData();

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_ride_record_activity;
    }

    /**
     * Requests page destPage and shows the loading row until the answer arrives; canLoadMore is
     * cleared first so binds during the request cannot start a second one. A non-empty page is
     * appended and reopens paging. An empty page leaves paging closed, with one toast when nothing
     * was ever loaded and another when the end is reached.
     */
    private void loadData() {
        llLoadMore.setVisibility(View.VISIBLE);
        canLoadMore=false;
        String UserID=App.getCurrentUserId();
        pageLoad=HealthService.getInstance().serviceProvider.getUserGoalDetail(UserID,startTime,endTime,currentDataType,destPage).compose(RxTransformers.common_trans()).subscribe(
                result->{
                    llLoadMore.setVisibility(View.GONE);
                    if((result.getData()==null||result.getData().size()==0)&&goalList.size()==0) {showToast("暂无数据");return;}
                    else if((result.getData()==null||result.getData().size()==0)&&goalList.size()!=0) {showToast("已加载全部数据");}
                    else{
                        goalList.addAll(result.getData());
                        canLoadMore=true;
                        adapter.notifyDataSetChanged();
                    }
                },
                ex->{
                    llLoadMore.setVisibility(View.GONE);
                    // The failed page is asked for again at the next bind of the last row.
                    destPage--;
                    canLoadMore=true;
                    showToast(ex.getMessage());
                }
        );
    }

    //重载数据方法
    public void reLoad(int type){
        // Switching type resets paging to page 1 and empties the shared list before the new type's
        // first page is requested.
        currentDataType=type;
        destPage=1;
        if(pageLoad!=null) pageLoad.dispose();
        goalList.clear();
        // Rows are judged anew for the new type's records.
        adapter.startIdMap.clear();
        adapter.allIDs.clear();
        adapter.CurrentYear="";
        // Setting the same adapter again makes the RecyclerView drop its current holders, so
        // onCreateViewHolder inflates rows anew with the layouts for the new currentDataType.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Shows each record as a plain row, or as a row with a year header when it is the first one
     * met in a new year; the year bookkeeping lives in startIdMap, allIDs and CurrentYear.
     */
    public class GoalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private static final int COMMON_ITEM = 0;
        private static final int YEAR_ITEM=1;
        /**
         * Set and returned by getItemViewType; onBindViewHolder goes by the holder's own type.
         */
        private int currentType=COMMON_ITEM;
        /**
         * Year of the record that most recently started a header, compared against the first four
         * characters of each newly seen record's time.
         */
        private String CurrentYear="";
        private String showTime;

        /**
         * Both maps are used as sets of positions written as strings: allIDs holds positions
         * already judged, startIdMap those judged to start a year.
         */
        private Map<String,String> startIdMap=new HashMap<>();
        private Map<String,String> allIDs=new HashMap<>();

        private List<GoalInfoList.GoalInfo> dataList=new ArrayList<>();

        public GoalListAdapter(List<GoalInfoList.GoalInfo> data){
            dataList=data;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // The layout is picked at creation time from currentDataType: 2 inflates the walking
            // layouts, any other value the riding ones.
            if(viewType==COMMON_ITEM){
                View view;
                if(currentDataType==2) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_walk_record_item, parent, false);
                }else{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_riding_record_item, parent, false);
                }
                holder=new GoalViewHolder(view);
            }else{
                View view;
                if(currentDataType==2) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_walk_goal_year_item, parent, false);
                }else{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_goal_item_year, parent, false);
                }
                holder=new YearViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder.getItemViewType()==COMMON_ITEM){
                // For a time like "2020-05-03 08:15:30" the three replacements give "2020-05-03
                // 08:15", then "05-03 08:15", then "05/03 08:15".
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "").replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((GoalViewHolder)holder).txtDay.setText(showTime);
                ((GoalViewHolder)holder).txtGoal.setText(""+dataList.get(position).getGoal());
                ((GoalViewHolder)holder).txtReal.setText(""+dataList.get(position).getReal());
                int rate=(int)(dataList.get(position).getReal()/dataList.get(position).getGoal()*100);
                ((GoalViewHolder)holder).txtRate.setText(Integer.toString(rate));
                //最后一个数据时，页数+1并加载下一页数据
                if(position==this.getItemCount()-1&&canLoadMore){
                    // A bind of the last row asks for the next page, so reaching the end of the
                    // list drives paging.
                    destPage++;
                    SportRecordListActivity.this.loadData();
                }
            }else{
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "").replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((YearViewHolder)holder).txtYear.setText(dataList.get(position).getTime().substring(0,4));
                ((YearViewHolder)holder).txtDay.setText(showTime);
                ((YearViewHolder)holder).txtGoal.setText(""+dataList.get(position).getGoal());
                ((YearViewHolder)holder).txtReal.setText(""+dataList.get(position).getReal());
                int rate=(int)(dataList.get(position).getReal()/dataList.get(position).getGoal()*100);
                ((YearViewHolder)holder).txtRate.setText(""+rate);
                //最后一个数据时，页数+1并加载下一页数据
                if(position==this.getItemCount()-1&&canLoadMore){
                    destPage++;
                    SportRecordListActivity.this.loadData();
                }
            }
        }
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A position is judged only on its first query, against the year of the position
            // judged just before it, so the result relies on positions first being asked in list
            // order; later queries reuse the stored answer.
            if(!allIDs.containsKey(""+position)) {
                allIDs.put("" + position, "" + position);
                // Example: times in 2019, 2019 and 2020 at positions 0, 1 and 2 give a header at 0
                // (CurrentYear starts empty), a plain row at 1 and a header at 2.
                if (!dataList.get(position).getTime().substring(0, 4).equals(CurrentYear)) {
                    startIdMap.put("" + position, "" + position);
                    CurrentYear = dataList.get(position).getTime().substring(0, 4);
                }
            }
            if(startIdMap.containsKey(""+position)){
                currentType=YEAR_ITEM;
            }else{
                currentType=COMMON_ITEM;
            }
            return currentType;
        }

        //带年份标题的item的ViewHolder
        class YearViewHolder extends RecyclerView.ViewHolder{
            TextView txtYear;
            TextView txtDay;
            TextView txtGoal;
            TextView txtReal;
            TextView txtRate;

            public YearViewHolder(View itemView) {
                super(itemView);
                txtYear=itemView.findViewById(R.id.txtYear);
                txtDay=itemView.findViewById(R.id.txtDay);
                txtGoal=itemView.findViewById(R.id.txtGoal);
                txtReal=itemView.findViewById(R.id.txtReal);
                txtRate=itemView.findViewById(R.id.txtRate);
            }
        }

        class GoalViewHolder extends RecyclerView.ViewHolder {
            TextView txtDay;
            TextView txtGoal;
            TextView txtReal;
            TextView txtRate;

            public GoalViewHolder(View itemView) {
                super(itemView);
                txtDay=itemView.findViewById(R.id.txtDay);
                txtGoal=itemView.findViewById(R.id.txtGoal);
                txtReal=itemView.findViewById(R.id.txtReal);
                txtRate=itemView.findViewById(R.id.txtRate);
            }
        }

    }

}
