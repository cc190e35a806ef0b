/*
 * Runnable posted to the engine's Handler; each run draws one frame through drawFrame.
 */
package dorvidor.app.pureweather.service;

class LiveWallpaperDrawTask implements Runnable {

    final LiveWallpaperEngine engine;

    LiveWallpaperDrawTask(LiveWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        this.engine.drawFrame();
    }
}
