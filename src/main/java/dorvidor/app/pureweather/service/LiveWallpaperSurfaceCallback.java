/*
 * Surface callback that stores each new surface width and height on the wallpaper service and then
 * rebuilds its renderer, passing false; creation and destruction of the surface do nothing here.
 */
package dorvidor.app.pureweather.service;

import android.view.SurfaceHolder;

class LiveWallpaperSurfaceCallback implements SurfaceHolder.Callback {

    final LiveWallpaperEngine engine;

    LiveWallpaperSurfaceCallback(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.engine.service.iconWidth = width;
        this.engine.service.iconHeight = height;
        this.engine.service.refreshRenderer(false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
