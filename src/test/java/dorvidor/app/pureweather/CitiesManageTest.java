/*
 * Tests CityManageActivity's list of saved cities and how HomeActivity's pages follow changes made
 * there. open adds the first few hot cities to AreaSelector, builds the activity, and lays out its
 * RecyclerView at 480x800 so view holders exist to tap or swipe. swipe reaches the ItemTouchHelper
 * callback by reflection, because a real drag cannot be driven here. Saved areas stay in the store
 * between open calls within one test. The last test keeps a home activity stopped while the
 * manager edits the store, then checks the pages it rebuilds.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.ui.ChooseCityActivity;
import dorvidor.app.pureweather.ui.CityManageActivity;
import dorvidor.app.pureweather.ui.HomeActivity;
import dorvidor.app.pureweather.ui.fragment.WeatherDetailsFragment;
import dorvidor.app.pureweather.util.LocationDbUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class CitiesManageTest {

    private Context ctx;
    private ArrayList<Area> hot;
    private CityManageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        LocationDbUtils.updateDatabase(ctx);
        hot = AreaNames.getHotCities();
    }

    /**
     * A later open(0) adds nothing new and shows whatever the store already holds.
     */
    private void open(int saved) {
        for (int i = 0; i < saved; i++) {
            AreaSelector.addArea(ctx, hot.get(i));
        }
        activity = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view_location);
        // Without an exact measure and layout, findViewHolderForAdapterPosition returns null and
        // neither swipe nor tap can reach a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Hands the row to the swipe callback that the activity attached to its list. */
    private void swipe(int position) throws Exception {
        // Reads ItemTouchHelper's private callback field, so this depends on the support library
        // keeping that field name.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // ItemTouchHelper registers itself as an item decoration, which is how the attached
            // one is found.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyViewTipUntilDismissedAndAddButton() {
        open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noLocationData).getVisibility());
        // An empty list shows this tip dialog.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
        open(0);
        // Still one dialog shown in total: once dismissed, the tip does not return for the
        // reopened empty list.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        activity.findViewById(R.id.add_city_fab).performClick();
        assertEquals(ChooseCityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeDeletesCurrentWithUndoAndFirstRemainingBecomesCurrent() throws Exception {
        // The first saved city is current, and swiping it away makes the next one current.
        open(3);
        assertEquals(3, list.getAdapter().getItemCount());
        swipe(0);
        AreaSelector store = AreaSelector.getInstance(ctx);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(hot.get(1).getId(), store.getCurrentAreaId());
        TextView tip = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("已删除" + hot.get(0).getName(), tip.getText().toString());
        TextView undo = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(android.graphics.Color.WHITE, undo.getCurrentTextColor());
        // Undo puts the deleted city back in both the list and the store.
        undo.performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(store.getCityIds().contains(hot.get(0).getId()));
    }

    @Test
    public void deletingTheLastCityShowsEmptyViewAndClearsSelection() throws Exception {
        // Preset to true so that reading false after deletion proves the flag was written; a
        // missing key would also read true.
        PreferenceUtils.putBoolean(ctx, "area_selected", true);
        open(1);
        swipe(0);
        assertEquals(0, AreaSelector.getInstance(ctx).getAreaCount());
        assertFalse(PreferenceUtils.getBoolean(ctx, "area_selected", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noLocationData).getVisibility());
    }

    @Test
    public void tappingACityMakesItCurrentAndCloses() {
        open(2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(hot.get(1).getId(), AreaSelector.getInstance(ctx).getCurrentAreaId());
    }

    /** Home's page ids, left to right, and the id of the page in view. */
    private static String pages(HomeActivity home) {
        // Idles 100 ms so the pager lays out its pages. The TreeMap keys pages by left edge, so
        // values come out left to right. The page in view is the one whose left equals the pager's
        // scrollX; for example, pages at 0 and 480 with scrollX 0 give "[a, b] on a".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TreeMap<Integer, String> ids = new TreeMap<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherDetailsFragment) {
                ids.put(f.getView().getLeft(), ((WeatherDetailsFragment) f).mCurrentCity.getId());
            }
        }
        return ids.values() + " on " + ids.get(home.findViewById(R.id.view_pager).getScrollX());
    }

    @Test
    public void homeShowsTheRemainingPagesAfterTheCurrentCityIsDeletedRestoredOrPicked() throws Exception {
        TestServer.start();
        TestServer.skipFirstRun(ctx);
        AreaSelector.addArea(ctx, hot.get(0));
        AreaSelector.addArea(ctx, hot.get(1));
        AreaSelector.addArea(ctx, hot.get(2));
        // Home is paused and stopped while the manager edits the store, then restarted to show how
        // it rebuilds its pages.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().stop();
        open(0);
        swipe(0);
        home.restart().resume();
        String second = hot.get(1).getId();
        // After the first city is deleted, home shows the other two and the second city is in
        // view.
        assertEquals("[" + second + ", " + hot.get(2).getId() + "] on " + second, pages(home.get()));

        home.pause().stop();
        open(0);
        swipe(0);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Undo changed the adapter, so the list is laid out again to rebind view holders before
        // tapping.
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        home.restart().resume();
        // The restored city comes back after the remaining one, so position 1 was the second city,
        // which is now in view.
        String shown = "[" + hot.get(2).getId() + ", " + second + "] on " + second;
        assertEquals(shown, pages(home.get()));
        // Recreating home must keep the same pages and selection.
        home.recreate();
        assertEquals(shown, pages(home.get()));
        TestServer.stop();
    }
}
