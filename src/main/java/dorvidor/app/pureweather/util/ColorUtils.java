/*
 * Turns the stored skin position into a theme style and its primary colour, recreates an activity
 * so a new skin shows, and offers small screen, package, keyboard and alpha helpers. getThemeColor
 * reads current_skin through PreferenceUtils, passes it through skinIndex into SKIN_THEMES, then
 * resolves colorPrimary from that style. The table order must therefore keep matching the skin
 * positions saved by the picker.
 */
package dorvidor.app.pureweather.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dorvidor.app.pureweather.R;

/**
 * Skin, colour and small device helpers. A skin is the position stored under current_skin; its
 * theme and colour come from the same order as SkinPickerFragment's colour grid.
 */
public class ColorUtils {

    /**
     * Fifteen styles at positions 0 to 14; skinIndex maps a stored skin outside that range to
     * position 2.
     */
    private static final int[] SKIN_THEMES = {
            R.style.AppTheme_Blue, R.style.AppTheme_LightBlue, R.style.AppTheme_Pink,
            R.style.AppTheme_Red, R.style.AppTheme_Purple, R.style.AppTheme_DeepPurple,
            R.style.AppTheme_Teal, R.style.AppTheme_DeepOrange, R.style.AppTheme_Green,
            R.style.AppTheme_Cyan, R.style.AppTheme_Orange, R.style.AppTheme_Indigo,
            R.style.AppTheme_Brown, R.style.AppTheme_BlueGray, R.style.AppTheme_Black
    };

    /** Unknown positions fall back to skin 2, the default. */
    private static int skinIndex(int skin) {
        return skin >= 0 && skin < SKIN_THEMES.length ? skin : 2;
    }

    public static int getThemeId(int skin) {
        return SKIN_THEMES[skinIndex(skin)];
    }

    /** The primary colour of the current skin. */
    public static int getThemeColor(Context context) {
        int skin = PreferenceUtils.getInt(context, "current_skin", 2);
        // The colour is read from the skin's style, not from the context's own theme, so it
        // follows the preference even before the activity is recreated.
        TypedArray a = context.obtainStyledAttributes(getThemeId(skin), new int[]{R.attr.colorPrimary});
        // 0 (transparent) comes back when the style has no colorPrimary; every
        // obtainStyledAttributes result has to be recycled.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /** A shown screen takes a new skin only when recreated. */
    public static void applySkin(Context context) {
        // Any other context is ignored, so nothing is redrawn for it.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The colour with its alpha replaced by alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        // Example: withAlpha(0xFF2196F3, 128) gives 0x802196F3.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
