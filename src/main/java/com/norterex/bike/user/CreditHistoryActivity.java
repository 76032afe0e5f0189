/*
 * Shows the user's credit-score history as a pull-to-refresh list that loads server pages on
 * demand. getHistory queues a request, and the page number it sends is read from the page field
 * when the params are built. The response handler appends the items, then either advances page or
 * marks the end, and creates the list adapter on the first non-empty page. Pulling down resets
 * page and isFinalData and replaces the list, while pulling up appends the next page. The data
 * list, page and isFinalData are shared between the refresh listener and the response callback.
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
import com.norterex.bike.data.CreditHistoryResponse;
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
 * 信用分记录
 */

public class CreditHistoryActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Next page to request, starting at 1; it only advances after a page of 20 or more items
     * arrives.
     */
    private int page = 1;
    /**
     * Set once a page comes back with fewer than 20 items; while it is true, getHistory sends no
     * request.
     */
    private boolean isFinalData = false;

    /**
     * Backing list handed to the adapter when the adapter is first created.
     */
    private List<CreditHistoryResponse.History> data = new ArrayList<>();
    private QuickAdapter<CreditHistoryResponse.History> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit_history);

        initViews();
        setListeners();

        getHistory();
        // The ListView shows this view whenever it has no adapter or no rows, which includes the
        // time before the first response.
        View listEmptyView = View.inflate(this, R.layout.layout_empty, null);
        listView.setEmptyView(listEmptyView);
        ((ImageView)findViewById(R.id.list_view_empty_pic)).setImageResource(R.drawable.bg_empty_credit);
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_list_view);
        // Rows and the empty view are configured on the inner ListView that the pull-to-refresh
        // widget wraps.
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and clears the end flag, so a request is always
                // sent.
                page = 1;
                isFinalData = false;
                getHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page and end flag, so it either loads the next page or
                // only shows the end toast.
                getHistory();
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

    private void getHistory() {
        // When the last page is already loaded, no request is sent, but the refresh indicator is
        // still closed one second later so the pull gesture does not keep spinning.
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest request = new JsonRequest("https://api.service.example/API/APP/userCreditHistoryGet", CreditHistoryResponse.class,
                    new Response.Listener<CreditHistoryResponse>() {
                        @Override
                        public void onResponse(CreditHistoryResponse response) {
                            // The indicator is closed on every response, before the code is
                            // checked.
                            pullToRefreshListView.onRefreshComplete();

                            // Code -102 hands off to BaseApplication.reLogin with the server
                            // message, 200 is the data path, and any other code is shown as a
                            // toast and logged.
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                if (response.getInfo() != null && response.getInfo().size() > 0) {
                                    // A pull from the start replaces the list: both the backing
                                    // list and the adapter are cleared, and the end flag is reset,
                                    // before the new items are added.
                                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        data.clear();
                                        if (adapter != null) {
                                            adapter.clear();
                                        }
                                        isFinalData = false;
                                    }
                                    data.addAll(response.getInfo());
                                    // Twenty or more items mean more may follow. For example, 20
                                    // items move page from 1 to 2, while 7 items set isFinalData
                                    // so the next pull-up sends nothing.
                                    if (response.getInfo().size() > 19) {
                                        page ++;
                                    } else {
                                        isFinalData = true;
                                    }
                                    // The adapter is created lazily from the backing list on the
                                    // first non-empty page; later pages are pushed through
                                    // adapter.addAll instead.
                                    if (adapter == null) {
                                        adapter = new QuickAdapter<CreditHistoryResponse.History>(
                                                CreditHistoryActivity.this,
                                                R.layout.credit_history_list_view_item, data) {
                                            @Override
                                            protected void convert(BaseAdapterHelper helper, CreditHistoryResponse.History item) {
                                                // Each row shows the time, the type and the credit
                                                // amount behind a "credit +" label.
                                                helper.setText(R.id.tv_time, item.getTime())
                                                        .setText(R.id.tv_type, item.getType())
                                                        .setText(R.id.tv_credit, "信用分+" + item.getCredit());
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.addAll(response.getInfo());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty or missing info list only shows a toast; page and
                                    // isFinalData are left unchanged.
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
                    // Reports every request as equal when requests are ordered.
                    return 0;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", "" + BaseApplication.userId);
                    // page is read when the request body is built, so it carries the value at send
                    // time.
                    params.put("page", ""+page);
                    // The map returned by ParamsUtil.paramsGen replaces the local one and is what
                    // gets sent.
                    params = ParamsUtil.paramsGen(getContext(), params);
                    return params;
                }
            };
            addRequest(request);
        }
    }
}
