/*
 * Carries one update check outcome from the worker thread to the main thread, and calls exactly
 * one of the callback's two methods.
 */
package dorvidor.app.pureweather.loader;

import dorvidor.app.pureweather.callback.UpdateCheckCallback;
import dorvidor.app.pureweather.entity.AppVersionInfo;

/**
 * Hands an update check result to its callback on the main thread.
 */
class UpdateResultRunnable implements Runnable {

    final UpdateCheckCallback callback;
    final AppVersionInfo info;
    final String errorMessage;

    UpdateResultRunnable(UpdateCheckCallback callback, AppVersionInfo info, String errorMessage) {
        this.callback = callback;
        this.info = info;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // A non-null info means success; errorMessage is read only when info is null.
        if (info != null) {
            callback.onUpdateChecked(info);
        } else {
            callback.onUpdateError(errorMessage);
        }
    }
}
