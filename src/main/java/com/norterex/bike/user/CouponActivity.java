/*
 * Shows the rider's coupons in a pull-to-refresh list, fetched page by page. page and isFinalData
 * hold the paging state: onResume and pull-down reset them to page 1, while pull-up requests the
 * current page. getCoupon() posts uid and page. On a 200 reply it appends the items, then either
 * moves to the next page when 20 or more came back or marks the data final. Once the data is
 * final, further pulls only show a toast and close the spinner. The adapter is built on the first
 * non-empty reply and reused after that; -102 replies trigger re-login.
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
import com.norterex.bike.R;
import com.norterex.bike.data.CouponResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity {


    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int page = 1;
    /**
     * Set when a page returns fewer than 20 items; it blocks further requests until something
     * resets it to page 1.
     */
    private boolean isFinalData = false;
    private QuickAdapter<CouponResponse.InfoBean> adapter;
    /**
     * Backing list handed to the adapter when it is first built.
     */
    private List<CouponResponse.InfoBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initViews();
        setListeners();
        View listEmptyView = View.inflate(this, R.layout.layout_empty, null);
        // The ListView shows this layout while its adapter has no items.
        listView.setEmptyView(listEmptyView);
        ((ImageView) findViewById(R.id.list_view_empty_pic)).setImageResource(R.drawable.bg_empty_coupon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paging is reset on every resume, so returning from AddCouponActivity reloads from the
        // first page.
        page = 1;
        isFinalData = false;
        getCoupon();
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isFinalData = false;
                getCoupon();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current page, which already points past the last full page
                // received.
                getCoupon();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add_coupon:
                startActivity(new Intent(this, AddCouponActivity.class));
                break;
            default:
                break;
        }
    }

    private void getCoupon() {
        if (isFinalData) {
            Toast.makeText(getContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
            // Closes the spinner after one second, because no request will end this refresh.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 1000);
        } else {
            JsonRequest request;

            request = new JsonRequest("https://mapi.rideshare.example/API/APP/userBikeCouponGet", CouponResponse.class, new Response.Listener<CouponResponse>() {
                @Override
                public void onResponse(CouponResponse response) {

                    // Called first, so the spinner stops whatever the reply code is.
                    pullToRefreshListView.onRefreshComplete();
                    if (response.getCode() == -102) {
                        String message = response.getMessage();
                        BaseApplication.reLogin(getContext(), message);
                    } else if (response.getCode() == 200) {
                        if (response.getInfo() != null && response.getInfo().size() > 0) {
                            // Page 1 (a pull-down or a resume) replaces the list. Later pages append to it.
                            if (page == 1) {
                                data.clear();
                                if (adapter != null) {
                                    // The adapter is cleared too, because later pages are added to
                                    // it directly.
                                    adapter.clear();
                                }
                                isFinalData = false;
                            }
                            data.addAll(response.getInfo());
                            // A page of 20 or more means more may follow. For example, 20 items
                            // move page from 1 to 2, while 7 items mark the data final and leave
                            // page unchanged.
                            if (response.getInfo().size() > 19) {
                                page++;
                            } else {
                                isFinalData = true;
                            }
                            // The first non-empty reply builds the adapter over data; later
                            // replies add to the existing adapter instead.
                            if (adapter == null) {
                                adapter = new QuickAdapter<CouponResponse.InfoBean>(CouponActivity.this, R.layout.coupon_list_view_item, data) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, CouponResponse.InfoBean item) {
                                        helper.setText(R.id.tv_name, item.getName())
                                                .setText(R.id.tv_amount, item.getAmount() + "元")
                                                .setText(R.id.tv_date, "有效期：" + item.getExpiry());
                                    }
                                };
                                listView.setAdapter(adapter);
                            } else {
                                adapter.addAll(response.getInfo());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty reply leaves isFinalData unchanged, so the next pull-up
                            // requests the same page again.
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
                    params.put("uid", BaseApplication.userId + "");
                    // page is read when Volley builds the request body, so the request carries the
                    // value at send time.
                    params.put("page", page + "");
                    params = ParamsUtil.paramsGen(getContext(), params);
                    return params;
                }
            };
            addRequest(request);
        }
    }
}
