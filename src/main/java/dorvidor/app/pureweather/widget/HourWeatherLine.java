/*
 * Draws an hourly temperature line chart with one fixed-width column per hour. setData swaps in
 * both lists and asks for a new layout, because the measured width grows with the number of hours.
 * onDraw then scales each temperature between the lowest and highest values into the band left
 * between the temperature labels at the top and the time labels at the bottom.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 逐小时温度折线：每小时一列，下方写时间，点上方写温度；列多时比父控件宽，放在横向滚动控件里
 */
public class HourWeatherLine extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each hour's column is 56 dp wide. This value sets both the spacing of the points and the
     * measured width.
     */
    private final float columnWidth;

    private ArrayList<String> times = new ArrayList<>();

    private ArrayList<Integer> temps = new ArrayList<>();

    public HourWeatherLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        columnWidth = 56 * density;
        linePaint.setColor(Color.rgb(255, 213, 79));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置各小时的时间（"14:00"）和温度，两表等长 */
    public void setData(ArrayList<String> times, ArrayList<Integer> temps) {
        this.times = times;
        this.temps = temps;
        // The width depends on how many temperatures there are, so a redraw alone would keep the
        // old width.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is columns times hours. Example: 24 hours at density 2 gives 112 * 24 = 2688
        // px. resolveSize keeps that full width under an unspecified spec, which is what a
        // horizontal scroll parent passes, and caps it under AT_MOST or EXACTLY.
        int width = Math.max(getSuggestedMinimumWidth(), (int) (columnWidth * temps.size()));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = temps.size();
        if (count == 0) {
            return;
        }
        // The temperature extremes set the vertical scale of the chart.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int temp : temps) {
            max = Math.max(max, temp);
            min = Math.min(min, temp);
        }
        float text = textPaint.getTextSize();
        // Two text heights are kept free at the top for the temperature labels and two at the
        // bottom for the time labels.
        float top = text * 2;
        float usable = getHeight() - text * 4;
        // The range is at least 1, so a flat series does not divide by zero and all its points sit
        // on the top line.
        float range = Math.max(1, max - min);
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            float x = columnWidth * i + columnWidth / 2;
            // The highest temperature lands at the top. Example: top 24, usable 100, max 30, min
            // 20 and a temperature of 25 give 24 + 5 / 10 * 100 = 74.
            float y = top + (max - temps.get(i)) / range * usable;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
            canvas.drawText(temps.get(i) + "°", x, y - text / 2, textPaint);
            // Time labels are only drawn where the times list has an entry for this column.
            if (i < times.size()) {
                canvas.drawText(times.get(i), x, getHeight() - text / 2, textPaint);
            }
            lastX = x;
            lastY = y;
        }
    }

}
