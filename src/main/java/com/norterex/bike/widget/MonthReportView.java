/*
 * Draws a horizontal axis across the middle of the view, with twelve evenly spaced tick marks, the
 * labels 1月 to 12月 above them, and an optional colored dot under each tick. The dot's color and
 * size come from the matching entry of statusVals. init builds the three Paint objects once.
 * onDraw reuses them and changes their stroke width and color for each element, so every draw step
 * sets what it needs before drawing. setMonthView swaps in a new status array and requests a
 * redraw.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norterex.bike.utils.interactive.DPIUtil;

public class MonthReportView extends View {

    private Paint linePaint, txtPaint, circlePaint;

    private int lineWidth, markHeight;

    private int txtSize;

    /**
     * Index 0 colors the labels of ticks 1 to 5, and index 1 colors those of ticks 6 to 12.
     */
    private int[] txtColors = new int[]{Color.parseColor("#465C66"), Color.parseColor("#A2B4BC")};
    /**
     * Index 0 paints status 1, and index 1 paints every other positive status. statusSize follows
     * the same split and gives the stroke width, which is the dot's diameter in px.
     */
    private int[] statusColors = new int[]{Color.parseColor("#3AC836"), Color.parseColor("#FFCC3D")};
    private int[] statusSize = new int[]{DPIUtil.dip2px(9), DPIUtil.dip2px(12)};
    /**
     * Entry i-1 belongs to tick i. onDraw reads indices 0 to 11, so the array needs at least
     * twelve entries.
     */
    private int[] statusVals = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public MonthReportView(Context context) {
        this(context, null);
    }

    public MonthReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MonthReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * The array is stored as given, not copied, so later writes to it show on the next redraw. It
     * must be non-null and hold at least twelve entries.
     */
    public void setMonthView(int[] vals) {
        statusVals = vals;
        invalidate();
    }

    private void init(AttributeSet attrs, int defStyle) {
        lineWidth = DPIUtil.dip2px(2);
        markHeight = DPIUtil.dip2px(5);
        txtSize = DPIUtil.dip2px(12);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#465C66"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        txtPaint.setColor(Color.parseColor("#465C66"));
        txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        txtPaint.setTextAlign(Paint.Align.LEFT);
        txtPaint.setTextSize(DPIUtil.dip2px(12));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division by 13 puts ticks 1 to 12 at w, 2w … 12w, with a gap of w on the left.
        // For a width of 650px, w is 50 and the last tick sits at 600.
        int w = getWidth() / 13;
        // The axis is drawn 1dp thick. The width is then set back to lineWidth because the same
        // paint draws the ticks.
        linePaint.setStrokeWidth(DPIUtil.dip2px(1));
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
        linePaint.setStrokeWidth(lineWidth);

        for (int i = 1; i <= 12; i++) {
            canvas.drawLine(w * i, getHeight() / 2 - markHeight, w * i, getHeight() / 2, linePaint);
            Rect bounds = new Rect();
            String txt = i + "月";
            txtPaint.setColor(i < 6 ? txtColors[0] : txtColors[1]);
            txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
            // x centers the label on the tick and then shifts it left by lineWidth. The baseline
            // sits 1.2 text sizes above the axis.
            canvas.drawText(txt, w * i - bounds.width() / 2 - lineWidth, getHeight() / 2 - 1.2f * txtSize, txtPaint);
            // A value of 0 or below draws no dot. The dot is centered one text size below the
            // axis, and the round cap makes drawPoint paint a circle.
            if (statusVals[i - 1] > 0) {
                circlePaint.setColor(statusVals[i - 1] == 1 ? statusColors[0] : statusColors[1]);
                circlePaint.setStrokeWidth(statusVals[i - 1] == 1 ? statusSize[0] : statusSize[1]);
                canvas.drawPoint(w * i, getHeight() / 2 + txtSize, circlePaint);
            }
        }
    }
}
