/*
 * Keeps the whole signature as one Path: onTouchEvent adds to it, onDraw and
 * getTransparentSignatureBitmap both draw it with the same Paint, and clear empties it. Strokes
 * build up in that path until clear is called, so the bitmap holds every stroke since then. The
 * stroke width is set once in init from a fixed dp value and the screen density.
 */
package com.teltezo.claimit.presentation.views.signaturepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A pad a person signs on with a finger. Each stroke is smoothed through the midpoints of the
 * touch points. The listener hears when a stroke starts, when it ends (signed) and when the pad is
 * cleared (empty again).
 */
public class SignaturePad extends View {

    /**
     * Stroke events of the pad.
     */
    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    /**
     * Multiplied by the display density in init, e.g. 3 dp at density 2 gives a 6 px stroke.
     */
    private static final float STROKE_WIDTH_DP = 3f;

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous touch point, used as the curve's control point on the next move.
     */
    private float mLastX, mLastY;
    private OnSignedListener mOnSignedListener;

    public SignaturePad(Context context) {
        super(context);
        init();
    }

    public SignaturePad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignaturePad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by each constructor, so the paint is ready however the view is created.
     */
    private void init() {
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * Removes the signature and reports the pad empty.
     */
    public void clear() {
        mPath.reset();
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
    }

    /**
     * The signature drawn on a transparent bitmap the size of the pad.
     */
    public Bitmap getTransparentSignatureBitmap() {
        // Both sizes are at least 1 because a bitmap cannot be created with a zero width or
        // height, as happens before layout.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pad must have a parent here, since getParent is called without a null check;
                // this keeps a scrolling parent from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                // A tap alone leaves a dot.
                mPath.lineTo(x + 0.1f, y);
                mLastX = x;
                mLastY = y;
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the last and current points with the last point as
                // control, so segments join smoothly; e.g. last (10,10) and now (20,30) curve to
                // (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the lift point, which the last midpoint curve stops short of.
                mPath.lineTo(x, y);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                break;
            // A cancelled stroke stays in the path, but onSigned is not called.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
