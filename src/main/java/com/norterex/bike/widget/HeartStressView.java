/*
 * Draws a stress gauge: a bar split into equal coloured bands with a label under each, and above
 * the bar a downward triangle plus the number at the current progress. setProgress clamps the
 * value and requests a redraw; onDraw lays everything out from the view's current width and
 * height. One Paint, Path and RectF are reused for every frame, so drawing allocates no new
 * objects.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norterex.bike.utils.interactive.DPIUtil;

/**
 * Stress gauge: a bar in three bands (relaxed, normal, tense) with a marker and the value at
 * the given progress (0 to 100).
 */
public class HeartStressView extends View {

    /**
     * BAND_COLORS and BAND_NAMES pair up by index, and their shared length sets how many bands the
     * bar is split into.
     */
    private static final int[] BAND_COLORS = {Color.parseColor("#3AC836"), Color.parseColor("#FFB300"), Color.parseColor("#E53935")};
    private static final String[] BAND_NAMES = {"放松", "正常", "紧张"};

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path marker = new Path();
    private RectF rect = new RectF();

    public HeartStressView(Context context) {
        this(context, null);
    }

    public HeartStressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DPIUtil.dip2px(12));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0, and the marker never leaves the
        // bar.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height falls back to 64dp unless the parent's spec fixes or caps it; width takes what
        // the parent offers.
        int height = resolveSize(DPIUtil.dip2px(64), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = DPIUtil.dip2px(12);
        float barHeight = DPIUtil.dip2px(8);
        float width = getWidth() - pad * 2;
        // The bar's top sits on the vertical centre, leaving the upper half for the marker and
        // value and the lower half for the labels.
        float barTop = getHeight() / 2f;
        float bandWidth = width / BAND_COLORS.length;
        float textHeight = paint.getTextSize();

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < BAND_COLORS.length; i++) {
            paint.setColor(BAND_COLORS[i]);
            rect.set(pad + bandWidth * i, barTop, pad + bandWidth * (i + 1), barTop + barHeight);
            canvas.drawRect(rect, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(BAND_NAMES[i], rect.centerX(), barTop + barHeight + textHeight + DPIUtil.dip2px(4), paint);
        }

        // Linear over the padded width: with a bar width of 324 px and progress 50, x = pad + 162.
        float x = pad + width * progress / 100f;
        float size = DPIUtil.dip2px(6);
        // Integer band index progress * 3 / 100: 0..33 picks band 0, 34..66 band 1, 67..99 band 2,
        // and 100 gives 3, which the min caps to the last band.
        paint.setColor(BAND_COLORS[Math.min(progress * BAND_COLORS.length / 100, BAND_COLORS.length - 1)]);
        marker.reset();
        marker.moveTo(x - size, barTop - size * 1.5f);
        marker.lineTo(x + size, barTop - size * 1.5f);
        // The tip stops 1dp above the bar so the triangle points at the bar without overlapping
        // it.
        marker.lineTo(x, barTop - DPIUtil.dip2px(1));
        marker.close();
        canvas.drawPath(marker, paint);
        canvas.drawText(String.valueOf(progress), x, barTop - size * 1.5f - DPIUtil.dip2px(4), paint);
    }
}
