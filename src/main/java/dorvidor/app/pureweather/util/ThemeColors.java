/*
 * Holds a context and resolves colours from its current theme on each call rather than caching
 * them.
 */
package dorvidor.app.pureweather.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours read from a context's theme.
 */
public class ThemeColors {

    private final Context context;

    public ThemeColors(Context context) {
        this.context = context;
    }

    /** The theme's primary text colour, the colour text has when none is chosen. */
    public int getDefaultColor() {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Black when the theme defines no textColorPrimary.
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }
}
