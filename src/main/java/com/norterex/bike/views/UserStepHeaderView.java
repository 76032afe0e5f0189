/*
 * Draws a step progress header. showStep records the current step and mode, then animShow picks
 * the frame for that step and the frames already done. Once the chosen frame is laid out, each
 * done frame gets a check icon and a new background, and the current frame gets the passed
 * background. An animated indicator is then added to this RelativeLayout at the frame's screen
 * position.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class UserStepHeaderView extends RelativeLayout {

  @BindView(R.id.flMobile)       FrameLayout flMobile;
  @BindView(R.id.vbikeMode)      FrameLayout vbikeMode;
  @BindView(R.id.vnameAuth)      FrameLayout vnameAuth;
  @BindView(R.id.vFinish)        FrameLayout vFinish;
  @BindView(R.id.llStepProgress) LinearLayout llStepProgress;
  @BindView(R.id.vMode1)         FrameLayout vMode1;
  @BindView(R.id.vMode2)         FrameLayout vMode2;

  Context       context;
  private int   step;
  private int   mode;
  /**
   * Frame for the current step, shared by animShow and getImgingIndicator. Because it is a field,
   * a step outside 1 to 4 leaves the previous value in place.
   */
  FrameLayout fl = null;

  public UserStepHeaderView(Context context, AttributeSet attr){
    super(context, attr);

    this.context = context;
    initCtrls();
  }

  private void initCtrls(){
    View v = LayoutInflater.from(context).inflate(R.layout.usr_step_header, this, true);
    ButterKnife.bind(this, v);
  }

  /**
   * 动画显示步骤指示
   *
   * @param _step 当前步骤
   * @param _mode 模式
   */
  public void showStep(int _step, int _mode) {
    step = _step;
    mode = _mode;

    animShow();
  }

  private void animShow() {
    // Frames of the steps before the current one: for step 3 these are flMobile and vbikeMode, and
    // for step 4 vnameAuth as well.
    List<FrameLayout> fls = new ArrayList<>();

    if(step == 1 ){
      fl = vbikeMode;
      fls.add(flMobile);
    }else if(step == 2 ){
      // Step 2 has two variants: mode 1 selects vMode1 and any other mode selects vMode2.
      fl = mode == 1 ? vMode1 : vMode2;
      fls.add(flMobile);
      fls.add(vbikeMode);
    }else if(step == 3  ){
      fl = vnameAuth ;
      fls.add(flMobile);
      fls.add(vbikeMode);
    }else if(step == 4  ){
      fl = vFinish;
      fls.add(flMobile);
      fls.add(vbikeMode);
      fls.add(vnameAuth);
    }

    if(fl != null) {
      // Posting defers the work until the frame has been laid out, so getLocationOnScreen returns
      // its real position instead of zeros.
      fl.post(() -> {
        int[] loc = new int[2];

        fl.getLocationOnScreen(loc);
        ImageView imgIndicator = getImgingIndicator(loc[0], loc[1], fls, step);

        addView(imgIndicator);
      });
    }
  }

  private ImageView getImgingIndicator(int x, int y, List<FrameLayout> fled, int pos){
    ImageView imgView;

    if(fled != null){
      int _size = DPIUtil.dip2px(14), _padding = DPIUtil.dip2px(5);
      for (FrameLayout _fl : fled) {
          // The cast requires each done frame to sit directly in a LinearLayout. Its params are
          // switched to wrap content so the padded frame sizes itself to the 14dp check icon.
          LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) _fl.getLayoutParams();
          FrameLayout.LayoutParams _lp = new FrameLayout.LayoutParams(_size, _size);
          ImageView imgOkView = new ImageView(context);
          imgOkView.setImageResource(R.drawable.ic_yixuan);
          imgOkView.setLayoutParams(_lp);

          llp.width = ViewGroup.LayoutParams.WRAP_CONTENT ;
          llp.height = ViewGroup.LayoutParams.WRAP_CONTENT ;

          _fl.addView(imgOkView);
          _fl.setPadding(_padding, _padding, _padding, _padding);
          _fl.setBackgroundResource(R.drawable.usr_step_header_dot_bg);
      }
    }

    imgView = new ImageView(context);
    int size = DPIUtil.dip2px(10);
    LayoutParams lp = (LayoutParams) imgView.getLayoutParams();
    if(lp == null){
      lp = new LayoutParams(size, size);
    }
    // The indicator's left margin is the frame's screen x, moved a further 4dp on step 3. Step 2
    // places it by a top margin taken from the screen y; the other steps centre it vertically.
    lp.leftMargin = (pos == 3 ? DPIUtil.dip2px(4) : 0) + x;
    if(pos != 2 ) {
      lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
    }else{
      lp.topMargin = y - DPIUtil.getOffsetY(context, 10);
    }
    imgView.setLayoutParams(lp);
    imgView.setImageResource(R.drawable.ic_step_indicator);
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.step_indicator);
    imgView.startAnimation(animation);
    fl.setBackgroundResource(R.drawable.usr_step_header_dot_passed);
    return imgView;
  }

}
