/*
 * Draws a white 270-degree arc inset by the stroke width. While refreshing is set, each onDraw
 * turns the start angle 10 degrees and schedules the next frame itself, so the spin keeps going
 * without any outside timer.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新头部的加载圈：刷新中时转动
 */
public class RefreshLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private boolean refreshing;

    private float angle;

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshing(boolean refreshing) {
        // Nothing is invalidated here: the spin starts at the next draw that something else
        // triggers. Setting false stops it after the current frame, because onDraw no longer posts
        // another.
        this.refreshing = refreshing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (refreshing) {
            // The modulo keeps the angle within 0 to 360 degrees, and one full turn takes 36
            // frames.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }

}
