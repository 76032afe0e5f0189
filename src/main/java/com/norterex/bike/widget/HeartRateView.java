/*
 * A custom view that draws up to seven vertical red bars with rounded ends over a grey horizontal
 * line at value 90. Each bar spans a low and a high value taken from the ps pairs. getPointValue
 * maps values to y, and the spacing in onDraw maps bar slots to x. Each bar is labelled with its
 * high value above and its low value below. setPs copies new pairs into the fixed seven-row array
 * and requests a redraw.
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

import com.norterex.bike.utils.interactive.DPIUtil;

public class HeartRateView extends View {
	
	private static final String TAG = "HeartRateView";
	
	private Paint mDefaultPaint;
	private Paint linePaint;
	private RectF mColorWheelRectangle = new RectF();
	private int circleStrokeWidth;
	private int mDistance;
	private float maxWidth;
	private float maxHeight;
	private int w;
	@SuppressWarnings("unused")
	private String[] times;

	/**
	 * Seven fixed [low, high] slots. A slot whose two entries are both 0 counts as empty and is
	 * skipped in onDraw.
	 */
	private int[][] ps = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};


	public HeartRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public HeartRateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	public HeartRateView(Context context){
		this(context, null);
	}

	private void init(AttributeSet attrs, int defStyle) {
		mDistance = DPIUtil.dip2px(30);
		circleStrokeWidth = DPIUtil.dip2px(8);
		
		mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDefaultPaint.setColor(0xffff0000);
		mDefaultPaint.setStyle(Paint.Style.STROKE);
		mDefaultPaint.setStrokeWidth(circleStrokeWidth);
		mDefaultPaint.setStrokeCap(Paint.Cap.ROUND);
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#cccccc"));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		
		// Width set aside for the seven bar strokes, subtracted before onDraw spreads the bars
		// across the view.
		w = circleStrokeWidth * 7;		
	}

	private Paint txtPaint ;
	{
		txtPaint = new Paint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		txtPaint.setColor(Color.parseColor("#A2B4BC"));
		txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		txtPaint.setTextAlign(Paint.Align.LEFT);
		txtPaint.setTextSize(DPIUtil.dip2px(10));
	}
	@Override
	protected void onDraw(Canvas canvas) {
		
		//基准线
		canvas.drawLine(0, getPointValue(90), getWidth(), getPointValue(90) + 1, linePaint);
		
		Rect bounds = new Rect();
		Rect bounds1 = new Rect();
		for (int i = 0 ; i < ps.length; i++) {
			if (ps[i][0] == 0 && ps[i][1] == 0) {
				continue;
			}
			// Integer division splits the width left after w into eighths. With width 720 and
			// stroke 8, w is 56 and the step is 83, so bar 0 sits at 83 and bar 1 at 2 * 83 + 8 =
			// 174.
			float diff = (i + 1) * ((getWidth() - w) / 8) + circleStrokeWidth *  i ;
			float startY = getPointValue(ps[i][0]);
			float endY = getPointValue(ps[i][1]);
			
			canvas.drawLine(diff, startY, diff,
					endY, mDefaultPaint);
			// The high label is lifted above the bar's top end and the low label is pushed below
			// its bottom end, both centred on the bar's x.
			String txt = ps[i][1] + "";
			txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
			canvas.drawText(txt, diff - bounds.width() / 2, endY - bounds.height() / 2 - DPIUtil.dip2px(18), txtPaint);
			
			txt = ps[i][0] + "";
			txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
			canvas.drawText(txt, diff - bounds.width() / 2, startY + bounds.height() / 2 + DPIUtil.dip2px(26), txtPaint);
		}
	}
	
	/**
	 * Maps 40 to getHeight() - dip2px(45) and 220 to circleStrokeWidth, and any value above 220 to
	 * getHeight() - circleStrokeWidth. If getHeight() - dip2px(45) is 360, then v = 130 gives k =
	 * 90 and y = 2 * 90 = 180.
	 */
	private float getPointValue(int v){
		int k = v - 40;
		return (k > 180) ? getHeight() - circleStrokeWidth : ((k == 180) ? circleStrokeWidth : (getHeight() - DPIUtil.dip2px(45)) / 180.0f  * (180 - k));
	}
	
	
	public void setPs(int[][] _ps){
		// _ps needs at least seven rows of at least two entries each, or an
		// ArrayIndexOutOfBoundsException is thrown. The ints are copied, so later changes to _ps
		// do not reach the view.
		for(int i = 0 ; i < ps.length ; i++){
			ps[i][0] = _ps[i][0];
			ps[i][1] = _ps[i][1];
		}
		// invalidate schedules onDraw with the new values.
		invalidate();
	}
	
	public void setTimes(String[] times) {
		this.times = times;
	}
}
