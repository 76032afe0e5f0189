/*
 * Shows the user's messages in a pull-to-refresh list that the server sends one page at a time.
 * page and isFinalData are shared between the refresh listener and getNotices: pulling down resets
 * both and reloads page 1, and pulling up asks for the next page. Each reply adds its items to
 * data and to the QuickAdapter, which is created on the first reply that has items and shows each
 * title. A page with fewer than 20 items marks the end, after which pulling up only shows a toast.
 */
package com.norterex.bike.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.data.NoticeResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */
public class NoticesActivity extends BaseActivity {

    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Number of the next page to request, starting at 1. It only goes up after a full page
     * arrives.
     */
    private int page = 1;
    /**
     * Set once a short page arrives. It blocks further requests until a pull-down resets it.
     */
    private boolean isFinalData = false;
    /**
     * Backing list handed to the adapter when the adapter is created.
     */
    private List<NoticeResponse.Notice> data = new ArrayList<>();
    /**
     * Null until the first reply that has items. That reply creates the adapter, and later replies
     * add to it.
     */
    private QuickAdapter<NoticeResponse.Notice> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);
        initViews();
        setListeners();
        getNotices();
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both are reset before the request, so getParams sends page=1 and the end flag
                // does not block the reload.
                page = 1;
                isFinalData = false;
                getNotices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNotices();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void getNotices() {
        // No request is made here. onRefreshComplete is posted 1 s later so that the refresh
        // indicator the pull started is still dismissed.
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest jsonRequest = new JsonRequest("https://api.bike.example/API/APP/userMessageGet", NoticeResponse.class,
                    new Response.Listener<NoticeResponse>() {
                        @Override
                        public void onResponse(NoticeResponse response) {
                            // Called first so the indicator stops on every reply, including error
                            // and relogin replies.
                            pullToRefreshListView.onRefreshComplete();
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                if (response.getInfo() != null && response.getInfo().size() > 0) {
                                    // A reply to a pull-down replaces the list instead of adding
                                    // to it, so the old items are removed before the new ones go
                                    // in.
                                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        data.clear();
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                        isFinalData = false;
                                    }
                                    data.addAll(response.getInfo());
                                    // A page of 20 or more items counts as full. For example, 20
                                    // items moves page from 1 to 2, while 7 items sets isFinalData
                                    // and stops paging.
                                    if (response.getInfo().size() > 19) {
                                        page++;
                                    } else {
                                        isFinalData = true;
                                    }
                                    if (adapter == null) {
                                        adapter = new QuickAdapter<NoticeResponse.Notice>(NoticesActivity.this,
                                                R.layout.user_msg_list_item, data) {
                                            @Override
                                            protected void convert(BaseAdapterHelper helper, NoticeResponse.Notice item) {
                                                helper.setText(R.id.tv_title, item.getTitle());
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.addAll(response.getInfo());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page is only reported with a toast. page,
                                    // isFinalData and the items already shown are left as they
                                    // were.
                                    Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                }
                            } else {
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
                    // page is read inside getParams, not stored when the request object is
                    // created.
                    params.put("page", "" + page);
                    return ParamsUtil.paramsGen(getContext(), params);
                }
            };
            addRequest(jsonRequest);
        }
    }
}
