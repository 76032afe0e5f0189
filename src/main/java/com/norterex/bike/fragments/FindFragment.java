/*
 * Shows a paged list of news items for the current user, fetched from BikeService's getNoticeList,
 * inside a pull-to-refresh list. Pulling down resets paging to page 1, and pulling up asks for the
 * next page. getNews puts each response into dataArr, which NewsApapter wraps to draw one row per
 * item with an image and a title. destPage and isFinalData carry the paging state between calls.
 * Tapping a row whose URL is non-empty opens HtmlActivity on that URL.
 */
package com.norterex.bike.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseFragment;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.api.BikeService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.NewsInfo;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends RxBaseFragment {

    @BindView(R.id.list_view)
    PullToRefreshListView pullToRefreshListView;
    Unbinder unbinder;

    private ListView listView;
    /**
     * Page number sent with the next request. It starts at 1, pull-down sets it back to 1, and it
     * goes up only after a full page arrives.
     */
    private int destPage = 1;
    /**
     * Set once a short page arrives. While it is true, getNews sends no request.
     */
    private boolean isFinalData = false;
    /**
     * The adapter is built on this same list, so items cleared or added here show up once
     * notifyDataSetChanged runs.
     */
    private List<NewsInfo.News> dataArr = new ArrayList<>();
    private NewsApapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // The inner ListView takes the item click listener, the adapter and the empty view.
        listView = pullToRefreshListView.getRefreshableView();
        setListeners();
        getNews();
        View listEmptyView = View.inflate(getActivity(), R.layout.notice_empty, null); //列表为空时显示的布局
        listView.setEmptyView(listEmptyView);
    }

    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both resets are needed: without isFinalData = false, getNews would refuse to
                // fetch again after the last page had been reached.
                destPage = 1;
                isFinalData = false;
                getNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the current destPage, which the last full page has already moved
                // forward.
                getNews();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions run one ahead of dataArr, so position 1 maps to dataArr[0].
                NewsInfo.News data = dataArr.get(i - 1);
                if (!StringHelper.isNullOrEmpty(data.getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HtmlActivity.class);
                    intent.putExtra("wv_content_title", "活动详情");
                    intent.putExtra("wv_content_url", data.getUrl());
                    startActivityForResult(intent, Constants.ActivityCode.FIND_OF_PARTAL_CODE);
                }
            }
        });
    }

    private void getNews() {
        // No request is sent in this case; the indicator is closed after 1000 ms so the pull
        // gesture does not stay in its loading state.
        if (isFinalData) {
            ToastHelper.show("已加载全部数据");
            pullToRefreshListView.postDelayed(() -> pullToRefreshListView.onRefreshComplete(), 1000);
        } else {
            BikeService.getInstance().serviceProvider.getNoticeList(App.getCurrentUserId(), destPage)
                    .compose(RxTransformers.common_trans())
                    .subscribe(result -> {
                        // The indicator is closed on every successful response, whatever its code,
                        // and on a failed request.
                        pullToRefreshListView.onRefreshComplete();
                        // For any other code, the only effect is the indicator closing above.
                        if (result.getCode() == Constants.Code.SUCC) {
                            if (null != result.getInfo() && result.getInfo().size() > 0) {
                                // In PULL_FROM_START mode (the pull-down gesture) the new page
                                // replaces the list; otherwise it is appended after the items
                                // already loaded.
                                if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                    dataArr.clear();
                                    if (null != adapter) adapter.clear();
                                    isFinalData = false;
                                }
                                dataArr.addAll(result.getInfo());

                                // A page of 20 or more items may mean more pages follow, e.g. 20
                                // items on page 1 move destPage to 2. A page of 7 items sets
                                // isFinalData, and later pulls only show a toast.
                                if (result.getInfo().size() > 19)
                                    ++destPage;
                                else
                                    isFinalData = true;

                                // The adapter is created on the first non-empty response, wrapping
                                // dataArr; later responses only ask it to redraw.
                                if (null == adapter) {
                                    adapter = new NewsApapter(getActivity(), R.layout.news_list_item, dataArr);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // With null or empty info, nothing is added and destPage does not
                                // change.
                                ToastHelper.show("已加载全部");
                            }
                        }
                    }, ex -> {
                        // On a request error, the indicator is closed and the exception message is
                        // shown.
                        pullToRefreshListView.onRefreshComplete();
                        showToast(ex.getMessage());
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    class NewsApapter extends ArrayAdapter<NewsInfo.News> {

        /**
         * Layout id passed to the constructor, inflated for each new row in getView.
         */
        private int resourceID;

        public NewsApapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<NewsInfo.News> objects) {
            super(context, resource, objects);
            resourceID = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            NewsInfo.News data = getItem(position);
            View view;
            ViewHolder viewHolder;
            // A new row is inflated and its ViewHolder is stored in the tag. A recycled row reuses
            // that holder, so findViewById runs once per inflated row.
            if (null == convertView) {
                // Passing parent with false takes the layout params from the list without
                // attaching the row, since ListView adds the row itself.
                view = LayoutInflater.from(getContext()).inflate(resourceID, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imgLogo = (ImageView) view.findViewById(R.id.image_view);
                viewHolder.txtDesc = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            //图片
            ImageLoaderHelper.loadImg(viewHolder.imgLogo, data.getImg(), R.drawable.ic_touxiang);
            viewHolder.txtDesc.setText(data.getTitle());
            return view;
        }

        class ViewHolder {
            ImageView imgLogo;
            TextView txtDesc;
        }
    }
}
