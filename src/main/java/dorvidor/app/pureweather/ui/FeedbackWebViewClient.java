/*
 * Keeps link navigation inside the feedback WebView: each requested URL is loaded in the same
 * view, and returning true stops the system from handling it.
 */
package dorvidor.app.pureweather.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedbackWebViewClient extends WebViewClient {

    final FeedbackActivity activity;

    FeedbackWebViewClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
