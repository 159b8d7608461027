/*
 * Draws the ruler from a single pixel offset: onDraw turns it into tick positions, onTouchEvent
 * moves it by drag distance or starts an OverScroller fling, and computeScroll copies the
 * scroller's position back each frame. A released drag settles at once, or when its fling
 * finishes; settle rounds the offset to the nearest tick and reports onValueChange. Intermediate
 * values go out during drags and flings. setMinMaxValue and selectValue stop any fling and set the
 * offset directly without notifying the listener.
 */
package com.teltezo.claimit.presentation.views.rulerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

/**
 * A horizontal ruler with one tick per whole value from the minimum to the maximum. The value
 * under the fixed centre line is the selected one; the person drags or flings the ruler, and it
 * settles on the nearest tick.
 */
public class RuleView extends View {

    /**
     * Told about the value under the centre line.
     */
    public interface RulerValuePickerListener {

        /**
         * The ruler has settled on this value after a drag or fling.
         */
        void onValueChange(int selectedValue);

        /**
         * The ruler is still moving and passes this value.
         */
        void onIntermediateValueChange(int selectedValue);
    }

    /**
     * The range is inclusive; with the defaults there are 101 ticks, 0 to 100.
     */
    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Pixels between neighbouring ticks; offset divided by this gives how many values past
     * minValue the centre sits.
     */
    private final float spacing;
    private final float shortTick;
    private final float longTick;

    /**
     * Distance in pixels the ruler has moved from the minimum; 0 puts minValue under the centre.
     */
    private float offset;
    /**
     * X of the previous touch event, so each move shifts the ruler by the step since the last
     * event, not since the press.
     */
    private float lastX;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * A release slower than this, in pixels per second, snaps in place instead of flinging.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private RulerValuePickerListener listener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(12);
        shortTick = dp(14);
        longTick = dp(28);

        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(dp(1));
        indicatorPaint.setColor(Color.rgb(0x19, 0x76, 0xD2));
        indicatorPaint.setStrokeWidth(dp(3));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the range and selects the minimum. max must not be below min.
     */
    public void setMinMaxValue(int min, int max) {
        // Equal min and max are allowed and give a single tick.
        if (max < min) throw new IllegalArgumentException("max " + max + " is below min " + min);
        minValue = min;
        maxValue = max;
        // Stopping the scroller first keeps a running fling from overwriting the new offset in
        // computeScroll.
        scroller.forceFinished(true);
        offset = 0;
        invalidate();
    }

    /**
     * Moves the ruler to the value, clamped to the range. The listener is not called.
     */
    public void selectValue(int value) {
        scroller.forceFinished(true);
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        // Example: with min 0, value 30 and spacing 36 px (12 dp at density 3), the offset is 1080
        // px.
        offset = (clamped - minValue) * spacing;
        invalidate();
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    /**
     * The value nearest the centre line.
     */
    public int getCurrentValue() {
        // Rounds to the nearest tick: with spacing 36 px an offset of 53 px gives 1.47, which
        // rounds to 1, so minValue + 1.
        return minValue + Math.round(offset / spacing);
    }

    private float maxOffset() {
        // Offset at which maxValue is under the centre; 0 when min equals max.
        return (maxValue - minValue) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height fits the long tick, one line of label text and 16 dp of room;
        // resolveSize lets the parent's exact size or tighter limit win.
        int height = resolveSize((int) (longTick + textPaint.getTextSize() + dp(16)), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float top = getPaddingTop();
        // Only the ticks that fall inside the view are drawn.
        int first = Math.max(minValue, minValue + (int) Math.floor((offset - centre) / spacing));
        int last = Math.min(maxValue, minValue + (int) Math.ceil((offset + centre) / spacing));
        for (int value = first; value <= last; value++) {
            // Each tick sits at its distance from minValue minus the offset, measured from the
            // centre, so the tick at the current offset lands on the centre line.
            float x = centre + (value - minValue) * spacing - offset;
            // Multiples of 10 get the long tick and a label, multiples of 5 a middle-length tick,
            // the rest the short tick; the test is on the value itself, not on its distance from
            // minValue.
            boolean major = value % 10 == 0;
            float length = major ? longTick : (value % 5 == 0 ? (shortTick + longTick) / 2 : shortTick);
            canvas.drawLine(x, top, x, top + length, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(value), x, top + longTick + textPaint.getTextSize() + dp(4), textPaint);
            }
        }
        // The indicator is drawn last so it lies over the tick beneath it.
        canvas.drawLine(centre, top, centre, top + longTick + dp(4), indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                // Keeps a scrolling parent from taking the horizontal drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is the step since the last event; subtracting it from offset and clamping to
                // 0..maxOffset keeps the ruler from passing either end.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging right brings lower values to the centre.
                offset = Math.max(0, Math.min(maxOffset(), offset - dx));
                invalidate();
                if (listener != null) listener.onIntermediateValueChange(getCurrentValue());
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because offset grows as the finger moves left; the
                    // fling is bounded to 0..maxOffset with no vertical travel.
                    scroller.fling((int) offset, 0, -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                // The tracker is released after every up or cancel, and a new one is obtained on
                // the next touch.
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's position is clamped again so offset stays within 0..maxOffset.
            offset = Math.max(0, Math.min(maxOffset(), scroller.getCurrX()));
            if (listener != null) listener.onIntermediateValueChange(getCurrentValue());
            // Once the fling stops, settle snaps to a tick and reports the final value; until then
            // another frame is scheduled.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Snaps to the nearest tick and reports the value.
     */
    private void settle() {
        // Rounding to a value and multiplying back gives the exact tick position, e.g. offset 53
        // with spacing 36 becomes 36.
        offset = (getCurrentValue() - minValue) * spacing;
        invalidate();
        if (listener != null) listener.onValueChange(getCurrentValue());
    }
}
