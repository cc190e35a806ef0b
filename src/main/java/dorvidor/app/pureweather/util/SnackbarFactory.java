/*
 * Makes short snackbars whose background is the current skin's primary colour, with white text and
 * action. style does the colouring and can recolour any snackbar; the string-resource form
 * resolves the text and calls the string form.
 */
package dorvidor.app.pureweather.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Short snackbars in the colours of the current skin.
 */
public class SnackbarFactory {

    public static Snackbar make(Activity activity, View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        style(snackbar, ColorUtils.getThemeColor(activity), Color.WHITE, Color.WHITE);
        return snackbar;
    }

    public static Snackbar make(Activity activity, View view, int textRes) {
        return make(activity, view, activity.getString(textRes));
    }

    public static void style(Snackbar snackbar, int backgroundColor, int textColor, int actionColor) {
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        ((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(textColor);
        snackbar.setActionTextColor(actionColor);
    }
}
