/*
 * Checks the about screen's items and the feedback web screen under Robolectric. click() performs
 * a click, runs the main looper, then takes the next started activity, so a null result means the
 * item opened a dialog or nothing instead of a screen. The feedback test drives the WebView
 * through its shadow, calling the chrome client, web client and download listener that the
 * activity installed.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.support.v7.app.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import dorvidor.app.pureweather.ui.*;

@RunWith(RobolectricTestRunner.class)
public class HomeAboutFeedbackTest {

    private AboutInfoActivity about;

    private Intent click(int id) {
        about.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent removes it, so each click sees only the start caused by itself.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutItemsStartTheirScreensIntentsAndDialogs() {
        about = Robolectric.buildActivity(AboutInfoActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString());
        assertEquals(".ui.GuideActivity", click(R.id.rl_guide).getComponent().getShortClassName());
        assertEquals(".ui.FeedbackActivity", click(R.id.rl_feedback).getComponent().getShortClassName());
        assertEquals("http://weibo.com/WEIBO_ID", click(R.id.rl_weibo).getDataString());
        assertEquals(Intent.ACTION_SENDTO, click(R.id.rl_email).getAction());
        assertEquals(Intent.ACTION_VIEW, click(R.id.rl_qq_group).getAction());
        // Donate starts nothing; it only shows a dialog.
        assertNull(click(R.id.rl_donate));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertNull(click(R.id.rl_rate));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate dialog's positive button starts an intent aimed at the store package.
        assertEquals("com.android.vending", shadowOf(about).getNextStartedActivity().getPackage());

        // no store app: the market link cannot start
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.rl_pro_version);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装Google Play商店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackLoadsFormFollowsLinksAndGoesBack() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        WebView web = feedback.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://form.mikecrm.com/FORM_ID", shadow.getLastLoadedUrl());

        ProgressBar bar = feedback.findViewById(R.id.progressBar);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // The client returns true and loads the link itself, so the next page stays in this
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://form.mikecrm.com/next"));
        assertEquals("http://form.mikecrm.com/next", shadow.getLastLoadedUrl());
        shadow.setCanGoBack(true);
        // While the view can go back, the back key is consumed and calls goBack exactly once
        // rather than closing the screen.
        assertTrue(feedback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        // A download is handed to an outside activity with the same URL as its data.
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "application/vnd.android.package-archive", 1);
        assertEquals("http://127.0.0.1/a.apk", shadowOf(feedback).getNextStartedActivity().getDataString());
    }
}
