package com.teltezo.claimit.presentation.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Lets a layout be pulled open and pushed closed. Closed, the layout keeps the height it was laid
 * out with; open, it takes the full height of its content. A tap toggles it; a drag follows the
 * finger and, on release, settles on the nearer state. The listener hears every change of state.
 */
public class ExpandablePanel {

    private static final long ANIMATION_DURATION = 250;

    private final RelativeLayout layout;
    private final LinearLayout.LayoutParams params;
    private final Context context;
    private final ExpandableEventListener listener;

    private int collapsedHeight;
    private int expandedHeight;
    private boolean opened;
    private float downY;
    private int downHeight;
    private boolean dragging;
    private ValueAnimator animator;

    public ExpandablePanel(RelativeLayout layout, LinearLayout.LayoutParams params, Context context,
                           ExpandableEventListener listener) {
        this.layout = layout;
        this.params = params;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads the closed height once the layout has been laid out and starts listening for touches.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        layout.post(() -> {
            collapsedHeight = layout.getHeight();
            expandedHeight = measureContentHeight();
        });
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layout.setOnTouchListener((v, event) -> {
            if (collapsedHeight == 0)
                return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (animator != null)
                        animator.cancel();
                    downY = event.getRawY();
                    downHeight = layout.getHeight();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.abs(dy) > touchSlop)
                        dragging = true;
                    if (dragging)
                        setHeight(clamp(downHeight + (int) dy));
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        int middle = (collapsedHeight + expandedHeight) / 2;
                        animateTo(layout.getHeight() > middle);
                    } else {
                        animateTo(!opened);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    animateTo(opened);
                    return true;
                default:
                    return false;
            }
        });
    }

    private int measureContentHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(widthSpec, heightSpec);
        int height = layout.getMeasuredHeight();
        // The measure above was only a question; the next pass lays the panel out as it is.
        layout.requestLayout();
        return Math.max(height, collapsedHeight);
    }

    private int clamp(int height) {
        return Math.max(collapsedHeight, Math.min(expandedHeight, height));
    }

    private void setHeight(int height) {
        params.height = height;
        layout.setLayoutParams(params);
    }

    private void animateTo(boolean open) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(layout.getHeight(), open ? expandedHeight : collapsedHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> setHeight((Integer) animation.getAnimatedValue()));
        animator.start();
        if (open != opened) {
            opened = open;
            if (open)
                listener.opened();
            else
                listener.closed();
        }
    }

    /**
     * Told when the panel has been opened or closed.
     */
    public interface ExpandableEventListener {
        void opened();

        void closed();
    }
}
