/*
 * Robolectric tests that drive SettingsActivity and WidgetClickEventActivity by clicking their
 * items. They then check what was stored in AppSettings or preferences, which services started or
 * stopped, which broadcasts went out and which dialogs, pickers or activities opened. The click
 * helper idles the main looper after each click, so dialogs and posted work are in place before
 * the checks. The screen field chooses which activity click and desc search, while activity stays
 * on SettingsActivity for checked and fragment lookups. Rebuilding an activity confirms that a
 * choice survives in storage and not only in the views.
 */
package dorvidor.app.pureweather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.service.RemindService;
import dorvidor.app.pureweather.ui.LiveWallpaperSettingsActivity;
import dorvidor.app.pureweather.ui.SettingsActivity;
import dorvidor.app.pureweather.ui.WidgetClickEventActivity;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.widget.CustomBackgroundDialog;
import dorvidor.app.pureweather.widget.SwitchableItemView;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private Application app;
    private AppSettings settings;
    private SettingsActivity activity;
    /**
     * Activity that click and desc look in; it starts as the settings screen and may be moved to
     * another one.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Without this, a click left debounced by an earlier test would make the first click here
        // do nothing.
        TestServer.enableClicks();
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance(app);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen = activity;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the description line of an item, where the item shows its current value.
     */
    private String desc(int id) {
        return ((TextView) screen.findViewById(id).findViewById(R.id.tv_item_desc)).getText().toString();
    }

    private boolean checked(int id) {
        return ((SwitchableItemView) activity.findViewById(id)).isChecked();
    }

    /**
     * Searches every broadcast sent so far in the test, so it shows that an action was sent, but
     * not how often or when.
     */
    private boolean sentBroadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void switchItemsStoreStartStopAndShowAgain() {
        // Turning the notification switch on stores true, reveals its colour item and starts
        // NotificationService.
        click(R.id.item_notification);
        assertTrue(checked(R.id.item_notification) && settings.getBoolean("notification_service"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_notificationTextColor).getVisibility());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The remind switch starts RemindService and shows the morning time item; turning morning
        // reminders off then hides that item again.
        click(R.id.item_weatherRemind);
        assertEquals(RemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_morningRemindTime).getVisibility());
        click(R.id.item_morningRemind);
        assertFalse(settings.getBoolean("morning_remind"));
        assertEquals(View.GONE, activity.findViewById(R.id.item_morningRemindTime).getVisibility());

        // auto_locate is kept in plain preferences while night mode is kept in AppSettings, so
        // each is read from its own store.
        click(R.id.item_autoLocate);
        click(R.id.item_night_refresh_mode);
        assertTrue(PreferenceUtils.getBoolean(app, "auto_locate", false) && settings.getBoolean("night_refresh_mode"));

        // Turning the notification off must stop the service, not just store false.
        click(R.id.item_notification);
        assertFalse(settings.getBoolean("notification_service"));
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A fresh SettingsActivity must read every switch back from storage and keep the morning
        // time item hidden.
        screen = activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(checked(R.id.item_weatherRemind) && checked(R.id.item_autoLocate) && checked(R.id.item_night_refresh_mode));
        assertFalse(checked(R.id.item_notification) || checked(R.id.item_morningRemind));
        assertEquals(View.GONE, activity.findViewById(R.id.item_morningRemindTime).getVisibility());
    }

    @Test
    public void choiceItemListsArrayWithStoredChoiceAndStoresPick() {
        // The interval picker is a DialogFragment under tag "D" with four rows; the checked row is
        // the stored index.
        click(R.id.item_autoUpdateInterval);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("D");
        ListView list = ((AlertDialog) picker.getDialog()).getListView();
        assertEquals(4, list.getCount());
        assertEquals(settings.getInt("auto_update_weather_interval"), list.getCheckedItemPosition());
        // Picking row 0 must store index 0, update the description, send action_background_update
        // and dismiss the picker.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.getInt("auto_update_weather_interval"));
        assertEquals("30分钟", desc(R.id.item_autoUpdateInterval));
        assertTrue(sentBroadcast("dorvidor.app.pureweather.action_background_update"));
        assertFalse(picker.isAdded());
    }

    @Test
    public void colourItemOpensOnStoredColourAndStoresChoiceOrDefault() {
        // The colour dialog opens on the stored background colour, shown as lowercase #aarrggbb
        // text.
        click(R.id.item_widgetBGColor);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("#00ffffff", ((TextView) dialog.findViewById(R.id.tv_color_preview)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.sb_alpha)).setProgress(255);
        ((SeekBar) dialog.findViewById(R.id.sb_value)).setProgress(0);
        // Full alpha with value 0 gives opaque black, which is stored as 0xFF000000, shown as
        // #ff000000 and followed by a widget update broadcast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF000000, settings.getInt("widget_bg_color"));
        assertEquals("#ff000000", desc(R.id.item_widgetBGColor));
        assertTrue(sentBroadcast("dorvidor.app.pureweather.action_update_widget_weather"));

        click(R.id.item_widgetBGColor);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button restores the default background, 0x00FFFFFF, which is fully
        // transparent white.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x00FFFFFF, settings.getInt("widget_bg_color"));
        assertEquals("#00ffffff", desc(R.id.item_widgetBGColor));

        // the notification text colour's default is the colour it starts with
        int start = settings.getInt("notification_text_color");
        // For the notification text colour, the same button must leave the value it had at the
        // start of the test.
        click(R.id.item_notificationTextColor);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start, settings.getInt("notification_text_color"));
    }

    @Test
    public void remindTimePickerOpensOnStoredTimeAndStoresPaddedTime() {
        // With nothing stored, the picker opens on 7:00.
        click(R.id.item_morningRemindTime);
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        RadialPickerLayout clock = picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker);
        assertEquals(7, clock.getHours());
        assertEquals(0, clock.getMinutes());
        // 7:05 must be stored zero-padded as 07:05, shown in the description, and followed by the
        // remind time change broadcast.
        clock.setTime(new Timepoint(7, 5));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:05", settings.getString("morning_remind_time"));
        assertTrue(desc(R.id.item_morningRemindTime).contains("07:05"));
        assertTrue(sentBroadcast("example.app.pureweather.action_remind_time_change"));
    }

    @Test
    public void customBackgroundNeedsPermissionThenPicksCropsOrResets() throws Exception {
        // An empty file at the custom background path lets the test check that a denial keeps it
        // and a reset deletes it.
        File bg = new File(new File(Environment.getExternalStorageDirectory(), ".pureweather"), "homebg.png");
        bg.getParentFile().mkdirs();
        new FileOutputStream(bg).close();

        click(R.id.item_customHomeBG);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the permission request with a denial: no dialog may open, the file stays and a
        // toast explains why.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(bg.exists());
        assertEquals(app.getString(R.string.tip_permission_denied), ShadowToast.getTextOfLatestToast());

        // With storage permission granted, the click opens the custom background dialog directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.item_customHomeBG);
        CustomBackgroundDialog dialog = (CustomBackgroundDialog) ShadowDialog.getLatestDialog();
        // The positive button must start an image pick with request code 27.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(27, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A successful pick must start a crop with request code 8 that writes into the background
        // file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, crop.requestCode);
        assertEquals(Uri.fromFile(bg), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The negative button resets: it deletes the file and closes the dialog.
        click(R.id.item_customHomeBG);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(bg.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void liveWallpaperAndWidgetClickItemsOpenTheirScreens() {
        click(R.id.item_liveWallpaper);
        assertEquals(LiveWallpaperSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.item_widgetClickEvent);
        assertEquals(WidgetClickEventActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the list for a spot item and checks that its first two rows are the default and none
     * entries. It then clicks the row whose label matches, and fails naming the label if no row
     * does.
     */
    private void pick(int id, String label) {
        click(id);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(app.getString(R.string.action_default), list.getItemAtPosition(0));
        assertEquals(app.getString(R.string.none), list.getItemAtPosition(1));
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(label);
    }

    @Test
    public void widgetSpotsShowDefaultsThenStorePickedLabelAndValue() {
        // A launcher app for the spot lists, giving a row labelled with its name that maps to its
        // package.
        ResolveInfo clock = new ResolveInfo();
        clock.nonLocalizedLabel = "时钟";
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.name = "com.example.clock.Main";
        clock.activityInfo.packageName = "com.example.clock";
        clock.activityInfo.applicationInfo = new ApplicationInfo();
        clock.activityInfo.applicationInfo.packageName = "com.example.clock";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);
        // Fresh defaults: the time spot shows default, the date spot shows none and the other spot
        // shows the app's own name.
        screen = Robolectric.buildActivity(WidgetClickEventActivity.class).setup().get();
        assertEquals(app.getString(R.string.action_default), desc(R.id.item_time_spot));
        assertEquals(app.getString(R.string.none), desc(R.id.item_date_spot));
        assertEquals(app.getString(R.string.app_name), desc(R.id.item_other_spot));

        // Picking the app stores its package name while the description shows its label.
        pick(R.id.item_time_spot, "时钟");
        assertEquals("时钟", desc(R.id.item_time_spot));
        assertEquals("com.example.clock", settings.getString("widget_time_spot"));
        assertTrue(sentBroadcast("dorvidor.app.pureweather.action_set_widget_click_listener"));
        // Picking none stores the literal value "none".
        pick(R.id.item_other_spot, app.getString(R.string.none));
        assertEquals("none", settings.getString("widget_other_spot"));

        // A new screen must show the stored time spot by its label again, found from the package
        // name.
        screen = Robolectric.buildActivity(WidgetClickEventActivity.class).setup().get();
        assertEquals("时钟", desc(R.id.item_time_spot));
    }
}
