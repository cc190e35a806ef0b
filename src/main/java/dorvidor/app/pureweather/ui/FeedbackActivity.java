/*
 * Hosts a web feedback form in a WebView with JavaScript on and caching off, and tints its
 * progress bar with the theme color. Page, progress and download events go to three helper objects
 * that each receive this activity. The back key steps through the form's page history before
 * leaving the screen.
 */
package dorvidor.app.pureweather.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.ColorUtils;

public class FeedbackActivity extends BaseToolbarActivity {

    ProgressBar progressBar;

    private WebView webView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_feedback);
        }
        bindViews();
        progressBar.getProgressDrawable().setColorFilter(
                ColorUtils.getThemeColor(this), PorterDuff.Mode.SRC_IN);
        webView.loadUrl("https://form.mikecrm.com/FORM_ID");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        webView.setWebChromeClient(new FeedbackChromeClient(this));
        webView.setDownloadListener(new FeedbackDownloadListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history; otherwise the default handling runs,
        // which normally finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //返回事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
