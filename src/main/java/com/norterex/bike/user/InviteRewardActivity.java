/*
 * Shows the user's invite rewards in a pull-to-refresh list that loads one page at a time from the
 * server. Pulling down resets page and isFinalData and then fetches again. Pulling up fetches the
 * current page, or only shows a toast once isFinalData says the end was reached. getReward's
 * response listener either replaces or appends rows, then decides whether to advance page.
 * getParams reads page when the request is built for sending, so the response must update page
 * before the next pull. The page, isFinalData, data and adapter fields are shared between the
 * listeners and the request.
 */
package com.norterex.bike.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.data.InviteRewardResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRewardActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;

    /**
     * The adapter is created lazily on the first response that has rows, built over data. Until
     * then the list shows its empty view.
     */
    private QuickAdapter<InviteRewardResponse.Reward> adapter;
    /**
     * This 1-based page number is sent as the "page" parameter. It advances only after a full
     * batch arrives.
     */
    private int page = 1;
    /**
     * Once true, pull-up requests stop reaching the network. Only a pull-down resets it.
     */
    private boolean isFinalData = false;

    private List<InviteRewardResponse.Reward> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        initViews();
        setListeners();
        getReward();
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = pullToRefreshListView.getRefreshableView();
        View listEmptyView = View.inflate(this, R.layout.layout_empty, null);
        listView.setEmptyView(listEmptyView);
        ImageView listEmptyPic = (ImageView) findViewById(R.id.list_view_empty_pic);
        listEmptyPic.setImageResource(R.drawable.bg_empty_invote);
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both fields are reset so that a refresh after reaching the end starts over from
                // the first page.
                page = 1;
                isFinalData = false;
                getReward();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page value, which the last full batch already
                // advanced.
                getReward();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void getReward() {
        // No request is sent here. The refresh indicator is still ended so the list does not stay
        // stuck in its loading state.
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            // 延迟一秒结束刷新状态
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest request = new JsonRequest("https://mapi.rideshare.example/API/APP/userInviteAwardGet", InviteRewardResponse.class,
                    new Response.Listener<InviteRewardResponse>() {
                        @Override
                        public void onResponse(InviteRewardResponse response) {
                            // The refresh indicator is ended first, for every result code.
                            pullToRefreshListView.onRefreshComplete();
                            // Code -102 hands the server message to BaseApplication.reLogin and
                            // leaves the list untouched.
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                if (response.getInfo() != null && response.getInfo().size() > 0) {
                                    // A pull from the start replaces the rows, so both the local
                                    // list and the adapter's rows are cleared before the new batch
                                    // is added.
                                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        data.clear();
                                        if (null != adapter)
                                            adapter.clear();

                                        isFinalData = false;
                                    }
                                    data.addAll(response.getInfo());
                                    // If 20 or more items arrive, page goes from 1 to 2 and
                                    // another pull-up will fetch it. If 7 items arrive,
                                    // isFinalData becomes true and the next pull-up only shows the
                                    // toast.
                                    if (response.getInfo().size() > 19) {
                                        page++;
                                    } else {
                                        isFinalData = true;
                                    }
                                    // The first batch builds the adapter over data and attaches it
                                    // to the list. Later batches are also passed to
                                    // adapter.addAll, followed by a change notification.
                                    if (null == adapter) {
                                        adapter = new QuickAdapter<InviteRewardResponse.Reward>(InviteRewardActivity.this, R.layout.invite_reward_list_view_item, data) {
                                            @Override
                                            protected void convert(BaseAdapterHelper helper, InviteRewardResponse.Reward reward) {
                                                helper.setText(R.id.tv_time, reward.getTime())
                                                        .setText(R.id.tv_award, reward.getAward());
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.addAll(response.getInfo());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty batch leaves page and isFinalData as they were, so
                                    // a later pull-up asks for the same page again.
                                    Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other code shows and logs the server's message.
                                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                LogUtils.e(TAG, response.getMessage());
                            }
                        }
                    }) {
                @Override
                public int compareTo(Object another) {
                    return 0;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", "" + BaseApplication.userId);
                    params.put("page", "" + page);
                    return ParamsUtil.paramsGen(getContext(), params);
                }
            };
            // addRequest comes from BaseActivity and queues the request.
            addRequest(request);
        }
    }
}
