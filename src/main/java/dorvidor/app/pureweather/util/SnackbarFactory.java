package dorvidor.app.pureweather.util;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Short snackbars in the colours of the current skin.
 */
public class SnackbarFactory {

    public static Snackbar make(Activity activity, View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        style(snackbar, ColorUtils.getThemeColor(activity), -1, -1);
        return snackbar;
    }

    public static Snackbar make(Activity activity, View view, int textRes) {
        return make(activity, view, activity.getString(textRes));
    }

    /** A text or action colour of -1 keeps the snackbar's own. */
    public static void style(Snackbar snackbar, int backgroundColor, int textColor, int actionColor) {
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        if (textColor != -1) {
            ((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(textColor);
        }
        if (actionColor != -1) {
            snackbar.setActionTextColor(actionColor);
        }
    }
}
