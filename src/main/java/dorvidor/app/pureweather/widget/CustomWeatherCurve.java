/*
 * Same chart as CustomWeatherLine with only buildPath replaced, so points, labels and scaling stay
 * as the parent draws them.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 多日预报的最高、最低温度曲线：与 CustomWeatherLine 相同，只是点之间用平滑曲线连接
 */
public class CustomWeatherCurve extends CustomWeatherLine {

    public CustomWeatherCurve(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Path buildPath(float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            float midX = (xs[i - 1] + xs[i]) / 2;
            // Both control points sit at the horizontal midpoint, one at each end's height, so the
            // curve leaves and enters every point level and stays between the two heights.
            path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
        }
        return path;
    }

}
