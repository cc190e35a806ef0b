/*
 * Covers HomeActivity's extras: the skin picker, the once-per-version tip, the drawer header
 * photo, locating at start through ShadowAMapLocationClient, and the live wallpaper settings.
 * setUp starts TestServer, clears any queued location fix, skips the first run, saves 北京 as the
 * only area and enables clicks, so every test starts from that state. start() and click() run the
 * main looper after acting, so posted work is done before the asserts; preferences written through
 * app are read by activities started later.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;

import com.amap.api.location.AMapLocation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import dorvidor.app.pureweather.data.local.*;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.service.LiveWallpaperService;
import dorvidor.app.pureweather.ui.*;
import dorvidor.app.pureweather.util.*;
import dorvidor.app.pureweather.widget.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class HomeExtrasTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Reset in every test, so a fix queued by an earlier test cannot reach this one.
        ShadowAMapLocationClient.reset();
        TestServer.skipFirstRun(app);
        AreaSelector.addArea(app, new Area("101010100", "北京", "北京", "北京"));
        TestServer.enableClicks();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void skinPickerMarksCurrentStoresPickAndNextScreenTakesItsTheme() {
        HomeActivity home = start(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_skin, 0);
        // Advances the main looper clock by 300 ms instead of only running tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("skin_picker");
        GridView grid = picker.getDialog().findViewById(R.id.grid_view);
        // Fifteen skins; child 4 being the last whole column implies five columns, so three rows.
        assertEquals(15, grid.getCount());
        // a 320dp screen shows the first and last columns whole
        assertTrue(grid.getChildAt(0).getLeft() >= grid.getPaddingLeft());
        assertTrue(grid.getChildAt(4).getRight() <= grid.getWidth() - grid.getPaddingRight());
        assertEquals("✓", ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
        assertEquals("", ((TextView) grid.getAdapter().getView(6, null, grid)).getText().toString());
        // Clicks position 6 with id 6, which is stored as current_skin 6 and closes the picker.
        grid.performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, PreferenceUtils.getInt(app, "current_skin", 2));
        assertFalse(picker.isAdded());
        TypedValue primary = new TypedValue();
        // A screen started after the pick takes the new skin: skin 6 resolves colorPrimary to
        // material_teal.
        start(LiveWallpaperSettingsActivity.class).getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(app.getResources().getColor(R.color.material_teal), primary.data);
    }

    @Test
    public void versionTipShownOncePerVersionAndOpensLiveWallpaperSettings() {
        // An empty value means the tip has not been shown for this version; dismissing it stores
        // the version code, so the second start shows no dialog.
        PreferenceUtils.putString(app, "version_tips", "");
        HomeActivity home = start(HomeActivity.class);
        android.support.v7.app.AlertDialog tip = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button both closes the tip and opens the live wallpaper settings.
        click(tip.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(tip.isShowing());
        assertEquals(LiveWallpaperSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(ColorUtils.getVersionCode(app)), PreferenceUtils.getString(app, "version_tips", ""));
        ShadowDialog.reset();
        start(HomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerPhotoPickedFromGalleryIsKeptShownAndReset() {
        HomeActivity home = start(HomeActivity.class);
        ImageView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_nav_header);
        click(header);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The pick is returned later through receiveResult with this same intent and request code.
        assertEquals(27, pick.requestCode);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3-by-5 PNG, so a width of 3 marks the picked image on the header.
        Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/7");
        // The resolver serves these PNG bytes for the uri that the result carries.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The saved file is the same size as the PNG, so the bytes were copied as they were.
        assertEquals(png.size(), LocationDbUtils.getNavHeaderImageFile().length());
        assertEquals(3, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());

        click(header);
        CustomBackgroundDialog dialog = (CustomBackgroundDialog) ShadowDialog.getLatestDialog();
        // The negative button deletes the saved file and puts back a header bitmap that is not 3
        // wide.
        click(dialog.findViewById(R.id.btn_dialog_negative));
        assertFalse(dialog.isShowing());
        assertFalse(LocationDbUtils.getNavHeaderImageFile().exists());
        assertNotEquals(3, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
    }

    private HomeActivity locateAtStart(AMapLocation fix) {
        // Both are set before start because locating runs while HomeActivity starts.
        PreferenceUtils.putBoolean(app, "auto_locate", true);
        ShadowAMapLocationClient.next = fix;
        return start(HomeActivity.class);
    }

    @Test
    public void homeLocateSavesAndShowsNewAreaOrShowsTheFailure() {
        // A connection failure shows the network error snackbar and adds no area, so the count
        // stays 1.
        HomeActivity home = locateAtStart(ShadowAMapLocationClient.failure(AMapLocation.ERROR_CODE_FAILURE_CONNECTION));
        assertEquals(app.getString(R.string.locate_error_network), text(home, android.support.design.R.id.snackbar_text));
        assertEquals("1", text(home, R.id.tv_city_count));

        // A fix in 朝阳区 resolves to area 101010300, which is saved after 北京, so there are now 2
        // areas and the pager sits on item 1 with that area's name on top.
        home = locateAtStart(ShadowAMapLocationClient.fix("北京市", "北京市", "朝阳区"));
        Area chaoyang = AreaNames.getArea("101010300");
        assertTrue(AreaSelector.getInstance(app).getAreas().contains(chaoyang));
        assertEquals("2", text(home, R.id.tv_city_count));
        assertEquals(chaoyang.getName(), text(home, R.id.tv_topCity));
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        String tip = text(home, android.support.design.R.id.snackbar_text);
        assertTrue(tip, tip.startsWith("定位成功") && tip.contains("朝阳区"));
    }

    @Test
    public void liveWallpaperFollowSwitchAssignedTypeAndEnableButton() {
        LiveWallpaperSettingsActivity a = start(LiveWallpaperSettingsActivity.class);
        View assign = a.findViewById(R.id.item_assign_weather_type);
        // The assign row stays hidden while following is on; one click turns following off and
        // shows it.
        assertEquals(View.GONE, assign.getVisibility());
        click(a.findViewById(R.id.item_follow_current_weather_type));
        AppSettings settings = AppSettings.getInstance(app);
        assertFalse(settings.getBoolean("live_wallpaper_follow_current_weather_type"));
        assertFalse(((SwitchableItemView) a.findViewById(R.id.item_follow_current_weather_type)).isChecked());
        assertEquals(View.VISIBLE, assign.getVisibility());

        click(assign);
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) d.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(app.getResources().getStringArray(R.array.array_live_wallpaper_weather_type).length, list.getCount());
        // Position 3 stores "小雨", shows it as the row's description and closes the dialog.
        list.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小雨", settings.getString("assign_live_wallpaper_weather_type"));
        assertEquals("小雨", ((TextView) assign.findViewById(R.id.tv_item_desc)).getText().toString());
        assertFalse(d.isShowing());

        click(a.findViewById(R.id.tv_enable));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The enable button asks the system to change the live wallpaper, naming
        // LiveWallpaperService as the component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
