/*
 * Shows one image in a pager that has a single page. initCtrls builds the ImageView and starts
 * loading it once; the adapter then hands that same view to the pager.
 */
package com.norterex.bike.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.norterex.bike.BaseActivity;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.widget.HackyViewPager;

/**
 * Full-screen preview of the image whose URL is passed in extra "img".
 */
public class ReviewImgActivity extends RxBaseActivity {

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_review_img;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // Sets the toolbar title and hides the SUB title slot of BaseActivity's toolbar.
        setTxtToolbarTitle("图片预览");
        hideTitle(BaseActivity.ToolbarTitleTypeEnum.SUB);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading starts before the view is attached to the pager.
        ImageLoaderHelper.loadImg(imageView, getIntent().getStringExtra("img"));

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is exactly one page, so instantiateItem always gets position 0.
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the view itself, because instantiateItem returns the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the one shared ImageView. destroyItem detaches it, so a later
                // instantiateItem can add it again.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
