package dorvidor.app.pureweather.widget.dynamic;

/**
 * Posted on the view's Handler. Each run draws one frame and queues the next one.
 */
class DynamicWeatherDrawTask implements Runnable {

    final DynamicWeatherView view;

    DynamicWeatherDrawTask(DynamicWeatherView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.drawFrame();
    }
}
