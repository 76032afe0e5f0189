/*
 * Shows the logged-in user a list of guide entries taken from the app's foundation data, and opens
 * the tapped entry's URL in HtmlActivity. initCtrls first checks login through App.verifyLogin,
 * and only then fetches the guides and attaches a UserGuideAdapter. Taps go from the adapter's row
 * listener into showWebContent, which checks the URL before it launches the web screen. Results
 * from child screens come back through onActivityResult, and leaving by the back key always
 * reports RESULT_CANCELED.
 */
package com.norterex.bike.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norterex.bike.App;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.activity.HtmlActivity;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.FoundationData;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.helper.ToastHelper;

import java.util.List;

public class UserGuideActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UserGuideAdapter adapter;

    /**
     * Guide list read from App.getFoundationData() in initCtrls; the adapter holds this same list
     * reference, not a copy.
     */
    private List<FoundationData.Guide> guideArr;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful child result reruns initCtrls(null) without looking at the request code,
        // which re-checks login and rebuilds the adapter from the current guide data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    initCtrls(null);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled login started with BIKE_OF_LOGIN_CODE closes this screen as well and
            // passes the cancellation back to whoever opened it.
            switch (requestCode) {
                case Constants.ActivityCode.BIKE_OF_LOGIN_CODE:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        if(App.verifyLogin(this, this, Constants.ActivityCode.USER_OF_GUIDE_CODE)) {
            setTxtToolbarTitle("用户指南");
            hideTitle(ToolbarTitleTypeEnum.SUB);
            guideArr = App.getFoundationData().getGuides();
            // The adapter and layout manager are set only when there is at least one guide; a null
            // or empty list leaves the RecyclerView with no adapter.
            if (guideArr != null && !guideArr.isEmpty()) {
                adapter = new UserGuideAdapter(guideArr);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.user_guide;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it goes through backToHome instead of the default
        // handling, which fixes the result to RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void backToHome() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showWebContent(String title, String url){
        // A null or empty URL shows a toast and returns without opening HtmlActivity.
        if(StringHelper.isNullOrEmpty(url)){
            ToastHelper.show("地址无效，请稍后重试");
            return;
        }

        Intent intent = new Intent(this, HtmlActivity.class);
        // The title and URL travel as extras under these two keys; the web screen is started for a
        // result, and a RESULT_OK coming back rebuilds the list through onActivityResult.
        intent.putExtra("wv_content_title", title);
        intent.putExtra("wv_content_url", url);

        startActivityForResult(intent, Constants.ActivityCode.USER_OF_WEBVIEW_CODE);
    }

    /**
     * Binds each guide to a row that shows its text; the last row uses a layout without the
     * divider line.
     */
    public class UserGuideAdapter extends RecyclerView.Adapter<UserGuideAdapter.ViewHolder>{
        public static final int ITEM_WITH_UNDER_LINE = 1;
        public static final int ITEM_WITH_NO_LINE = 2;

        private List<FoundationData.Guide> guideList;

        public UserGuideAdapter(List<FoundationData.Guide> list) {
            guideList = list;
        }

        @Override
        public UserGuideAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;
            if (viewType == ITEM_WITH_UNDER_LINE) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_guide_item, viewGroup,
                        false);
            }else if(viewType==ITEM_WITH_NO_LINE){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_guide_item_no_line, viewGroup,
                        false);
            }
            final ViewHolder holder = new ViewHolder(view);
            // The listener reads getAdapterPosition at click time instead of capturing the bind
            // position, so the click maps to the guide now at that row.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FoundationData.Guide guide = guideList.get(holder.getAdapterPosition());
                    showWebContent(guide.getText(), guide.getUrl());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            FoundationData.Guide guide = guideList.get(position);

            holder.txtTitle.setText(guide.getText());
        }

        @Override
        public int getItemCount() {
            return guideList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position gets ITEM_WITH_NO_LINE: with three guides, positions 0 and 1
            // return ITEM_WITH_UNDER_LINE and position 2 returns ITEM_WITH_NO_LINE, and
            // onCreateViewHolder picks the layout from that value.
            return position == guideList.size() - 1 ? ITEM_WITH_NO_LINE : ITEM_WITH_UNDER_LINE;
        }

        /**
         * Looks up the title text and the clickable row container once, when the row view is
         * created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            RelativeLayout rlItem;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            }
        }
    }
}
