/*
 * Blends two colours by a fraction through chained setters that each return this; evaluate reads
 * the stored start, end and fraction at call time. Fields start at 0, so a colour never set is
 * fully transparent black.
 */
package dorvidor.app.pureweather.util;

import android.graphics.Color;

/**
 * Blends two ARGB colours channel by channel: fraction 0 gives the start colour, 1 the end colour.
 */
public class ColorGradientEvaluator {

    private int startColor;
    private int endColor;
    private float fraction;

    public ColorGradientEvaluator setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public ColorGradientEvaluator setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public ColorGradientEvaluator setFraction(float fraction) {
        this.fraction = fraction;
        return this;
    }

    public int evaluate() {
        return Color.argb(blend(Color.alpha(startColor), Color.alpha(endColor)),
                blend(Color.red(startColor), Color.red(endColor)),
                blend(Color.green(startColor), Color.green(endColor)),
                blend(Color.blue(startColor), Color.blue(endColor)));
    }

    private int blend(int start, int end) {
        // Example: start 0, end 255, fraction 0.5 gives 0 + round(127.5) = 128.
        return start + Math.round((end - start) * fraction);
    }
}
