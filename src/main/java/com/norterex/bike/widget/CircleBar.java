/*
 * Draws a half-ring gauge: a track over the top half of a circle, a coloured progress arc over it,
 * two optional extra arcs, and a number above a caption in the middle. onMeasure makes the view as
 * wide as its shorter side and about half as tall, and sizes the ring's bounding rect to fit.
 * Setters store a value and invalidate. setDisplayValue and setDesText also restart BarAnimation,
 * which over 800 ms counts the drawn number from 0 up to the parsed displayValue. Every arc starts
 * at -180 degrees, the left end, and sweeps clockwise across the top.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.norterex.bike.utils.interactive.DPIUtil;

public class CircleBar extends View {
    private static final String TAG = "CircleBar";
    private RectF mColorWheelRectangle = new RectF();
    private Paint mColorWheelPaint;

    private float circleStrokeWidth;//圆弧宽度
    private float pressExtraStrokeWidth;//动效宽度
    private int mTextColor = Color.parseColor("#465C66");// 当前页数字体颜色
    private int mTextSize; //当前页数字体大小
    private int mWheelColor = Color.parseColor("#ececec");// 底下进度条颜色
    private float mSweepAngle;  // 当前进度
    /**
     * init resets these 90 and 45 defaults to 0, so no extra arcs are drawn until their setters
     * give them an angle.
     */
    private float mSecSweepAngle = 90; // 进度
    private float mThrSweepAngle = 45; // 进度

    private Paint textPaint; // 当前页面的画笔
    private Paint textDesPaint; // 描述画笔
    private Paint mDefaultWheelPaint;
    private String displayValue;
    private String mTextDes;//显示的数值和左下角文字说明
    private Paint mSecWheelPaint;
    private Paint mThrWheelPaint;
    private int mTextDesSize;//左下角文字说明字体大小
    private float mColorWheelRadius;//中间半圆的半径

    /**
     * The number that is actually drawn. Only BarAnimation writes it, and onDraw shows 0 as empty
     * text.
     */
    private int mCount;//当前页面ProgressBar传的值，用于动画的数字显示
    private float mSweepAnglePer;//动画的弧度显示
    private int mDistance;
    BarAnimation anim;
    private int TIME = 800;//动画的执行时间

    public void setmWheelColor(int mWheelColor) {
        this.mWheelColor = mWheelColor;
    }

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 实例化一些属性：画笔、颜色、宽度等等
     */
    private void init(AttributeSet attrs, int defStyle) {
        // At density 3 the stroke is 30 px and the extra width 6 px. Together they inset the arc
        // rect so the thick stroke is not clipped.
        circleStrokeWidth = dip2px(getContext(), 10);
        pressExtraStrokeWidth = dip2px(getContext(), 2);

        mTextSize = DPIUtil.dip2px(25);
        mTextDesSize = DPIUtil.dip2px(18);

        mDistance = dip2px(getContext(), 30);

        //画弧线的画笔
        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorWheelPaint.setColor(Color.parseColor("#fad556"));
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);//宽度
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);//设置两端为圆角

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This paint reads mWheelColor only here.
        mDefaultWheelPaint.setColor(mWheelColor);
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);//宽度
        mDefaultWheelPaint.setStrokeCap(Paint.Cap.ROUND);//设置两端为圆角

        mSecWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecWheelPaint.setColor(Color.parseColor("#47DD92"));
        mSecWheelPaint.setStyle(Paint.Style.STROKE);
        mSecWheelPaint.setStrokeWidth(circleStrokeWidth);//宽度
        mSecWheelPaint.setStrokeCap(Paint.Cap.ROUND);//设置两端为圆角

        mThrWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThrWheelPaint.setColor(Color.parseColor("#47dd92"));
        mThrWheelPaint.setStyle(Paint.Style.STROKE);
        mThrWheelPaint.setStrokeWidth(circleStrokeWidth);//宽度
        mThrWheelPaint.setStrokeCap(Paint.Cap.ROUND);//设置两端为圆角

        //去要展示值的画笔
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mTextSize);
        //描述文字的画笔
        textDesPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textDesPaint.setColor(Color.parseColor("#A2B4BC"));
        textDesPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textDesPaint.setTextSize(mTextDesSize);
        textDesPaint.setTextAlign(Paint.Align.LEFT);

        displayValue = "";
        mTextDes = "";
        mSweepAngle = 0;
        mSecSweepAngle = 0;
        mThrSweepAngle = 0;

        anim = new BarAnimation();
        anim.setDuration(TIME);//动画时间,单位是毫秒
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first, then the progress arc, then the two extra arcs, and each later
        // arc covers earlier ones where they overlap.
        canvas.drawArc(mColorWheelRectangle, -180, 180, false, mDefaultWheelPaint);
        canvas.drawArc(mColorWheelRectangle, -180, mSweepAngle, false, mColorWheelPaint);

        if (mSecSweepAngle > 0) {
            canvas.drawArc(mColorWheelRectangle, -180, mSecSweepAngle, false, mSecWheelPaint);
        }
        if (mThrSweepAngle > 0) {
            canvas.drawArc(mColorWheelRectangle, -180, mThrSweepAngle, false, mThrWheelPaint);
        }

        String displayString = mCount == 0 ? "" : (mCount + "");
        Rect bounds = new Rect();
        textPaint.getTextBounds(displayString, 0, displayString.length(), bounds);
        // This second call overwrites bounds, so both text positions below use the caption's
        // height.
        textDesPaint.getTextBounds(mTextDes, 0, mTextDes.length(), bounds);
        // Each text is centred horizontally by half its measured width. With centerY 200 and a
        // caption height of 20, the number's baseline is at 100 + 30 = 130 and the caption's at
        // 100 - 10 = 90.
        canvas.drawText("" + displayString, (mColorWheelRectangle.centerX() - textPaint.measureText(displayString) / 2.0f), mColorWheelRectangle.centerY() / 2 + 1.5f * bounds.height(), textPaint); // 画字
        canvas.drawText(mTextDes, (mColorWheelRectangle.centerX() - textDesPaint.measureText(mTextDes) / 2.0f), mColorWheelRectangle.centerY() / 2 - bounds.height() / 2, textDesPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minValue = Math.min(width, height);// 获取View最短边的长度
        // The height is half the side plus 10 dp, which is enough for the top half of the ring and
        // its stroke.
        setMeasuredDimension(minValue, minValue / 2 + DPIUtil.dip2px(10));
        // This value is used as the rect's right and bottom coordinate, not as a radius. With
        // minValue 400 and insets of 36 the rect is (36,36,364,364), a circle centred at 200.
        mColorWheelRadius = minValue - circleStrokeWidth - pressExtraStrokeWidth;
        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth, circleStrokeWidth + pressExtraStrokeWidth, mColorWheelRadius, mColorWheelRadius);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Every setPressed call, on press or release, shows displayValue in a short toast. super
        // is not called, so the view's pressed state is not changed here.
        Toast.makeText(getContext(), displayValue, Toast.LENGTH_SHORT).show();
    }


    public void startCustomAnimation() {
        startAnimation(anim);
    }

    public void setDisplayValue(String text) {
        displayValue = text;
        // Restarting the animation counts the number again from 0 up to the new value.
        startAnimation(anim);
    }

    public void setDesText(String text) {
        mTextDes = text;
        // This also restarts the count-up, so the number animates again even when only the caption
        // changed.
        startAnimation(anim);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        textPaint.setColor(mTextColor);
        invalidate();
    }

    /**
     * 设置扇形的扫过的角度(进度)
     *
     * @param sweepAngle 扫过的角度
     */
    public void setSweepAngle(float sweepAngle) {
        this.mSweepAngle = sweepAngle;
        invalidate();
    }

    public void setmSecSweepAngle(float mSecSweepAngle) {
        this.mSecSweepAngle = mSecSweepAngle;
        invalidate();
    }

    public void setmThrSweepAngle(float mThrSweepAngle) {
        this.mThrSweepAngle = mThrSweepAngle;
        invalidate();
    }

    public void setWheelColor(int color) {
        // Recolours only the progress arc; the track keeps the colour of mDefaultWheelPaint.
        mColorWheelPaint.setColor(color);
        invalidate();
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest integer: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Runs for TIME ms on this view. Each frame sets mCount from displayValue and posts a redraw.
     * displayValue must be empty or a float string, otherwise parseFloat throws
     * NumberFormatException.
     */
    public class BarAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The last frame uses the exact values rather than multiplying by 1.0. displayValue
            // starts empty, which counts as 0 (shown as no number) until a value is set.
            float value = displayValue.isEmpty() ? 0 : Float.parseFloat(displayValue);
            if (interpolatedTime < 1.0f) {
                mSweepAnglePer = mSweepAngle * interpolatedTime;
                // The cast truncates: for displayValue "12", mCount is 6 at interpolatedTime 0.5
                // and 11 at 0.99.
                mCount = (int) (value * interpolatedTime);
            } else {
                mSweepAnglePer = mSweepAngle;
                mCount = (int) (value);
            }
            postInvalidate();
        }
    }
}
