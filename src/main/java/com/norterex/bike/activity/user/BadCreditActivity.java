/*
 * Shows the current user's negative credit records one page at a time in a pull-to-refresh list.
 * Pulling down resets to page 1, and pulling up moves destPage to the next page. loadData fetches
 * that page and either replaces historyArr, in pull-down mode, or appends to it; historyArr is the
 * list behind the adapter. When a page comes back empty, isFinalData is set, and later loads are
 * skipped until a pull-down clears it. If the very first result is empty, the list is hidden and a
 * no-history view is shown in its place.
 */
package com.norterex.bike.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.User.CreditHistory;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class BadCreditActivity extends RxBaseActivity{

    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.rlNoBadHistory)
    RelativeLayout rlNoBadHistory;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    private ListView listView;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CreditHistory.History> historyArr = new ArrayList<>();
    private BadCreditAdapter adapter;
    /**
     * getView overwrites this field for each row it binds, so it holds whichever item was bound
     * last.
     */
    private CreditHistory.History history;

    /**
     * The 1-based page number for the next request.
     */
    private int destPage = 1;
    private boolean isFinalData = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.bad_credit_history;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("负面记录");

        listView = pullToRefreshListView.getRefreshableView();
        adapter = new BadCreditAdapter(this, R.layout.discredit_history_item, historyArr);
        listView.setAdapter(adapter);
        
        // The arguments (false, true) select only the end loading layout, so this label appears on
        // pull-up only.
        ILoadingLayout ily = pullToRefreshListView.getLoadingLayoutProxy(false,true);
        ily.setRefreshingLabel("正在加载更多数据……");
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag must be cleared before loadData runs, or loadData would return early
                // without making a request.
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

    protected void loadData(){
        if(isFinalData){
            // No request is made. The toast and the end of the refresh run 100 ms later through
            // the view's handler.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
            return;
        }

        UserService.getInstance().serviceProvider
                .getUserBadCreditHistory(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    // The refresh indicator is stopped in both the success and the error callback.
                    pullToRefreshListView.onRefreshComplete();
                    // a pull-down refresh starts the list over
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        historyArr.clear();
                        listView.setAdapter(adapter);
                    }

                    // If the first page comes back empty while nothing is loaded, the list is
                    // swapped for rlNoBadHistory. The next check also runs and shows the
                    // bottom-reached toast.
                    if(result.getInfo().isEmpty() && historyArr.isEmpty()){
                        isFinalData = true;
                        pullToRefreshListView.setVisibility(View.GONE);
                        rlNoBadHistory.setVisibility(View.VISIBLE);
                    }

                    if(result.getInfo().isEmpty()){
                        isFinalData = true;
                        showToast(getString(R.string.arrive_bottom_tip));
                    }else {
                        isFinalData = false;
                        historyArr.addAll(result.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                }, ex -> {
                    pullToRefreshListView.onRefreshComplete();
                    // A failed pull-down leaves destPage at 1, so only pull-up failures are
                    // undone.
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        // a failed pull-up asks for the same page again next time
                        destPage--;
                    }
                    showToast(ex.getMessage());
                });
    }

    /**
     * Inflates the given row layout for each record and reuses recycled rows through a ViewHolder
     * kept in the row's tag.
     */
    class BadCreditAdapter extends ArrayAdapter<CreditHistory.History> {
        int resourceID;

        public BadCreditAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<CreditHistory.History> objects) {
            super(context, resource, objects);

            resourceID = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            history = getItem(position);

            // This holder is used only for a newly inflated row; for a recycled row it is replaced
            // by the holder from the tag.
            ViewHolder viewHolder = new ViewHolder();
            View v;
            if(convertView == null){
                v = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                // The holder is tagged before its fields are set, but it is the same object, so
                // later reads of the tag see the filled fields.
                v.setTag(viewHolder);

                viewHolder.txtDesc = (TextView) v.findViewById(R.id.txtDesc);
                viewHolder.txtTime = (TextView) v.findViewById(R.id.txtTime);
                viewHolder.txtScore = (TextView) v.findViewById(R.id.txtScore);
            }else{
                v = convertView;

                viewHolder = (ViewHolder) v.getTag();
            }

            viewHolder.txtDesc.setText(history.getType());
            viewHolder.txtTime.setText(history.getTime());
            // The credit value is turned into a String because setText with an int would treat the
            // number as a string resource id.
            viewHolder.txtScore.setText(Integer.toString(history.getCredit()));

            return v;
        }

        class ViewHolder{
            TextView txtDesc;
            TextView txtTime;
            TextView txtScore;

        }
    }

}
