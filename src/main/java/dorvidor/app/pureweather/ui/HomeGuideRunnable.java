/*
 * Opens the guide screen from the activity held by the HomeStartupChecker that posts this
 * runnable.
 */
package dorvidor.app.pureweather.ui;

class HomeGuideRunnable implements Runnable {

    final HomeStartupChecker parent;

    HomeGuideRunnable(HomeStartupChecker parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        GuideActivity.start(parent.activity);
    }

}
