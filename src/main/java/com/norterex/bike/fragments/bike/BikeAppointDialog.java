/*
 * A deprecated dialog that inflates the bike_order_bike layout and animates it in by sliding it up
 * while it fades in. onCreateView runs before onStart, so the animation starts as soon as the view
 * is created, and the window settings are applied once the dialog starts. onStart pins the window
 * to the top centre with a blue background, turns off dimming and passes touches outside the
 * window to the windows behind it. startDownAnimation does the reverse: it slides the view down
 * and dismisses the dialog when the slide ends.
 */
package com.norterex.bike.fragments.bike;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

@Deprecated
public class BikeAppointDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // Together with clearing FLAG_DIM_BEHIND below, this leaves whatever sits behind the
        // dialog undimmed.
        dialogWindow.setDimAmount(0);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // setLayout comes after setAttributes, so this size replaces the MATCH_PARENT and
        // WRAP_CONTENT values set above: 90% of DPIUtil.getWidth() wide and
        // DPIUtil.percentHeight(0.3f) tall; for example, a width of 1080 gives w = 972.
        int w = DPIUtil.getWidth();
        w = (int) (w * 0.9);
        int h = DPIUtil.percentHeight(0.3f);
        dialogWindow.setLayout(w, h);
        dialogWindow.addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);

        int color = ContextCompat.getColor(getActivity(), R.color.blue);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(color));
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 去除半黑色背景
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);//窗口外的触摸事件交给背后的窗口

        getDialog().setCanceledOnTouchOutside(true);//点击空白处可取消dialog
        setCancelable(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, which is why this comes
        // before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//没有标题
        View view = inflater.inflate(R.layout.bike_order_bike, container, false);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MapDialog);
        startUpAnimation(view);

        return view;
    }

    private void startUpAnimation(View view) {
        // The Y offset runs from 1 × the view's own height down to 0, so a 300-pixel-tall view
        // starts 300 pixels below its place and rises into position.
        Animation upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        upAnimation.setDuration(400);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        // The set shares its interpolator, and both parts last 400 ms, so the rise and the fade
        // from alpha 0 to 1 finish together.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(upAnimation);
        set.addAnimation(alphaAnimation);
        // fillAfter, with fill enabled, keeps the final position and full opacity once the set
        // ends; fillBefore is off, so the start state is not applied before the set begins.
        set.setFillAfter(true);
        set.setFillBefore(false);
        set.setFillEnabled(true);
        // cancel and reset clear any earlier run state so that startAnimation plays the set from
        // its beginning.
        set.cancel();
        set.reset();

        view.startAnimation(set);
    }

    private void startDownAnimation(View view) {
        // The mirror of the up animation: Y goes from 0 to one full height of the view, so the
        // view slides out downward over 400 ms and stays there because of fillAfter.
        Animation upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        upAnimation.setDuration(400);
        upAnimation.setFillAfter(true);
        upAnimation.setFillEnabled(true);
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing in onAnimationEnd closes the dialog only after the view has finished
                // sliding out.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(upAnimation);
    }
}
