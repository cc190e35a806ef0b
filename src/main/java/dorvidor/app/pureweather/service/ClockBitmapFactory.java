/*
 * create renders one time string with the cached clock typeface into a tightly sized ARGB bitmap.
 * WidgetClockWeekService then sets that bitmap on its clock image.
 */
package dorvidor.app.pureweather.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dorvidor.app.pureweather.data.local.AppSettings;

/**
 * Draws the clock widgets' time into a bitmap, since a RemoteViews TextView cannot take a font.
 * widget_clock_font_style i is the font assets/fonts/clock_i.ttf (array_widget_clock_font_style:
 * 细体, 等宽, 衬线).
 */
class ClockBitmapFactory {

    /**
     * The style the cached typeface was loaded for; -1 forces a load on first use.
     */
    private static int typefaceStyle = -1;
    private static Typeface typeface;

    static Bitmap create(Context context, String time, int color, float textSizeDp) {
        int style = AppSettings.getInstance(context).getInt("widget_clock_font_style");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The asset is reloaded only when the style setting has changed since the previous call.
        if (style != typefaceStyle) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/clock_" + style + ".ttf");
            typefaceStyle = style;
        }
        paint.setTypeface(typeface);
        // Converts dp to pixels: for example, 36 dp at density 2.0 gives 72 px.
        paint.setTextSize(textSizeDp * context.getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(time)) + 1;
        // ascent is negative. So ascent -60 and descent 15 give ceil(75) + 1 = 76 px; the +1 on
        // both sides absorbs rounding.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing at baseline -ascent puts the top of the text at y 0.
        new Canvas(bitmap).drawText(time, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
