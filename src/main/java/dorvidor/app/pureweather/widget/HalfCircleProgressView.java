/*
 * Draws a semicircular gauge. A faint white arc spans the top half of a circle, a yellow arc over
 * it covers progress/max of that half turn, and the progress number is centred under the middle of
 * the arc. setMax and setProgress only store a value and call invalidate, so onDraw works out the
 * geometry again from the current view size on every draw.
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
 * 半圆进度：灰色底弧上画出 progress/max 的彩色弧，中间写进度值（空气质量指数）
 */
public class HalfCircleProgressView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int max = 100;

    private int progress;

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** 设置进度，ObjectAnimator 也通过它做动画 */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The radius is limited by half the width and by the full height, because only the top
        // half of the circle is drawn. The stroke is subtracted so the thick line stays inside the
        // view. Example: a 200x80 view with a 16 px stroke gives min(100, 80) - 16 = 64.
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        float cx = getWidth() / 2f;
        // Puts the circle's centre so that the top edge of the arc sits one stroke width below the
        // view's top.
        float cy = stroke + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setColor(Color.argb(80, 255, 255, 255));
        // The arc starts at 180 degrees (the left side) and sweeps 180 degrees clockwise over the
        // top to the right side.
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 202, 40));
        // Progress is capped at max, so the arc never goes past the half turn. Example: max 500
        // and progress 150 give 180 * 150 / 500 = 54 degrees.
        canvas.drawArc(oval, 180, 180f * Math.min(progress, max) / max, false, arcPaint);
        // The baseline is raised a quarter of the text size above the centre line, so the digits
        // sit inside the arc.
        canvas.drawText(String.valueOf(progress), cx, cy - textPaint.getTextSize() / 4, textPaint);
    }

}
