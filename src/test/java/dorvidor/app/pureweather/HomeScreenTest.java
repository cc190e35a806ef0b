/*
 * Exercises HomeActivity's drawer, toolbar menu and update check with 北京 and 上海 saved, so the
 * pager has two pages. start() builds the activity and runs the looper; nextStarted() takes the
 * next started intent; drawer() performs a menu action and advances the looper by 300 ms.
 * TestServer is started before each test and stopped after it.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.*;
import android.net.*;
import android.os.*;
import android.support.design.widget.*;
import android.support.v4.view.*;
import android.support.v7.app.*;
import android.view.*;
import android.widget.*;

import java.time.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import dorvidor.app.pureweather.data.local.*;
import dorvidor.app.pureweather.entity.*;
import dorvidor.app.pureweather.ui.*;
import dorvidor.app.pureweather.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.skipFirstRun(app);
        AreaSelector.addArea(app, new Area("101010100", "北京", "北京", "北京"));
        AreaSelector.addArea(app, new Area("101020100", "上海", "上海", "上海"));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        Intent i = shadowOf(home).getNextStartedActivity();
        // An explicit intent gives its short class name, such as ".ui.SettingsActivity"; an
        // implicit one gives its action.
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction();
    }

    private void drawer(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        start();
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_city_count)).getText().toString());
        drawer(R.id.nav_city_manage);
        assertEquals(".ui.CityManageActivity", nextStarted());
        drawer(R.id.nav_settings);
        assertEquals(".ui.SettingsActivity", nextStarted());
        drawer(R.id.nav_about);
        assertEquals(".ui.AboutInfoActivity", nextStarted());
        drawer(R.id.nav_skin);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("skin_picker"));
    }

    @Test
    public void toolbarMenuSharesPreviewsAndExits() {
        start();
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals(".ui.SettingsActivity", nextStarted());

        // Granted before sharing; the chooser wraps a SEND intent whose stream path ends in
        // share.png and whose text begins with the current city.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(home).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("share.png"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("北京"));

        shadowOf(home).clickMenuItem(R.id.menu_weather_preview);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        // Passes the row view at position 1, selecting the second saved area; the dialog closes,
        // the pager moves to item 1 and 上海's id is stored as current.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_topCity)).getText().toString());
        assertEquals("101020100", AreaSelector.getInstance(app).getCurrentAreaId());

        shadowOf(home).clickMenuItem(R.id.menu_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckOffersNewVersionTellsNoneAndServerError() {
        // With the check on, starting home offers a new version in a dialog, and its positive
        // button opens the download link.
        PreferenceUtils.putBoolean(app, "auto_check_update", true);
        start();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("weather-1.1.0.apk"));

        // After raising the installed versionCode to 5, the same check answers with the no-update
        // toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        drawer(R.id.nav_check_update);
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.activity_home_tip_no_update), ShadowToast.getTextOfLatestToast());

        // Points the server preference away from the test server, so the check fails and a
        // snackbar appears.
        PreferenceUtils.putString(app, "weather_server", "http://127.0.0.1:1/");
        drawer(R.id.nav_check_update);
        TestServer.idleUntil(() -> home.findViewById(android.support.design.R.id.snackbar_text) != null);
    }
}
