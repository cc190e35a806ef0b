/*
 * Wallpaper engine that runs a draw loop on a Handler. While visible, drawFrame locks the surface
 * canvas, lets the service's renderer draw, posts the canvas and schedules itself again.
 * Visibility changes start and stop the loop. A receiver registered in onCreate and unregistered
 * in onDestroy rebuilds the renderer when an update broadcast arrives.
 */
package dorvidor.app.pureweather.service;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

class LiveWallpaperEngine extends WallpaperService.Engine {

    final LiveWallpaperService service;
    private Context context;
    private SurfaceHolder surfaceHolder;
    private boolean visible;
    private Handler handler;
    private Runnable drawRunnable;
    private Canvas canvas;
    private LiveWallpaperUpdateReceiver receiver;
    private long lastDrawTime;
    private long lastGcTime;
    /**
     * Milliseconds between the end of one frame and the next post, so drawing runs at most about
     * 200 frames per second.
     */
    private final int frameDelay;

    public LiveWallpaperEngine(LiveWallpaperService service, Context context) {
        // Engine is an inner class of WallpaperService, so its constructor must be given the
        // enclosing service this way.
        service.super();
        this.service = service;
        this.frameDelay = 5;
        this.lastGcTime = System.currentTimeMillis();
        this.drawRunnable = new LiveWallpaperDrawTask(this);
        this.handler = new Handler();
        this.context = context;
    }

    final void drawFrame() {
        if (visible) {
            canvas = surfaceHolder.lockCanvas();
            if (this.service.wallpaperRenderer != null) {
                this.service.wallpaperRenderer.draw(canvas);
                //每5秒强制执行一次gc
                lastDrawTime = System.currentTimeMillis();
                // lastGcTime starts at construction. With it at 10000, a frame at 15001 exceeds
                // 5000 ms, runs gc and sets lastGcTime to 15001.
                if (lastDrawTime - lastGcTime > 5000) {
                    Runtime.getRuntime().gc();
                    lastGcTime = lastDrawTime;
                }
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
            // Clearing queued runs first leaves at most one pending frame, so a post from
            // onVisibilityChanged does not leave two loops running.
            handler.removeCallbacks(drawRunnable);
            handler.postDelayed(drawRunnable, frameDelay);
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);

        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.addCallback(new LiveWallpaperSurfaceCallback(this));

        this.receiver = new LiveWallpaperUpdateReceiver(this.service);
        this.context.registerReceiver(this.receiver, new IntentFilter("dorvidor.app.pureweather.action_update_live_wallpaper"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(drawRunnable);

        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (this.visible) {
            handler.post(drawRunnable);
        } else {
            handler.removeCallbacks(drawRunnable);
            Runtime.getRuntime().gc();
        }
    }
}
