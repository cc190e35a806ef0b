/*
 * Mirrors the feedback WebView's load progress on the activity's progress bar: below 100 the bar
 * is shown and updated, and at 100 it is hidden.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FeedbackChromeClient extends WebChromeClient {

    final FeedbackActivity activity;

    FeedbackChromeClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }

}
