package dorvidor.app.pureweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorvidor.app.pureweather.data.local.AreaNames;
import dorvidor.app.pureweather.data.local.AreaSelector;
import dorvidor.app.pureweather.entity.Area;
import dorvidor.app.pureweather.ui.ChooseCityActivity;
import dorvidor.app.pureweather.ui.CityManageActivity;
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

    private void open(int saved) {
        for (int i = 0; i < saved; i++) {
            AreaSelector.addArea(ctx, hot.get(i));
        }
        activity = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view_location);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Hands the row to the swipe callback that the activity attached to its list. */
    private void swipe(int position) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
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
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
        open(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        activity.findViewById(R.id.add_city_fab).performClick();
        assertEquals(ChooseCityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeDeletesCurrentWithUndoAndFirstRemainingBecomesCurrent() throws Exception {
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
        undo.performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(store.getCityIds().contains(hot.get(0).getId()));
    }

    @Test
    public void deletingTheLastCityShowsEmptyViewAndClearsSelection() throws Exception {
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
}
