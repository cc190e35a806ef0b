/*
 * The renderer is created lazily in onDraw, through WeatherIconHelper, from the weather type and
 * the current size. setWeatherType and a size change both drop it, so the next frame builds a new
 * one. Every draw posts the next frame 30 ms later.
 */
package dorvidor.app.pureweather.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import dorvidor.app.pureweather.util.WeatherIconHelper;

/**
 * The home screen's animated background: draws the current page's weather type with a
 * WallpaperRenderer, one frame every FRAME_DELAY ms while it is attached and shown.
 */
public class DynamicWeatherView extends View {

    private static final int FRAME_DELAY = 30;

    private String weatherType;
    private WallpaperRenderer renderer;

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The next frame shows the type. */
    public void setWeatherType(String type) {
        weatherType = type;
        // The renderer is built for a fixed kind and size, so a new type needs a new renderer.
        renderer = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new width and height only take effect once the next draw rebuilds the renderer.
        renderer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) {
            // Built here because the real width and height are only known after layout.
            renderer = WeatherIconHelper.createRenderer(getContext(), weatherType, getWidth(), getHeight());
        }
        renderer.draw(canvas);
        // Does nothing once detached; a hidden view is not drawn, so the frames stop until it shows again.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
