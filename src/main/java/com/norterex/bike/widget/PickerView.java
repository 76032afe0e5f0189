/*
 * Draws a list of Pickers as a vertical wheel whose scroll state is the selected index plus
 * moveLen, the centre entry's pixel offset from the middle line. Dragging adds to moveLen, and
 * each time it passes half an item spacing the selection shifts one step and one spacing is taken
 * back off, so moveLen stays within about half a spacing except at either end. On release settle
 * animates moveLen back to 0 and reports the selected entry; setData and setSelected reset the
 * offset directly.
 */
package com.norterex.bike.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll picker. The selected entry is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the selection; on release the list
 * settles on the nearest entry and the listener gets it.
 */
public class PickerView extends View {

    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 120;

    /**
     * setData stores the caller's list itself, so later changes to that list show on the next
     * draw.
     */
    private List<Pickers> data = new ArrayList<>();
    private int selected;
    private float maxTextSize;
    private float minTextSize;
    private float itemSpace;
    private float lastDownY;
    private float moveLen;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator settleAnimator;
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = DPIUtil.dip2px(20);
        minTextSize = DPIUtil.dip2px(14);
        // Spacing between entry centres is 2.8 times the small text size, and five spacings give
        // the default measured height.
        itemSpace = minTextSize * 2.8f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<Pickers> data) {
        this.data = data;
        // A new list always starts at its first entry with no drag offset.
        selected = 0;
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices are ignored and the current selection stays.
        if (selected >= 0 && selected < data.size()) {
            this.selected = selected;
            moveLen = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemSpace * 5), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        drawItem(canvas, selected, moveLen);
        // Entries above the centre are drawn only while their distance from it stays under half
        // the height plus one spacing, so entries off screen are skipped; the next loop does the
        // same downward.
        for (int i = 1; selected - i >= 0 && i * itemSpace - moveLen < getHeight() / 2f + itemSpace; i++) {
            drawItem(canvas, selected - i, moveLen - i * itemSpace);
        }
        for (int i = 1; selected + i < data.size() && i * itemSpace + moveLen < getHeight() / 2f + itemSpace; i++) {
            drawItem(canvas, selected + i, moveLen + i * itemSpace);
        }
    }

    /**
     * offset is the item's distance from the centre line; size and alpha fall off along a
     * parabola over a quarter of the view's height.
     */
    private void drawItem(Canvas canvas, int index, float offset) {
        // Scale is 1 at the centre and falls to 0 at a quarter of the height: with height 400 an
        // entry 50 px off gets 1 - (50/100)^2 = 0.75.
        float scale = parabola(getHeight() / 4f, offset);
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        // Alpha runs from 120 at the cut-off to 255 at the centre, just as the text size runs from
        // minTextSize to maxTextSize.
        paint.setAlpha((int) ((MAX_ALPHA - MIN_ALPHA) * scale + MIN_ALPHA));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the mean of the font's top and bottom centres the glyphs vertically on the
        // entry's line instead of resting them on it.
        float baseline = getHeight() / 2f + offset - (fm.top + fm.bottom) / 2f;
        canvas.drawText(data.get(index).getShowConetnt(), getWidth() / 2f, baseline, paint);
    }

    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        // Clamped at 0 past the zero point, so distant entries keep the minimum size and alpha
        // instead of a negative scale.
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no data the gesture is declined and the parent may handle it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    // A new touch stops a running settle, so its updates no longer overwrite
                    // moveLen during the drag.
                    settleAnimator.cancel();
                }
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the previous event is added, so moveLen accumulates the
                // whole drag.
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                // dragging down brings earlier entries to the centre, dragging up later ones
                while (moveLen > itemSpace / 2 && selected > 0) {
                    // Each step trades one spacing of offset for one index: with spacing 100 a
                    // drag of +130 moves back one entry and leaves moveLen at 30. At the first
                    // entry the offset is kept as it is.
                    selected--;
                    moveLen -= itemSpace;
                }
                // The bounds let the end entries drift past the centre during a drag, and settle
                // then pulls them back.
                while (moveLen < -itemSpace / 2 && selected < data.size() - 1) {
                    selected++;
                    moveLen += itemSpace;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        // Every event of a gesture on a non-empty list is consumed, so its moves and its release
        // all arrive here.
        return true;
    }

    private void settle() {
        // Animates from the leftover offset back to 0 over 150 ms, redrawing on each update.
        settleAnimator = ValueAnimator.ofFloat(moveLen, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(animation -> {
            moveLen = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.start();
        moveLen = 0;
        // The listener is told at once, with the already chosen entry, rather than when the
        // animation ends; a cancelled gesture reports as well.
        if (selectListener != null) {
            selectListener.onSelect(data.get(selected));
        }
    }

    public static class Pickers {
        private String showConetnt;
        private String showId;

        public Pickers(String showConetnt, String showId) {
            this.showConetnt = showConetnt;
            this.showId = showId;
        }

        public String getShowConetnt() {
            return showConetnt;
        }
    }

    /**
     * Receives the entry under the centre line each time a gesture ends.
     */
    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
