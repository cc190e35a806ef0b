package dorvidor.app.pureweather.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started in the feedback page is handed to whichever app opens its URL.
 */
class FeedbackDownloadListener implements DownloadListener {

    final FeedbackActivity activity;

    FeedbackDownloadListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
