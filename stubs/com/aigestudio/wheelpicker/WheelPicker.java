// Stand-in for WheelPicker (a scrolling wheel of items; not served by any registry): a vertical list
// drawn on a Canvas with the selected item in the middle band; drag it or tap an item to select.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    /**
     * Fixed at five rows here, whereas the library's WheelPicker lets callers change the count
     * through setVisibleItemCount.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private int scrollOffset;
    private float downY;
    private boolean dragging;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    /** Moves the wheel without notifying the listeners. */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a flat list that does not wrap around, whereas the library can also draw the wheel
        // curved and cyclic, with a curtain and indicator over the selected item.
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedItemPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(position)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    notifyScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    scrollOffset = (int) (event.getY() - downY);
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrolled(scrollOffset);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag moves the selection against the finger; a tap selects the item under it.
                int target = dragging ? selectedItemPosition - Math.round((float) scrollOffset / itemHeight)
                        : selectedItemPosition + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                // There is no fling: on release the wheel jumps straight to the target item, so
                // SCROLL_STATE_SCROLLING, which the library reports while the wheel glides, is
                // never sent.
                endDrag();
                select(target);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void endDrag() {
        scrollOffset = 0;
        if (dragging) {
            dragging = false;
            notifyScrollState(SCROLL_STATE_IDLE);
        }
        invalidate();
    }

    private void select(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        if (data.isEmpty() || position == selectedItemPosition) {
            return;
        }
        selectedItemPosition = position;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(position);
        }
    }

    private void notifyScrollState(int state) {
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrollStateChanged(state);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
