/*
 * Shows a dialog of ad slides in a ViewPager that turns its own pages and closes itself after the
 * last slide. newInstance stores the slide list. bindView builds one AdImgView per slide and, when
 * there are two or more slides, a row of indicator dots. It then posts a Handler task that waits
 * the current slide's time, in seconds, before moving on. onPageSelected keeps the selected dot in
 * step with the pager, whether the page changed by timer or by swipe. onDestroyView drops any
 * pending task before it unbinds the views.
 */
package com.norterex.bike.fragments.bike;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norterex.bike.R;
import com.norterex.bike.adapter.ViewPagerAdatper;
import com.norterex.bike.model.SlideInfo;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.views.AdImgView;
import com.norterex.bike.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告提醒弹窗，按每页设定的时长自动翻页，最后一页后关闭
 */
public class RemindDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vpAD)
    ViewPager viewPager;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    Unbinder unbinder;
    /* 广告页面中主面板 */
    private List<View> mList;
    /* 广告页面的数据 */
    private List<SlideInfo> imgData;
    /**
     * Runs the chained auto-advance task; all of its callbacks are removed in onDestroyView.
     */
    private Handler mHandler=new Handler();
    /**
     * Index of the dot now marked selected; it starts at 0 to match the first dot, which bindView
     * selects.
     */
    private int lastPosition;

    public static RemindDialog newInstance(List<SlideInfo> notices) {
        RemindDialog remindDialog = new RemindDialog();
        remindDialog.imgData = notices;
        return remindDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bike_page_ad;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if(imgData!=null){
            mList = new ArrayList<>();
            for (int i = 0; i < imgData.size(); i++) {
                AdImgView imgView = new AdImgView(getActivity());
                // Each ad is sized to the dialog width and to the dialog height less 43dp.
                imgView.showAd(imgData.get(i), getWidth(), getHeight()-DPIUtil.dip2px(43));
                mList.add(imgView);

                // No dots are added for a single slide, so llIndicator stays empty in that case.
                if (imgData.size() > 1){
                    ImageView pointImage = new ImageView(getContext());
                    pointImage.setImageResource(R.drawable.shape_point_selector);
                    int PointSize = getResources().getDimensionPixelSize(R.dimen.point_size);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PointSize,PointSize);
                    // Only dots after the first get a left margin, so the spacing falls between
                    // dots; the first dot starts selected to match page 0.
                    if (i > 0){
                        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_margin);
                        pointImage.setSelected(false);
                    }else{
                        pointImage.setSelected(true);
                    }
                    pointImage.setLayoutParams(layoutParams);
                    llIndicator.addView(pointImage);
                }

            }
            viewPager.setAdapter(new ViewPagerAdatper(mList));
            viewPager.addOnPageChangeListener(this);
            if(imgData.size()>0){
                // Delays are getTime() times 1000 because postDelayed takes milliseconds. Example
                // with times 5, 3 and 4: page 1 appears after 5000 ms, page 2 after a further 3000
                // ms, and 4000 ms later the dialog is dismissed on the last page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets viewPager to null, so this check skips the work if the task
                        // fires after the view is gone.
                        if(viewPager!=null) {
                            int currentPosition = viewPager.getCurrentItem();
                            // && binds tighter than ||, so this reads as "a single slide on page
                            // 0, or the adapter's last page"; either case ends the dialog instead
                            // of advancing.
                            if(imgData.size()==1&&currentPosition==0||currentPosition == viewPager.getAdapter().getCount() - 1){

                                // The last page may run out while the app is in the background,
                                // after the state is saved.
                                dismissAllowingStateLoss();
                            }else{
                                viewPager.setCurrentItem(currentPosition + 1);
                                // The next delay is read from the slide just moved to, and posting
                                // this same Runnable chains the timer one page at a time.
                                mHandler.postDelayed(this, imgData.get(currentPosition + 1).getTime()*1000);

                            }

                        }
                }
                },imgData.get(0).getTime()*1000);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback on this Handler, which stops the chain of
        // auto-advance posts.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getWidth() {
        return (int)(DPIUtil.getWidth()*0.78);
    }

    @Override
    public int getHeight() {
        return (int)(DPIUtil.getWidth()*1.2);
    }

    @Override
    public float getDimAmount() {
        return 0.6f;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Select the new dot before clearing the previous one; lastPosition then records it for
        // the next change.
        llIndicator.getChildAt(position).setSelected(true);
        llIndicator.getChildAt(lastPosition).setSelected(false);
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.imgClose)
    public void onViewClicked() {
        dismiss();
    }
}
