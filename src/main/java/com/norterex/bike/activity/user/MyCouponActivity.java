/*
 * Shows the logged-in user's coupons in a pull-to-refresh list that is fetched page by page from
 * the user service, and lets the user add a coupon by code from a dialog opened through the
 * toolbar subtitle. initCtrls builds the list, adapter and refresh listener and loads a page. A
 * pull-down resets destPage to 1 and a pull-up raises it, and both then call loadData. infoBeanArr
 * is shared with the adapter: loadData clears it on a pull-down reply and appends to it otherwise.
 * The adapter picks one of three row layouts from each coupon's expiry string.
 */
package com.norterex.bike.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.User.Coupon;
import com.norterex.bike.utils.Utils;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCouponActivity extends RxBaseActivity {
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.rlNoVoucher)
    RelativeLayout rlNoVoucher;
    private ListView listView;
    private LinearLayout llLoadMore;
    /**
     * The adapter is given this same list reference, so loadData changes rows by editing this list
     * and then notifying or resetting the adapter.
     */
    private ArrayList<Coupon.InfoBean> infoBeanArr = new ArrayList<>();
    private MyCouponAdapter adapter;
    /**
     * Page number sent with the next request, starting at 1; pull-down resets it, pull-up raises
     * it and a failed pull-up lowers it again.
     */
    private int destPage = 1;
    /**
     * Reset to false on pull-down; while true, loadData posts an all-loaded toast and ends the
     * refresh indicator.
     */
    private boolean isFinalData = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result reruns initCtrls, which builds a fresh adapter over the same infoBeanArr
        // and requests the current destPage again.
        if (resultCode == RESULT_OK) {
            initCtrls(null);
        } else if (resultCode == RESULT_CANCELED) {
            // Only a cancel carrying BIKE_OF_LOGIN_CODE closes this screen, passing
            // RESULT_CANCELED back to the caller; other cancelled request codes are ignored.
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.my_voucher;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // Only the toolbar title and the add-coupon subtitle depend on verifyLogin returning true;
        // the list setup and first load below run either way.
        if (App.verifyLogin(this, this, Constants.ActivityCode.USER_OF_MYCOUPON_CODE)) {
            setTxtToolbarTitle("我的优惠券");
            setTxtToolbarSubTitle("添加优惠券");
        }

        // The adapter goes on the inner ListView, while the wrapper supplies the pull gestures.
        listView = pullToRefreshListView.getRefreshableView();
        llLoadMore = (LinearLayout) findViewById(R.id.llLoadMore);
        // The arguments select only the end-side (pull-up) loading layout, so only that label
        // changes.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载更多数据……");
        adapter = new MyCouponAdapter(this, infoBeanArr);
        listView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Old rows are not dropped here; loadData clears them when the page-1 reply
                // arrives.
                isFinalData = false;
                destPage = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is advanced before the request is sent; a failed request rolls it
                // back.
                destPage++;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // When isFinalData is true, the toast and onRefreshComplete run 100 ms later via
        // postDelayed.
        if (isFinalData) {
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("已加载全部数据");
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 100);
        }

        // Requests page destPage for the current user, with common_trans applied before
        // subscribing; both callbacks start by ending the refresh indicator.
        UserService.getInstance().serviceProvider.getUserCoupon(App.getCurrentUserId(), destPage)
                .compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    pullToRefreshListView.onRefreshComplete();
                    // PULL_FROM_START marks a pull-down load, so the page replaces the old rows
                    // instead of being appended.
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        // 清空原有数据
                        infoBeanArr.clear();
                        // Setting the same adapter again makes the ListView rebuild its rows from
                        // the now-empty list.
                        listView.setAdapter(adapter);
                    }
                    // 如果respond没有数据
                    if (result.getInfo().isEmpty() && infoBeanArr.isEmpty()) {
                        showToast(getString(R.string.list_empty_tip));
                        rlNoVoucher.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else if (result.getInfo().isEmpty()) {
                        rlNoVoucher.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.arrive_bottom_tip));
                    } else {
                        rlNoVoucher.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        infoBeanArr.addAll(result.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                }, (error) -> {
                    pullToRefreshListView.onRefreshComplete();
                    // A pull-down failure needs no rollback because destPage was already reset to
                    // 1.
                    if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        // a failed pull-up asks for the same page again next time
                        destPage--;
                    }
                    showToast(error.getMessage());
                });

    }

    @Override
    protected void subTitleClicked() {
        // Base handling runs first, then the add-coupon dialog opens.
        super.subTitleClicked();
        addCoupon();
    }

    private void addCoupon() {
        // The dialog is shown before the button gets its listener; a finished add request only
        // shows a toast and does not reload the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_voucher, null);
        builder.setView(view);
        EditText etTickNum = (EditText) view.findViewById(R.id.etTickNum);
        Button btnAddVoucher = (Button) view.findViewById(R.id.btnAddVoucher);
        builder.show();

        btnAddVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has one case because this listener is attached only to btnAddVoucher.
                switch (v.getId()) {
                    case R.id.btnAddVoucher:
                        String code = etTickNum.getText().toString();
                        // Null or empty text is rejected locally with a prompt, so no request is
                        // sent.
                        if (!StringHelper.isNullOrEmpty(code)) {
                            UserService.getInstance().serviceProvider
                                    .addUserCoupon(App.getCurrentUserId(), code)
                                    .compose(RxTransformers.common_trans())
                                    .subscribe((result) -> {
                                        showToast("添加优惠券成功");
                                    }, (error) -> {
                                        showToast(error.getMessage());
                                    });

                        } else {
                            showToast("请填写优惠券代码");
                        }
                        break;
                }
            }
        });
    }


    /**
     * Row adapter over the activity's coupon list; it only reads the list and reflects changes
     * after notifyDataSetChanged or a reset adapter.
     */
    class MyCouponAdapter extends BaseAdapter {
        /**
         * View type ids must stay within 0 to getViewTypeCount() - 1, here 0 to 2, as ListView
         * requires for recycling.
         */
        private final int ITEM = 0;
        private final int USED_ITEM = 1;
        private final int PASSED_ITEM = 2;
        private List<Coupon.InfoBean> dataList;
        private LayoutInflater inflater;

        public MyCouponAdapter(Context context, List<Coupon.InfoBean> objects) {
            this.dataList = objects;
            inflater = LayoutInflater.from(Utils.getContext());
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Coupon.InfoBean info = dataList.get(position);
            ViewHolder viewHolder = new ViewHolder();
            int type = getItemViewType(position);

            // A view is inflated only when none is recycled; ListView reuses views within the same
            // type, so the tagged holder matches the layout. Each of the three layouts needs
            // txtAmount and txtExpiryDay.
            if (convertView == null) {
                switch (type) {
                    case ITEM:
                        convertView = inflater.inflate(R.layout.voucher_item, null);
                        break;
                    case USED_ITEM:
                        convertView = inflater.inflate(R.layout.voucher_item_used, null);
                        break;
                    case PASSED_ITEM:
                        convertView = inflater.inflate(R.layout.voucher_item_passed, null);
                        break;
                }
                viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
                viewHolder.txtExpiry = (TextView) convertView.findViewById(R.id.txtExpiryDay);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The amount is shown as a plain integer and the expiry string as received.
            viewHolder.txtAmount.setText(Integer.toString(info.getAmount()));
            viewHolder.txtExpiry.setText(info.getExpiry());

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // The expiry is parsed as yyyy/MM/dd on each call; a parse failure returns USED_ITEM,
            // a parsed day that the current time is strictly after returns PASSED_ITEM, and
            // anything else returns ITEM.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Date currentDate = new Date();
            try {
                Date date = format.parse(dataList.get(position).getExpiry());
                // Not before and not equal means the current time is strictly after the parsed
                // date, which falls at midnight of the expiry day.
                if (!currentDate.before(date) && !currentDate.equals(date)) {
                    return PASSED_ITEM;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return USED_ITEM;
            }
            return ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of type constants above.
            return 3;
        }

        class ViewHolder {
            TextView txtAmount;
            TextView txtExpiry;
        }
    }
}
