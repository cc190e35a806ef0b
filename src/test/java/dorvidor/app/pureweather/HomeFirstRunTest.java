/*
 * Follows the first-start path: HomeActivity diverts to DatabaseUpdateActivity while the location
 * database is outdated, then to GuideActivity until the guide is marked shown. startHome() turns
 * off the update check, builds HomeActivity, runs the looper and returns the activity it started,
 * or null when home stays. The tests feed that intent into the next screen, so each step begins
 * where the app sent it.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.graphics.drawable.*;
import android.os.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import dorvidor.app.pureweather.ui.*;
import dorvidor.app.pureweather.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeFirstRunTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startHome() {
        // Turned off so no update check runs while home starts.
        PreferenceUtils.putBoolean(app, "auto_check_update", false);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void firstRunUpdatesDatabaseThenGoesHome() {
        Intent next = startHome();
        assertEquals(DatabaseUpdateActivity.class.getName(), next.getComponent().getClassName());
        DatabaseUpdateActivity update = Robolectric.buildActivity(DatabaseUpdateActivity.class, next).setup().get();
        View confirm = update.findViewById(R.id.bt_confirm);
        // The confirm button appears only once the rebuild is done; by then progress is at 100 and
        // location.db has content.
        TestServer.idleUntil(() -> confirm.getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_progress)).getProgress());
        assertTrue(new File(app.getFilesDir(), "location.db").length() > 0);
        // Back is ignored here; only the confirm button leaves, finishing this screen and starting
        // home.
        update.onBackPressed();
        assertFalse(update.isFinishing());
        confirm.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());

        PreferenceUtils.putBoolean(app, "guide_shown", true);
        // With the guide shown and the database just built, home starts nothing, so the result is
        // null.
        assertNull(startHome());
        // Version 1 is below the version 2 that guideConfirmsOnlyOnLastPage marks as current, so
        // the next start asks for a rebuild.
        PreferenceUtils.putInt(app, "current_location_db_version", 1);
        next = startHome();
        assertEquals(DatabaseUpdateActivity.class.getName(), next.getComponent().getClassName());
        // a rebuild that fails keeps the old version, so the next start rebuilds again
        new File(app.getFilesDir(), "location.db.tmp/in-the-way").mkdirs();
        DatabaseUpdateActivity failed = Robolectric.buildActivity(DatabaseUpdateActivity.class, next).setup().get();
        TestServer.idleUntil(failed::isFinishing);
        assertEquals(1, PreferenceUtils.getInt(app, "current_location_db_version", 1));
    }

    @Test
    public void guideConfirmsOnlyOnLastPage() throws Exception {
        // Builds the database directly and marks it current, so the start skips the update and
        // only the guide is left.
        dorvidor.app.pureweather.util.LocationDbUtils.updateDatabase(app);
        PreferenceUtils.putInt(app, "current_location_db_version", 2);
        Intent next = startHome();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View confirm = guide.findViewById(R.id.bt_guide_confirm);
        assertEquals(4, pager.getAdapter().getCount());
        guide.onBackPressed();
        // On the first page back is ignored and a tap on confirm does nothing; the screen stays
        // open.
        tap(confirm);
        assertFalse(guide.isFinishing());

        // Jumps to the last of the four pages without animation; there the background is the
        // fourth colour and the fourth icon is fully opaque.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        int[] colors = app.getResources().getIntArray(R.array.array_guide_background_color);
        assertEquals(colors[3], ((ColorDrawable) guide.findViewById(R.id.container_guide).getBackground()).getColor());
        assertEquals(255, ((ImageView) guide.findViewById(R.id.iv_guide_icon_4)).getImageAlpha());
        tap(confirm);
        assertTrue(guide.isFinishing());
        assertTrue(PreferenceUtils.getBoolean(app, "guide_shown", false));
        assertEquals("1", PreferenceUtils.getString(app, "guide", ""));
    }

    /** A finger's tap, so a view that is not clickable ignores it. */
    static void tap(View v) throws Exception {
        // Down then up at (1,1), 10 ms apart, dispatched as touches rather than performClick, so a
        // view that is not clickable ignores them; the looper then runs any posted click work.
        TestServer.enableClicks();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
