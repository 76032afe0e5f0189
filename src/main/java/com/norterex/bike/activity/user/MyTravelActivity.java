/*
 * Shows the logged-in user's ride history as a paged pull-to-refresh list, where each row opens
 * that ride's detail screen. initCtrls asks App.verifyLogin to check for a user, then sets up the
 * adapter over recordArr, the item clicks and the pull listeners, and starts loadData. It runs
 * again after a login result. Pulling down resets destPage to 1 and pulling up advances it.
 * loadData asks BikeService for that page, clearing the rows on a pull-down answer and appending
 * otherwise. A failed pull-up steps destPage back so the same page can be retried. MyTravelAdapter
 * fills the five text fields of each row.
 */
package com.norterex.bike.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.bike.TravelDetailActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Bike.RideRecord;
import com.norterex.bike.model.Constants;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class MyTravelActivity extends RxBaseActivity {
    private ListView listView;
    private LinearLayout llLoadMore;
    private int lastItem;
    private MyTravelAdapter adapter;
    /**
     * Backing list of the adapter; the click handler reads orderno from it by position, so the
     * rows shown and this list must stay in step.
     */
    private ArrayList<RideRecord.Travel> recordArr = new ArrayList<>();
    /**
     * Next page to request, reset to 1 by a pull-down; the first load followed by two pull-ups
     * requests pages 1, 2 and 3.
     */
    private int destPage = 1;
    /**
     * True once a page comes back empty, until a pull-down or a non-empty page clears it.
     */
    private boolean isFinalData = false;

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login (request code 4097) sets the screen up again as the logged-in user; a cancelled
        // one closes it and reports RESULT_CANCELED to its own caller.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == Constants.ActivityCode.BIKE_OF_LOGIN_CODE) {
                    initCtrls(null);
                }
                break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // Only the toolbar title depends on the login check; the list setup and the first load
        // below run either way.
        if (App.verifyLogin(MyTravelActivity.this, MyTravelActivity.this, 4358)) {
            setTxtToolbarTitle("我的行程");
            setTxtToolbarSubTitle("");
        }
        // A new adapter is made on each call, but over the same recordArr, so a rerun after login
        // keeps any rows already held.
        adapter = new MyTravelAdapter(MyTravelActivity.this, R.layout.my_travel_item, recordArr);

        ListView listView = pullToRefreshListView.getRefreshableView();
        // The (false, true) proxy addresses only the pull-up loading layout.
        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setRefreshingLabel("正在加载更多数据……");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyTravelActivity.this, TravelDetailActivity.class);
                // The position counts the list's header row, which recordArr (the adapter's backing
                // list) does not hold.
                intent.putExtra("orderNo", recordArr.get(position - listView.getHeaderViewsCount()).getOrderno());
                intent.putExtra("hideRecharge", true);
                startActivity(intent);
            }
        });
        // Both gestures funnel into loadData and differ only in how they set destPage and
        // isFinalData.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFinalData = false;
                destPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                destPage++;
                loadData();
            }
        });

        loadData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.my_travel;
    }

    protected void loadData() {
        // When the end is already known, the all-loaded toast and closing the refresh indicator
        // are posted with a 100 ms delay.
        if (isFinalData) {
            pullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }
        BikeService.getInstance().serviceProvider.userTravelGet(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(rideRecord -> {
                    // Closes the indicator before branching, so every success path ends it.
                    pullToRefreshListView.onRefreshComplete();
                    // a pull-down reloads from page 1, so drop the old rows first
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        recordArr.clear();
                    }
                    // An empty page with nothing held means there are no rides at all. An empty
                    // page after earlier rows means the end was reached. Otherwise the page is
                    // appended. For example, page 4 coming back empty after 30 rows keeps the 30
                    // rows and only sets isFinalData.
                    if (rideRecord.getTravel().isEmpty() && recordArr.isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.list_empty_tip));
                    } else if (rideRecord.getTravel().isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.arrive_bottom_tip));
                    } else {
                        isFinalData = false;
                        recordArr.addAll(rideRecord.getTravel());
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // A failure also closes the indicator, so the list can be pulled again.
                    pullToRefreshListView.onRefreshComplete();
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        // a failed pull-up asks for the same page again next time
                        destPage--;
                    }
                    showToast(throwable.getMessage());
                    // Closes the base activity's loading dialog as well.
                    hideLoadingDialog();
                });
    }

    /**
     * Inflates resourceID for each row and caches its text views in a ViewHolder kept as the
     * view's tag, so recycled rows skip findViewById.
     */
    class MyTravelAdapter extends ArrayAdapter<RideRecord.Travel> {
        public MyTravelAdapter(@NonNull Context context, @LayoutRes int resource, List<RideRecord.Travel> objects) {
            super(context, resource, objects);
            this.resourceID = resource;
        }

        private int resourceID;

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            RideRecord.Travel rideRecord = getItem(position);
            // This holder is kept only when the row is newly inflated; a recycled row uses the
            // holder stored in its tag.
            ViewHolder viewHolder = new ViewHolder();
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                viewHolder.txtBikeNo = (TextView) view.findViewById(R.id.txtBikeNo);
                viewHolder.txtTravelTime = (TextView) view.findViewById(R.id.txtTravelTime);
                viewHolder.txtTravelCost = (TextView) view.findViewById(R.id.txtTravelCost);
                viewHolder.txtTravelCostTime = (TextView) view.findViewById(R.id.txtTravelCostTime);
                viewHolder.txtTravelDistance = (TextView) view.findViewById(R.id.txtTravelDistance);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.txtBikeNo.setText(rideRecord.getBikeno());
            viewHolder.txtTravelTime.setText(rideRecord.getLocktime());
            // Concatenating with "" turns each value into its string form before it reaches
            // setText.
            viewHolder.txtTravelCost.setText(rideRecord.getAmount() + "");
            viewHolder.txtTravelCostTime.setText(rideRecord.getTime() + "");
            viewHolder.txtTravelDistance.setText(rideRecord.getDistance() + "");


            return view;
        }

        class ViewHolder {
            TextView txtBikeNo;
            TextView txtTravelTime;
            TextView txtTravelCost;
            TextView txtTravelCostTime;
            TextView txtTravelDistance;
        }
    }
}
