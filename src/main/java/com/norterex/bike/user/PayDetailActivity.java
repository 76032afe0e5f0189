/*
 * Shows the signed-in user's wallet payment records as a paged pull-to-refresh list. getDetail
 * queues a request carrying the uid and the current page. Its listener appends the returned
 * PayInfo rows to data, and the first reply with rows builds the QuickAdapter. Pulling down resets
 * page to 1, and its reply replaces the list. Pulling up asks for the next page. Once a reply
 * holds 19 rows or fewer, isFinalData stops further requests until the next pull-down. The back
 * arrow and the refund-notes link are handled in onClick.
 */
package com.norterex.bike.user;

import android.content.Intent;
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
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.R;
import com.norterex.bike.data.PayDetailResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDetailActivity extends BaseActivity {

    private ListView listView;

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Page sent with the next request. It starts at 1, is reset to 1 on pull-down, and goes up by
     * one after each reply of 20 or more rows.
     */
    private int page = 1;
    /**
     * Set when a reply holds 1 to 19 rows. While it is true, getDetail sends nothing and only ends
     * the refresh animation.
     */
    private boolean isFinalData = false;

    /**
     * Stays null until the first reply with rows, which creates it over data.
     */
    private QuickAdapter<PayDetailResponse.PayInfo> adapter;

    //所有的充值记录
    private List<PayDetailResponse.PayInfo> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // initViews must run first, because setListeners and getDetail both use
        // pullToRefreshListView.
        initViews();
        setListeners();
        getDetail();
        // A freshly inflated empty layout is registered as the list's empty view. The image below
        // is then looked up with the activity's findViewById.
        View listEmptyView = View.inflate(this, R.layout.layout_empty, null);
        listView.setEmptyView(listEmptyView);
        ((ImageView) findViewById(R.id.list_view_empty_pic)).setImageResource(R.drawable.bg_empty_paydetail);
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_list_view);
        // The adapter and the empty view go on this inner ListView, not on the pull-to-refresh
        // wrapper.
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over from page 1 and clears the end flag, so a request is
                // made even after the last page was reached.
                page = 1;
                isFinalData = false;
                getDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page, which the previous full reply already advanced.
                getDetail();
            }
        });
    }

    /**
     * Handles the back arrow and the refund-notes link by view id. Any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_reward:

                Intent intent = new Intent();
                // HtmlActivity receives a title and the deposit-detail URL from the app-wide base
                // data as extras.
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "退款说明");
                intent.putExtra("url", BaseApplication.baseData.getDepositdetail());
                startActivity(intent);
                break;
        }
    }

    private void getDetail() {
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            // The toast says no more rows exist. The refresh indicator is ended 1000 ms later on
            // the list's own handler.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest request = new JsonRequest(
                    "https://mapi.service.example/API/APP/userWalletDetailGet",
                    PayDetailResponse.class,
                    new Response.Listener<PayDetailResponse>() {
                        @Override
                        public void onResponse(PayDetailResponse response) {
                            // The refresh indicator is stopped for every reply, before the code is
                            // checked.
                            pullToRefreshListView.onRefreshComplete();
                            // Code -102 passes the reply message to BaseApplication.reLogin. Code
                            // 200 is the success path, and any other code is shown as a toast and
                            // logged.
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                if (response.getPayinfo() != null && response.getPayinfo().size() > 0) {
                                    // Only a reply received in pull-down mode replaces the list.
                                    // Both data and the adapter's rows are cleared before the new
                                    // rows are added.
                                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                        data.clear();
                                        if (adapter != null){
                                            adapter.clear();
                                        }
                                        isFinalData = false;
                                    }
                                    // Example: a reply of 20 rows raises page from 1 to 2. A reply
                                    // of 7 rows sets isFinalData instead, so the next pull-up only
                                    // shows the toast.
                                    data.addAll(response.getPayinfo());
                                    if (response.getPayinfo().size() > 19) {
                                        page++;
                                    } else {
                                        isFinalData = true;
                                    }
                                    if (adapter == null) {
                                        // The first adapter is built over data itself, which
                                        // already holds the rows just added, so no addAll is
                                        // needed on this path.
                                        adapter = new QuickAdapter<PayDetailResponse.PayInfo>(PayDetailActivity.this, R.layout.pay_detail_list_view_item, data) {
                                            @Override
                                            protected void convert(BaseAdapterHelper helper, PayDetailResponse.PayInfo item) {
                                                // The amount gets a currency suffix. A type of 1 is
                                                // labelled as a WeChat payment, and every other
                                                // value as Alipay.
                                                helper.setText(R.id.tv_time, item.getTime())
                                                        .setText(R.id.tv_money, item.getAmount() + "元");
                                                if (item.getType() == 1) {
                                                    helper.setText(R.id.tv_pay_type, "微信支付");
                                                } else {
                                                    helper.setText(R.id.tv_pay_type, "支付宝支付");
                                                }
                                                helper.setText(R.id.tv_type, item.getSource());
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                    } else {
                                        // Once the adapter exists, new rows are also handed to it
                                        // with addAll, and the list is redrawn.
                                        adapter.addAll(response.getPayinfo());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A 200 reply with no rows leaves the list, page and
                                    // isFinalData unchanged and only shows a toast.
                                    Toast.makeText(getContext(), "已加载全部", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                LogUtils.e(TAG, response.getMessage());
                            }
                        }
                    }
            ) {
                @Override
                public int compareTo(Object another) {
                    return 0;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The map is built when the request is sent, so it carries page as it stands
                    // then. ParamsUtil.paramsGen turns it into the final parameters.
                    params.put("uid", "" + BaseApplication.userId);
                    params.put("page", "" + page);
                    return ParamsUtil.paramsGen(getContext(), params);
                }
            };
            // Queued through BaseActivity.addRequest. The listener above runs when the reply
            // arrives.
            addRequest(request);
        }
    }
}
