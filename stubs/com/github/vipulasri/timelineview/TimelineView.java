// Stand-in for TimelineView (com.github.vipulasri.timelineview), which no registry here serves.
// Draws a round marker in its middle and a line above and below it, so rows placed one under
// another join into a timeline.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.rgb(0, 121, 107));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(Math.min(getWidth(), getHeight()) / 2f, 8 * getResources().getDisplayMetrics().density);
        canvas.drawLine(centerX, 0, centerX, centerY - radius, linePaint);
        canvas.drawLine(centerX, centerY + radius, centerX, getHeight(), linePaint);
        canvas.drawCircle(centerX, centerY, radius, markerPaint);
    }
}
