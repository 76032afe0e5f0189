/*
 * Shows the user's negative credit records in a pull-to-refresh list, loaded page by page.
 * getRecord sends uid and page. Pulling down resets page to 1 and clears isFinalData, while
 * pulling up asks for the next page. The response handler adds results to data, which the
 * QuickAdapter is built on. It moves page on when more than 19 items arrive; otherwise it sets
 * isFinalData, so later pulls only show a notice.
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
 * 不良信用记录
 */
public class BadCreditActivity extends BaseActivity {
    /**
     * Next page to request, starting at 1. It only goes up after a response holding at least 20
     * items.
     */
    private int page = 1;
    /**
     * Set once a short page arrives. While it is true, getRecord sends no request.
     */
    private boolean isFinalData = false;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private QuickAdapter<CreditHistoryResponse.History> adapter;
    private List<CreditHistoryResponse.History> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bad_credit);
        initViews();
        setListeners();
        getRecord();
        View emptyView = View.inflate(BadCreditActivity.this, R.layout.layout_empty, null);
        // The list shows this inflated view whenever it has no rows.
        listView.setEmptyView(emptyView);
        ((ImageView) findViewById(R.id.list_view_empty_pic)).setImageResource(R.drawable.bg_empty_eg_credit);
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_list_view);
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and isFinalData before the request lets a pull-down start over
                // even after every page was loaded.
                page = 1;
                isFinalData = false;
                getRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRecord();
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void getRecord() {
        // No request is made once the last page is known. onRefreshComplete is posted one second
        // later rather than called at once.
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest request = new JsonRequest(
                    "https://mapi.bike-app.example/API/APP/userNegativeRecordGet",
                    CreditHistoryResponse.class,
                    new Response.Listener<CreditHistoryResponse>() {
                        @Override
                        public void onResponse(CreditHistoryResponse response) {
                            // The refresh indicator is completed before branching, so it stops for
                            // every response code.
                            pullToRefreshListView.onRefreshComplete();
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                if (response.getInfo() != null && response.getInfo().size() > 0) {
                                    // A pull-down response replaces the list, so data and the
                                    // adapter are emptied first. A pull-up response appends
                                    // instead.
                                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        data.clear();
                                        if (adapter != null){
                                            adapter.clear();
                                        }
                                        isFinalData = false;
                                    }
                                    data.addAll(response.getInfo());
                                    // A page of more than 19 items, for example 20, counts as full
                                    // and page moves on. 19 or fewer marks the end. An empty page
                                    // goes to the else branch below and leaves page and
                                    // isFinalData unchanged.
                                    if (response.getInfo().size() > 19) {
                                        page++;
                                    } else {
                                        isFinalData = true;
                                    }
                                    // The adapter is created on the first non-empty response and
                                    // is built on the same data list.
                                    if (adapter == null) {
                                        adapter = new QuickAdapter<CreditHistoryResponse.History>(BadCreditActivity.this, R.layout.credit_history_list_view_item, data) {
                                            @Override
                                            protected void convert(BaseAdapterHelper helper, CreditHistoryResponse.History item) {
                                                // Each row shows the time, the type, and the
                                                // deduction as 信用分- followed by the item's credit
                                                // value.
                                                helper.setText(R.id.tv_time, item.getTime())
                                                        .setText(R.id.tv_type, item.getType())
                                                        .setText(R.id.tv_credit, "信用分-" + item.getCredit());
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                    } else {
                                        // On later responses, the same items are given to
                                        // adapter.addAll after the data.addAll call above.
                                        adapter.addAll(response.getInfo());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(),  response.getMessage(), Toast.LENGTH_SHORT).show();
                                LogUtils.e(TAG, response.getMessage());
                            }
                        }
                    }){
                @Override
                public int compareTo(Object another) {
                    return 0;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", "" +BaseApplication.userId);
                    // page is read when getParams runs, so the request carries the value current
                    // at send time.
                    map.put("page", "" + page);
                    return ParamsUtil.paramsGen(getContext(), map);
                }
            };
            addRequest(request);
        }
    }


}
