/*
 * Draws a sunrise–sunset arc: a faint horizon line with a half circle above it, the two times
 * under its ends and an amber dot on the arc at sunProgress. getDayFraction turns the current
 * clock and the two stored times into the 0–1 value that setSunProgress takes, which a caller can
 * animate toward. Every setter invalidates, so the next onDraw uses the new values.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * 日出日落：地平线上的半圆弧，两端写日出、日落时间，太阳画在弧上 sunProgress 处（0 日出，1 日落）
 */
public class CustomSunView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private String sunrise = "06:00";

    private String sunset = "18:00";

    /**
     * 0 puts the sun at the left end and 1 at the right; values outside 0–1 carry on around the
     * circle below the horizon.
     */
    private float sunProgress;

    public CustomSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置日出、日落时间（"HH:mm"） */
    public void setSunTime(String sunrise, String sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
        invalidate();
    }

    /** 太阳在弧上的位置，ObjectAnimator 也通过它做动画 */
    public void setSunProgress(float sunProgress) {
        this.sunProgress = sunProgress;
        invalidate();
    }

    /** 此刻在日出到日落之间所处的比例，夜间为 0 或 1 */
    public float getDayFraction() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int rise = toMinutes(sunrise);
        int set = toMinutes(sunset);
        // Returns 0 when sunset is not after sunrise, including when two unreadable times both
        // parse to 0.
        if (set <= rise) {
            return 0;
        }
        // Example: rise 06:00 (360), set 18:00 (1080), now 12:00 (720) gives (720 − 360) / 720 =
        // 0.5; before sunrise it clamps to 0, after sunset to 1.
        return Math.max(0, Math.min(1, (minutes - rise) / (float) (set - rise)));
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = textPaint.getTextSize();
        // The horizon sits two text heights above the bottom, leaving room for the times below it.
        float baseline = getHeight() - text * 2;
        // The radius fits both the half width less two text heights of side room for the time
        // labels, and the height above the horizon less one text height.
        float radius = Math.min(getWidth() / 2f - text * 2, baseline - text);
        float cx = getWidth() / 2f;
        oval.set(cx - radius, baseline - radius, cx + radius, baseline + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(120, 255, 255, 255));
        canvas.drawLine(0, baseline, getWidth(), baseline, paint);
        // Android angles start at three o'clock and run clockwise, so starting at 180° and
        // sweeping 180° draws the upper half from the left end over the top.
        canvas.drawArc(oval, 180, 180, false, paint);
        canvas.drawText(sunrise, cx - radius, baseline + text * 3 / 2, textPaint);
        canvas.drawText(sunset, cx + radius, baseline + text * 3 / 2, textPaint);
        // Same convention: 180° is the left end and 270° the top because y grows downward;
        // sunProgress 0.5 puts the sun at (cx, baseline − radius).
        double rad = Math.toRadians(180 + 180 * sunProgress);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 193, 7));
        canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), baseline + (float) (radius * Math.sin(rad)), text * 2 / 3, paint);
    }

}
