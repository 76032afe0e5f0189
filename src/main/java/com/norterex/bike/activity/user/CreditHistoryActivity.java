/*
 * Shows the current user's credit history in a pull-to-refresh list, fetched from the server one
 * page at a time. destPage names the page to request: pull-down resets it to 1 and clears the list
 * when the response arrives, pull-up increments it and appends, and a failed pull-up decrements it
 * again. isFinalData is set when a page comes back empty and is cleared by a pull-down or a
 * non-empty page. historyArr backs the adapter, so each change to it is followed by
 * notifyDataSetChanged or a fresh setAdapter.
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
import android.widget.TextView;

import butterknife.BindView;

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

public class CreditHistoryActivity extends RxBaseActivity {

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    /**
     * Owned by the activity and handed to CreditAdapter, so adding to it and notifying refreshes
     * the rows.
     */
    private ArrayList<CreditHistory.History> historyArr = new ArrayList<>();

    private ListView listView;
    private CreditAdapter adapter;
    /**
     * Page numbers start at 1; the first load in initCtrls requests page 1.
     */
    private int destPage = 1;
    private boolean isFinalData = false;
    /**
     * Holds the item of the most recent getView call and is read only inside getView.
     */
    private CreditHistory.History history;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.credit_history;
    }


    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);
        setTxtToolbarTitle("信用历史");
        // 设置列表
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new CreditAdapter(this, R.layout.credit_history_item, historyArr);
        listView.setAdapter(adapter);
        // The first page is requested immediately, before the refresh listener is attached.
        loadData();

        // The (false, true) arguments apply this label only to the bottom, pull-up loading layout.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载更多数据……");
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag lets a refresh load again after the end of the list was
                // reached.
                isFinalData = false;
                destPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded, a pull-up requests page 3.
                destPage += 1;
                loadData();
            }
        });
    }


    protected void loadData() {
        if (isFinalData) {
            // When everything is loaded, the toast and refresh completion are posted 100 ms later;
            // the request below is still sent.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }
        UserService.getInstance().serviceProvider
                .getUserCreditHistory(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                            pullToRefreshListView.onRefreshComplete();
                            // The refresh mode tells which gesture started the load: a pull from
                            // the start replaces the list, any other mode appends to it.
                            if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                historyArr.clear();
                                listView.setAdapter(adapter);
                            }
                            // An empty page with an empty list means there is no history at all;
                            // an empty page after earlier entries means the end was reached;
                            // otherwise the entries are appended.
                            if (result.getInfo().isEmpty() && historyArr.isEmpty()) {
                                //没信息了
                                isFinalData = true;
                                showToast(getString(R.string.list_empty_tip));
                            } else if (result.getInfo().isEmpty()) {
                                //到底部了
                                isFinalData = true;
                                showToast(getString(R.string.arrive_bottom_tip));
                            } else {
                                isFinalData = false;
                                historyArr.addAll(result.getInfo());
                                adapter.notifyDataSetChanged();
                            }
                },
                        ex -> {
                            // Refresh completion is signalled on errors too, so the loading
                            // indicator stops.
                            pullToRefreshListView.onRefreshComplete();
                            if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                                // a failed pull-up asks for the same page again next time
                                destPage--;
                            }
                            showToast(ex.getMessage());
                        }
                );
    }

    /**
     * Inflates credit_history_item for new rows, reuses convertView with the ViewHolder stored in
     * its tag, and fills description, time and score from the item at the position.
     */
    class CreditAdapter extends ArrayAdapter<CreditHistory.History> {
        int resourceID;

        public CreditAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<CreditHistory.History> objects) {
            super(context, resource, objects);
            this.resourceID = resource;
        }


        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            history = getItem(position);
            // A new holder is created on every call, but it is replaced by the stored one when a
            // recycled view is passed in.
            ViewHolder viewHolder = new ViewHolder();
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                // The holder is tagged before its fields are found; the tag refers to the same
                // object, so it later holds the found views.
                view.setTag(viewHolder);
                viewHolder.txtDesc = (TextView) view.findViewById(R.id.txtDesc);
                viewHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);
                viewHolder.txtScore = (TextView) view.findViewById(R.id.txtScore);

            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txtDesc.setText(history.getType());
            viewHolder.txtTime.setText(history.getTime());
            // The int score is turned into text so that setText does not treat it as a string
            // resource id.
            viewHolder.txtScore.setText(Integer.toString(history.getCredit()));
            return view;
        }

        class ViewHolder {
            TextView txtDesc, txtTime, txtScore;
        }
    }
}
