package dorvidor.app.pureweather.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import dorvidor.app.pureweather.util.WeatherIconHelper;

/**
 * The home screen's animated background: draws the current page's weather type with a
 * WallpaperRenderer, one frame every FRAME_DELAY ms while its surface exists.
 */
public class DynamicWeatherView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int FRAME_DELAY = 30;

    private final Handler handler = new Handler();
    private final Runnable drawTask = new DynamicWeatherDrawTask(this);
    private String weatherType;
    private WallpaperRenderer renderer;
    private boolean surfaceReady;

    public DynamicWeatherView(Context context) {
        this(context, null);
    }

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Rebuilds the renderer for the type; the next frame shows it. */
    public void setWeatherType(String type) {
        weatherType = type;
        renderer = WeatherIconHelper.createRenderer(getContext(), type, getWidth(), getHeight());
    }

    final void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            if (renderer != null) {
                renderer.draw(canvas);
            }
            holder.unlockCanvasAndPost(canvas);
        }
        handler.removeCallbacks(drawTask);
        handler.postDelayed(drawTask, FRAME_DELAY);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        handler.post(drawTask);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderer = WeatherIconHelper.createRenderer(getContext(), weatherType, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        handler.removeCallbacks(drawTask);
    }
}
