/*
 * Shows the current user's payment history as a paged list with pull-down refresh and pull-up
 * paging. The first setup step and both pull gestures call loadData. loadData requests page
 * destPage from the wallet-detail service and, on success, either replaces or extends payInfoArr,
 * which is the same list the adapter renders. isFinalData records that an empty page came back.
 * The toolbar sub-title opens a web page whose URL comes from the app's foundation data.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.Wallet.PayDetail;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class PayDetailActivity extends RxBaseActivity {

    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Row item for the getView call in progress; getView writes it before reading any field, so it
     * carries nothing from one row to the next.
     */
    private PayDetail.PayInfo payInfo;

    /**
     * Backing list handed to the adapter below; loadData changes it in place and then notifies the
     * adapter, so the list object itself is never replaced.
     */
    private ArrayList<PayDetail.PayInfo> payInfoArr = new ArrayList<>();
    private PayListAdatpter adapter;
    private ListView listView;
    /**
     * 1-based number of the page the next request asks for.
     */
    private int destPage = 1;
    /**
     * Set when a page comes back empty; cleared by a pull-down or by a page that has rows.
     */
    private boolean isFinalData = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // All setup below, including the first load, runs only when the login check passes;
        // otherwise the list gets no adapter and nothing is requested.
        if (App.verifyLogin(this, this)) {
            setTxtToolbarTitle("支付明细");
            setTxtToolbarSubTitle("退款说明");
            listView = pullToRefreshListView.getRefreshableView();

            adapter = new PayListAdatpter(this, R.layout.pay_detail, payInfoArr);
            listView.setAdapter(adapter);

            // The (false, true) proxy selects the pull-up footer, so only the load-more indicator
            // gets this label.
            pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载更多数据……");
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts from page 1 and forgets that the end was reached, so
                    // paging can continue after new data arrives.
                    isFinalData = false;
                    destPage = 1;
                    loadData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up advances the page before the request: after pages 1 and 2 have
                    // loaded, destPage becomes 3, and the error handler steps it back to 2 if that
                    // request fails.
                    destPage += 1;
                    loadData();
                }
            });
            loadData();
        }
    }

    @Override
    protected void subTitleClicked() {
        // When foundation data is missing, a null URL is passed, which showWebContent turns into a
        // toast.
        showWebContent("退款说明", App.getFoundationData() == null ? null : App.getFoundationData().getDepositdetail());
    }

    private void showWebContent(String title, String url) {
        // A null or empty URL shows a toast instead of opening the HTML screen.
        if (!StringHelper.isNullOrEmpty(url)) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("wv_content_title", title);
            intent.putExtra("wv_content_url", url);
            startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
        } else {
            ToastHelper.show("地址无效，请稍后重试");
        }
    }

    protected void loadData() {
        // 已经加载完所有数据
        if (isFinalData) {
            // When the end was already reached, a toast and the end of the refresh indicator are
            // posted 100 ms later; the method does not return here, so the request below still
            // runs.
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }

        UserService.getInstance().serviceProvider
                .getUserWalletDetail(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.<PayDetail>common_trans())
                .subscribe(result -> {
                    // The indicator is ended first on every result. After that, a result in
                    // PULL_FROM_START mode clears the old rows, so page 1 replaces the list
                    // instead of being appended to it.
                    pullToRefreshListView.onRefreshComplete();
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        payInfoArr.clear();
                        listView.setAdapter(adapter);
                    }

                    // An empty page with no rows shown means the list is empty, and an empty page
                    // after earlier rows means the bottom was reached; both set isFinalData.
                    // Example: pages 1 and 2 return rows and page 3 returns none, so the bottom
                    // tip is shown.
                    if (result.getPayinfo().isEmpty() && payInfoArr.isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.list_empty_tip));
                    } else if (result.getPayinfo().isEmpty()) {
                        isFinalData = true;
                        showToast(getString(R.string.arrive_bottom_tip));
                    } else {
                        isFinalData = false;
                        payInfoArr.addAll(result.getPayinfo());
                        adapter.notifyDataSetChanged();
                    }
                }, ex -> {
                    // Errors also end the indicator, and the throwable's message is shown as a
                    // toast.
                    pullToRefreshListView.onRefreshComplete();
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        // a failed pull-up asks for the same page again next time
                        destPage--;
                    }
                    showToast(ex.getMessage());
                });
    }

    /**
     * ArrayAdapter over payInfoArr that inflates the given row layout and fills each row from one
     * PayInfo.
     */
    class PayListAdatpter extends ArrayAdapter<PayDetail.PayInfo> {
        int resourceID;

        public PayListAdatpter(@NonNull Context context, @LayoutRes int resource, @NonNull List<PayDetail.PayInfo> objects) {
            super(context, resource, objects);
            resourceID = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            payInfo = getItem(position);

            ViewHolder viewHolder;
            final View view;
            // A fresh row is inflated and its four text views are cached in a ViewHolder tag; a
            // recycled row reads that tag back instead.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txtDesc = (TextView) view.findViewById(R.id.txtDesc);
                viewHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);
                viewHolder.txtAmount = (TextView) view.findViewById(R.id.txtAmount);
                viewHolder.txtPayType = (TextView) view.findViewById(R.id.txtPayType);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.txtDesc.setText(payInfo.getSource());
            viewHolder.txtTime.setText(payInfo.getTime());

            // Type 1 gets one payment-channel label; every other value, including 0, gets the
            // other label.
            if (payInfo.getType() == 1) {
                viewHolder.txtPayType.setText("微信支付");
            } else {
                viewHolder.txtPayType.setText("支付宝支付");
            }
            // A source equal to either deposit-refund string gets a minus sign; every other source
            // gets a plus sign and the red colour. getSource() must not be null here, because
            // equals is called on it.
            if (payInfo.getSource().equals("退还押金") || payInfo.getSource().equals("退押金")) {
                viewHolder.txtAmount.setText("-" + payInfo.getAmount());
            } else {
                viewHolder.txtAmount.setText("+" + payInfo.getAmount());
                viewHolder.txtAmount.setTextColor(getResources().getColor(R.color.common_red));
            }

            return view;
        }

        /**
         * Holds one row's text views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView txtDesc;
            TextView txtTime;
            TextView txtAmount;
            TextView txtPayType;
        }
    }
}
