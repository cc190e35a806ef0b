/*
 * Draws two temperature series as lines with dots and degree labels, highs in orange labelled
 * above their points and lows in light blue labelled below. setTemperatures stores the arrays and
 * invalidates. onDraw scales both series to one shared range and column layout, then drawLine
 * draws each series with buildPath, which a subclass may override to change only the shape of the
 * line.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 多日预报的最高、最低温度折线：每天一列，列宽均分控件宽度
 */
public class CustomWeatherLine extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Empty until setTemperatures is called, so onDraw draws nothing at first.
     */
    private int[] highTemps = new int[0];

    private int[] lowTemps = new int[0];

    public CustomWeatherLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置每天的最高和最低温度（两数组等长） */
    public void setTemperatures(int[] highTemps, int[] lowTemps) {
        // The arrays are stored as given; onDraw reads lowTemps by the length of highTemps, so the
        // lows need at least as many values.
        this.highTemps = highTemps;
        this.lowTemps = lowTemps;
        invalidate();
    }

    /** 连接各点的路径，折线为直线段 */
    protected Path buildPath(float[] xs, float[] ys) {
        Path path = new Path();
        for (int i = 0; i < xs.length; i++) {
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = highTemps.length;
        if (count == 0) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            // Highs and lows share one scale, so the heights of the two lines can be compared.
            max = Math.max(max, Math.max(highTemps[i], lowTemps[i]));
            min = Math.min(min, Math.min(highTemps[i], lowTemps[i]));
        }
        float margin = textPaint.getTextSize() * 2;
        // At least 1 so equal temperatures don't divide by zero; all points then sit on the top
        // margin.
        float range = Math.max(1, max - min);
        float usable = getHeight() - margin * 2;
        // Each day gets an equal column with its point at the centre; example: width 700 and 7
        // days gives columns of 100 and x = 50, 150, … 650.
        float column = getWidth() / (float) count;
        float[] xs = new float[count];
        float[] highYs = new float[count];
        float[] lowYs = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = column * i + column / 2;
            // A higher temperature means a smaller y; example: max 30, min 20, margin 48, usable
            // 400 puts 25° at 48 + 5/10 × 400 = 248.
            highYs[i] = margin + (max - highTemps[i]) / range * usable;
            lowYs[i] = margin + (max - lowTemps[i]) / range * usable;
        }
        // The label baseline is y + offset, so highs sit half a text size above their point and
        // lows one and a half text sizes below.
        drawLine(canvas, xs, highYs, highTemps, Color.rgb(255, 183, 77), -textPaint.getTextSize() / 2);
        drawLine(canvas, xs, lowYs, lowTemps, Color.rgb(129, 212, 250), textPaint.getTextSize() * 3 / 2);
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int[] temps, int color, float textOffset) {
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(buildPath(xs, ys), linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < xs.length; i++) {
            // Dots have a radius of twice the line width.
            canvas.drawCircle(xs[i], ys[i], linePaint.getStrokeWidth() * 2, linePaint);
            canvas.drawText(temps[i] + "°", xs[i], ys[i] + textOffset, textPaint);
        }
    }

}
