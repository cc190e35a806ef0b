/*
 * Draws a pole from the hub to the bottom and three blades 120 degrees apart around the hub. While
 * the speed is above zero, each onDraw turns the blades and schedules the next frame, so
 * setSpeed(0) stops the turning after the current frame.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 风车：竖杆加三片叶子，风速越大转得越快，无风不转
 */
public class WindSpeedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int speedKmh;

    private float angle;

    public WindSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 设置风速（公里每小时） */
    public void setSpeed(int speedKmh) {
        this.speedKmh = speedKmh;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float cy = size / 2f;
        // The blades are a twelfth of the size shorter than half the size, which leaves room for
        // the round caps.
        float blade = size / 2f - size / 12f;
        paint.setStrokeWidth(size / 20f);
        canvas.drawLine(cx, cy, cx, getHeight(), paint);
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < 3; i++) {
            double rad = Math.toRadians(angle + i * 120);
            canvas.drawLine(cx, cy, cx + (float) (blade * Math.cos(rad)), cy + (float) (blade * Math.sin(rad)), paint);
        }
        if (speedKmh > 0) {
            // The step per frame is speed / 2 + 1 degrees, capped at 30. Example: 10 km/h turns 6
            // degrees per frame, and 80 km/h would give 41 but is capped at 30.
            angle = (angle + Math.min(30, speedKmh / 2f + 1)) % 360;
            postInvalidateOnAnimation();
        }
    }

}
