/*
 * Lists the current user's invite rewards page by page in a pull-to-refresh list, with a
 * placeholder that links to the invite screen when there is nothing to show. initCtrls builds the
 * adapter over rewardArr and hooks up the pull gestures. Pulling down resets destPage to 1,
 * pulling up advances it, and both go through loadData. loadData asks UserService for page
 * destPage, and its callback merges that page into rewardArr and sets isFinalData. It swaps the
 * list for rlNoInvite when the list stays empty or the request fails. InviteFriendAdapter draws
 * each reward's award and time.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.User.InviteReward;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends RxBaseActivity {
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    private InviteFriendAdapter adapter;
    /**
     * Backing list shared with the adapter; loadData clears and fills it in place and then
     * notifies the adapter, so it must stay the same instance.
     */
    private ArrayList<InviteReward.Reward> rewardArr = new ArrayList<>();
    /**
     * Page to ask for next, starting at 1; after the first load, two pull-ups request pages 2 then
     * 3, and a pull-down goes back to 1.
     */
    private int destPage = 1;
    /**
     * Set once a page comes back empty; cleared again by a pull-down or by a non-empty page.
     */
    private boolean isFinalData = false;
    private ListView listView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.my_invite;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        setTxtToolbarTitle("邀请奖励");
        hideTitle(ToolbarTitleTypeEnum.SUB);
        adapter = new InviteFriendAdapter(MyInviteActivity.this, R.layout.invite_reward_item, rewardArr);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);


        // The (false, true) proxy addresses only the end (pull-up) loading layout, so only the
        // load-more indicator gets this label.
        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setRefreshingLabel("正在加载更多数据……");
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
        // First load, for page 1.
        loadData();
    }

    protected void loadData() {
        // Once the end is known, a post delayed by 100 ms shows the all-loaded toast and closes
        // the refresh indicator.
        if (isFinalData) {
            pullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }
        UserService.getInstance().serviceProvider.getUserInviteAward(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    // Closes the indicator before any branch, so every success outcome leaves the
                    // list idle.
                    pullToRefreshListView.onRefreshComplete();
                    // A pull-down answer replaces the rows instead of appending, so the old rows
                    // are dropped and the adapter is set on the list again.
                    if(pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                        rewardArr.clear();
                        listView.setAdapter(adapter);
                    }
                    // There are three outcomes. An empty page with no rows held means there are no
                    // rewards at all, so the list gives way to rlNoInvite. An empty page after
                    // earlier rows means the end was reached. Any other page is appended. For
                    // example, page 3 coming back empty with 40 rows shown keeps the 40 rows and
                    // only marks the end.
                    if (result.getInfo().isEmpty() && rewardArr.isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.list_empty_tip));
                        pullToRefreshListView.setVisibility(View.GONE);
                        rlNoInvite.setVisibility(View.VISIBLE);

                    } else if (result.getInfo().isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.arrive_bottom_tip));
                    } else {
                        isFinalData = false;
                        rewardArr.addAll(result.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // A failed request also swaps in the placeholder, whatever rows were shown,
                    // and leaves destPage as it was.
                    showToast(throwable.getMessage());
                    pullToRefreshListView.setVisibility(View.GONE);
                    rlNoInvite.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Inflates resourceID for each row and caches its two text views in a ViewHolder stored as the
     * view's tag.
     */
    class InviteFriendAdapter extends ArrayAdapter<InviteReward.Reward> {
        public InviteFriendAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<InviteReward.Reward> objects) {
            super(context, resource, objects);
            this.resourceID = resource;
        }

        private int resourceID;

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            InviteReward.Reward reward = getItem(position);
            // This holder is kept only for a fresh inflation; a recycled row replaces it with the
            // holder stored in its tag.
            ViewHolder viewHolder = new ViewHolder();
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                viewHolder.txtScore = (TextView) view.findViewById(R.id.txtScore);
                viewHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.txtScore.setText(reward.getAward());
            viewHolder.txtTime.setText(reward.getTime());

            return view;
        }

        class ViewHolder {
            TextView txtScore;
            TextView txtTime;
        }
    }

    @BindView(R.id.imgNoInvite)
    ImageView imgNoInvite;
    @BindView(R.id.rlNoInvite)
    RelativeLayout rlNoInvite;

    /**
     * The placeholder's image leads to the invite screen.
     */
    @OnClick(R.id.imgNoInvite)
    public void onViewClicked() {
        startActivity(new Intent(MyInviteActivity.this, InviteFriendActivity.class));
    }
}
