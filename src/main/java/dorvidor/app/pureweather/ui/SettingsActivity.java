/*
 * Settings screen that loads stored preferences into a list of switch rows and selection rows, and
 * writes them back when the user taps a row. onCreate fixes the order of setup. The settings store
 * and the resource string arrays must exist before bindViews runs, because bindViews indexes those
 * arrays with stored ints and reads the store to set checked states and hide dependent rows. One
 * onClick method handles most rows by view id: a toggle flips its row, saves the new value and may
 * start or stop a service, while a picker row opens a dialog whose listener class receives this
 * activity to apply the choice. A custom home background goes through a permission request, an
 * image result and then a crop that writes to a fixed file on external storage.
 */
package dorvidor.app.pureweather.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.data.local.AppSettings;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;
import dorvidor.app.pureweather.util.RuntimePermissions;
import dorvidor.app.pureweather.util.SnackbarFactory;
import dorvidor.app.pureweather.util.ThemeColors;
import dorvidor.app.pureweather.service.AutoUpdateService;
import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.service.RemindService;
import dorvidor.app.pureweather.widget.CustomBackgroundDialog;
import dorvidor.app.pureweather.widget.HSVColorPickerDialog;
import dorvidor.app.pureweather.widget.OptionPickerDialog;
import dorvidor.app.pureweather.widget.PermissionDialog;
import dorvidor.app.pureweather.widget.SimpleSelectItemView;
import dorvidor.app.pureweather.widget.SwitchableItemView;

import java.io.File;

public class SettingsActivity extends BaseToolbarActivity implements View.OnClickListener {
    // Auto refresh intervals in milliseconds
    public static long[] autoRefreshIntervals = {
            1000 * 60 * 30, 1000 * 60 * 60, 1000 * 60 * 60 * 2, 1000 * 60 * 60 * 5
    };
    SimpleSelectItemView widgetBgColorItem;
    SimpleSelectItemView morningRemindTimeItem;
    SimpleSelectItemView eveningRemindTimeItem;
    /**
     * Butter Knife assigns the rows annotated with BindView, not bindViews. bindViews still
     * dereferences mStatusBarDisplayStyleItem and mNotificationStyleItem, so they must already be
     * bound when it runs.
     */
    @BindView(R.id.item_notification_style)
    SimpleSelectItemView mNotificationStyleItem;
    @BindView(R.id.item_night_refresh_mode)
    SwitchableItemView mNightRefreshModeItem;
    @BindView(R.id.item_statusBarDisplay)
    SimpleSelectItemView mStatusBarDisplayStyleItem;
    SimpleSelectItemView lineTypeItem;
    SimpleSelectItemView autoUpdateModeItem;
    SimpleSelectItemView autoUpdateIntervalItem;
    SimpleSelectItemView notificationTextColorItem;
    SimpleSelectItemView widgetTextColorItem;
    SimpleSelectItemView realTimeWeatherSourceItem;
    SimpleSelectItemView notificationBackgroundColorItem;
    SimpleSelectItemView widgetClockFontStyleItem;
    /**
     * Display labels filled by loadStringArrays. Stored int settings are used as indices into
     * these arrays, so each stored value must lie within its array's bounds.
     */
    String[] statusBarDisplayStyles;
    /**
     * Set in onCreate, and most settings go through it. Four keys (auto_check_update, line_type,
     * show_living_index, auto_locate) go through PreferenceUtils with explicit defaults instead,
     * so each key must be read and written through the same one.
     */
    AppSettings settingsStore;
    String[] autoRefreshModeOptions;
    String[] autoRefreshIntervalOptions;
    String[] clockFontStyles;
    String[] realTimeWeatherSources;
    String[] notificationStyles;
    private SwitchableItemView notificationItem;
    private SwitchableItemView autoUpdateItem;
    private SwitchableItemView autoCheckUpdateItem;
    private SwitchableItemView alarmNotificationItem;
    private SimpleSelectItemView customHomeBgItem;
    private SwitchableItemView weatherRemindItem;
    private SwitchableItemView morningRemindItem;
    private SwitchableItemView eveningRemindItem;
    private SimpleSelectItemView grantedPermissionItem;
    private SwitchableItemView showLivingIndexItem;
    private SwitchableItemView autoLocateItem;
    /**
     * File Uri of homebg.png, set by initHomeBgUri. cropImage passes it as the crop output target,
     * so it must be set before any crop starts.
     */
    private Uri customHomeBgUri;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /**
     * Asks an activity that handles the camera crop action to crop the given image. The aspect
     * ratio comes from the two values ColorUtils.getScreenSize returns, and the output is a PNG
     * written to customHomeBgUri. The result comes back to onActivityResult under request code 8.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        int[] screenSize = ColorUtils.getScreenSize(this);
        intent.putExtra("aspectX", screenSize[0]);
        intent.putExtra("aspectY", screenSize[1]);
        // With return-data off, the image is not sent back in the result Intent, and the file
        // named by EXTRA_OUTPUT receives the output.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, customHomeBgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        startActivityForResult(intent, 8);
    }

    /**
     * Shows the message as a snackbar on rootView, which this class inherits from its base
     * activity.
     */
    void showToast(String tip) {
        SnackbarFactory.make(this, rootView, tip).show();
    }

    /**
     * Formats an ARGB int as # followed by eight hex digits, padding with leading zeros.
     * Integer.toHexString treats the int as unsigned, so any color with a nonzero alpha already
     * yields eight digits. For example, 0x00FFFFFF gives ffffff, which is padded to #00ffffff, and
     * Color.WHITE gives #ffffffff. Zero becomes #00000000. Letters stay lowercase.
     */
    static String toHexColorString(int argb) {
        String hex = Integer.toHexString(argb);
        StringBuilder sb = new StringBuilder();
        int prefixCount = 8 - hex.length();
        for (int i = 0; i < prefixCount; i++) {
            sb.append("0");
        }
        return "#" + sb.toString() + hex;
    }

    /**
     * Must run before bindViews, which indexes every array loaded here. forecastChartTypes is
     * filled here as well, though it is declared further down.
     */
    private void loadStringArrays() {
        Resources resources = getResources();
        realTimeWeatherSources = resources.getStringArray(R.array.array_real_time_weather_interface);
        clockFontStyles = resources.getStringArray(R.array.array_widget_clock_font_style);
        autoRefreshModeOptions = resources.getStringArray(R.array.array_auto_refresh_weather_mode);
        autoRefreshIntervalOptions = resources.getStringArray(R.array.array_auto_refresh_weather_interval);
        forecastChartTypes = resources.getStringArray(R.array.array_type_of_forecast_chart);
        statusBarDisplayStyles = resources.getStringArray(R.array.array_status_bar_display_style);
        notificationStyles = resources.getStringArray(R.array.array_notification_style);
    }

    /**
     * Looks up the rows that Butter Knife does not bind, then copies stored settings into them.
     * Toggles get their checked state, picker rows get the selected label or a hex color as their
     * description, and the child rows of a disabled parent are hidden.
     */
    private void bindViews() {
        notificationItem = (SwitchableItemView) findViewById(R.id.item_notification);
        autoUpdateItem = (SwitchableItemView) findViewById(R.id.item_autoUpdate);
        autoUpdateModeItem = (SimpleSelectItemView) findViewById(R.id.item_autoUpdateMode);
        autoUpdateIntervalItem = (SimpleSelectItemView) findViewById(R.id.item_autoUpdateInterval);
        notificationTextColorItem = (SimpleSelectItemView) findViewById(R.id.item_notificationTextColor);
        widgetTextColorItem = (SimpleSelectItemView) findViewById(R.id.item_widgetTextColor);
        autoCheckUpdateItem = (SwitchableItemView) findViewById(R.id.item_autoCheckUpdate);
        alarmNotificationItem = (SwitchableItemView) findViewById(R.id.item_alarmNotification);
        customHomeBgItem = (SimpleSelectItemView) findViewById(R.id.item_customHomeBG);
        weatherRemindItem = (SwitchableItemView) findViewById(R.id.item_weatherRemind);
        morningRemindItem = (SwitchableItemView) findViewById(R.id.item_morningRemind);
        eveningRemindItem = (SwitchableItemView) findViewById(R.id.item_eveningRemind);
        morningRemindTimeItem = (SimpleSelectItemView) findViewById(R.id.item_morningRemindTime);
        eveningRemindTimeItem = (SimpleSelectItemView) findViewById(R.id.item_eveningRemindTime);
        lineTypeItem = (SimpleSelectItemView) findViewById(R.id.item_lineType);
        widgetBgColorItem = (SimpleSelectItemView) findViewById(R.id.item_widgetBGColor);
        grantedPermissionItem = (SimpleSelectItemView) findViewById(R.id.item_grantedPermission);
        widgetClockFontStyleItem = (SimpleSelectItemView) findViewById(R.id.item_widgetClockFontStyle);
        realTimeWeatherSourceItem = (SimpleSelectItemView) findViewById(R.id.item_realTimeWeatherSource);
        showLivingIndexItem = (SwitchableItemView) findViewById(R.id.item_showLivingIndex);
        autoLocateItem = (SwitchableItemView) findViewById(R.id.item_autoLocate);
        notificationBackgroundColorItem = (SimpleSelectItemView) findViewById(R.id.item_notificationBackgroundColor);

        // When the notification service flag is off, its four styling rows start hidden. onClick
        // shows them again when the flag is switched on.
        boolean running = settingsStore.getBoolean("notification_service");
        notificationItem.setChecked(running);
        if (!running) {
            notificationTextColorItem.setVisibility(View.GONE);
            notificationBackgroundColorItem.setVisibility(View.GONE);
            mStatusBarDisplayStyleItem.setVisibility(View.GONE);
            mNotificationStyleItem.setVisibility(View.GONE);
        }

        running = settingsStore.getBoolean("auto_update_weather");
        autoUpdateItem.setChecked(running);
        if (!running) {
            autoUpdateModeItem.setVisibility(View.GONE);
            autoUpdateIntervalItem.setVisibility(View.GONE);
        }

        boolean autoCheckUpdate = PreferenceUtils.getBoolean(SettingsActivity.this, "auto_check_update", true);
        autoCheckUpdateItem.setChecked(autoCheckUpdate);

        // The stored mode and interval are indices into the option label arrays, not raw values.
        // An index outside an array throws ArrayIndexOutOfBoundsException here.
        int autoRefreshMode = settingsStore.getInt("auto_update_weather_mode");
        autoUpdateModeItem.setDesc(autoRefreshModeOptions[autoRefreshMode]);

        int autoRefreshInterval = settingsStore.getInt("auto_update_weather_interval");
        autoUpdateIntervalItem.setDesc(autoRefreshIntervalOptions[autoRefreshInterval]);

        notificationTextColorItem.setDesc(toHexColorString(settingsStore.getInt("notification_text_color")));
        notificationBackgroundColorItem.setDesc(toHexColorString(settingsStore.getInt("notification_background_color")));
        widgetTextColorItem.setDesc(toHexColorString(settingsStore.getInt("desk_widget_text_color")));
        int widgetBackgroundColor = settingsStore.getInt("widget_bg_color");
        widgetBgColorItem.setDesc(toHexColorString(widgetBackgroundColor));

        boolean alarmExist = settingsStore.getBoolean("alarm_notification");
        alarmNotificationItem.setChecked(alarmExist);

        // Reminder rows are hidden at two levels. weather_remind hides all four reminder rows, and
        // morning_remind and evening_remind then each hide their own time row. Both checks always
        // run, so the child switches keep their loaded checked state while the master switch is
        // off.
        boolean remindExist = settingsStore.getBoolean("weather_remind");
        weatherRemindItem.setChecked(remindExist);
        if (!remindExist) {
            morningRemindItem.setVisibility(View.GONE);
            eveningRemindItem.setVisibility(View.GONE);
            morningRemindTimeItem.setVisibility(View.GONE);
            eveningRemindTimeItem.setVisibility(View.GONE);
        }

        boolean isMorningRemindExist = settingsStore.getBoolean("morning_remind");
        morningRemindItem.setChecked(isMorningRemindExist);
        if (!isMorningRemindExist) {
            morningRemindTimeItem.setVisibility(View.GONE);
        }

        boolean isEveningRemindExist = settingsStore.getBoolean("evening_remind");
        eveningRemindItem.setChecked(isEveningRemindExist);
        if (!isEveningRemindExist) {
            eveningRemindTimeItem.setVisibility(View.GONE);
        }

        // The stored remind time is a string passed through the description template. The time
        // pickers later split the same string at ':' into hour and minute.
        String morningRemindTime = settingsStore.getString("morning_remind_time");
        morningRemindTimeItem.setDesc(String.format(getString(R.string.activity_settings_item_desc_morning_remind_time), morningRemindTime));

        String eveningRemindTime = settingsStore.getString("evening_remind_time");
        eveningRemindTimeItem.setDesc(String.format(getString(R.string.activity_settings_item_desc_evening_remind_time), eveningRemindTime));

        // line_type defaults to 0, the first chart label, when it has never been set.
        int type = PreferenceUtils.getInt(SettingsActivity.this, "line_type", 0);
        lineTypeItem.setDesc(forecastChartTypes[type]);

        int clockFontStyle = settingsStore.getInt("widget_clock_font_style");
        widgetClockFontStyleItem.setDesc(clockFontStyles[clockFontStyle]);

        int realTimeWeatherSource = settingsStore.getInt("REAL_TIME_WEATHER_SOURCE");
        realTimeWeatherSourceItem.setDesc(realTimeWeatherSources[realTimeWeatherSource]);

        boolean showLivingIndex = PreferenceUtils.getBoolean(SettingsActivity.this, "show_living_index", true);
        showLivingIndexItem.setChecked(showLivingIndex);

        boolean autoLocate = PreferenceUtils.getBoolean(SettingsActivity.this, "auto_locate", false);
        autoLocateItem.setChecked(autoLocate);

        mNightRefreshModeItem.setChecked(settingsStore.getBoolean("night_refresh_mode"));
        mStatusBarDisplayStyleItem.setDesc(statusBarDisplayStyles[settingsStore.getInt("status_bar_display")]);
        mNotificationStyleItem.setDesc(notificationStyles[settingsStore.getInt("notification_style")]);
    }

    /**
     * Routes clicks on every row found in bindViews to onClick. This includes
     * grantedPermissionItem and customHomeBgItem, whose state bindViews never sets. The Butter
     * Knife rows are not registered here.
     */
    private void setClickListeners() {
        autoUpdateItem.setOnClickListener(this);
        notificationItem.setOnClickListener(this);
        autoUpdateModeItem.setOnClickListener(this);
        autoUpdateIntervalItem.setOnClickListener(this);
        notificationTextColorItem.setOnClickListener(this);
        widgetTextColorItem.setOnClickListener(this);
        autoCheckUpdateItem.setOnClickListener(this);
        alarmNotificationItem.setOnClickListener(this);
        customHomeBgItem.setOnClickListener(this);
        weatherRemindItem.setOnClickListener(this);
        morningRemindItem.setOnClickListener(this);
        eveningRemindItem.setOnClickListener(this);
        morningRemindTimeItem.setOnClickListener(this);
        eveningRemindTimeItem.setOnClickListener(this);
        lineTypeItem.setOnClickListener(this);
        widgetBgColorItem.setOnClickListener(this);
        grantedPermissionItem.setOnClickListener(this);
        widgetClockFontStyleItem.setOnClickListener(this);
        realTimeWeatherSourceItem.setOnClickListener(this);
        showLivingIndexItem.setOnClickListener(this);
        autoLocateItem.setOnClickListener(this);
        notificationBackgroundColorItem.setOnClickListener(this);
    }

    /**
     * Shows the dialog first, then sets its title, button texts, icon and empty content. Its
     * actions go to SettingsPhotoDialogListener, which receives both this activity and the dialog.
     */
    final void showCustomBackgroundDialog() {
        CustomBackgroundDialog dialog = new CustomBackgroundDialog(this);
        dialog.show();
        dialog.setTitleRes(R.string.dialog_title_custom_homepage_background);
        dialog.setNegativeText(R.string.dialog_negative_btn_text_custom_homepage_background);
        dialog.setPositiveText(R.string.dialog_positive_btn_text_custom_homepage_background);
        dialog.setIconRes(R.drawable.ic_dialog_select_pic);
        dialog.setContent((String) null);
        dialog.setOnActionListener(new SettingsPhotoDialogListener(this, dialog));
    }

    /**
     * Below Android M, permissions are granted at install time, so this only shows a description
     * dialog whose confirm button is handled by DismissDialogListener. From M on,
     * RuntimePermissions.request asks for them and reports to PermissionsGrantedListener.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PermissionDialog dialog = new PermissionDialog(SettingsActivity.this, R.string.activity_settings_item_permission_description,
                    R.string.dialog_content_permission_description);
            dialog.getBuilder().setPositiveButton(
                    R.string.dialog_permission_description_action_btn_confirm,
                    new DismissDialogListener(this));
            dialog.show();
        } else {
            RuntimePermissions.request(SettingsActivity.this, new PermissionsGrantedListener(this));
        }
    }

    /**
     * Opens a 24-hour time picker preset from the stored time string. For example, "07:30" splits
     * into hour 7 and minute 30. The string must contain ':' followed by digits, or the split or
     * the parse throws. MorningRemindTimeListener handles the chosen time.
     */
    private void showMorningTimePicker() {
        String morningRemindTime = settingsStore.getString("morning_remind_time");
        String[] time = morningRemindTime.split(":");
        TimePickerDialog picker = TimePickerDialog.newInstance(new MorningRemindTimeListener(this), Integer.parseInt(time[0]),
                        Integer.parseInt(time[1]), true);
        picker.setTitle(getString(R.string.dialog_title_set_morning_remind_time));
        picker.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Works like showMorningTimePicker, but uses the evening key and title and reports to
     * EveningRemindTimeListener.
     */
    private void showEveningTimePicker() {
        String eveningRemindTime = settingsStore.getString("evening_remind_time");
        String[] time = eveningRemindTime.split(":");
        TimePickerDialog picker = TimePickerDialog.newInstance(new EveningRemindTimeListener(this), Integer.parseInt(time[0]),
                Integer.parseInt(time[1]), true);
        picker.setTitle(getString(R.string.dialog_title_set_evening_remind_time));
        picker.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Creates the .pureweather directory under external storage if it is missing; the result of
     * mkdir is not checked. Then points customHomeBgUri at homebg.png inside it. The crop step is
     * what writes that file.
     */
    private void initHomeBgUri() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();
        }
        customHomeBgUri = Uri.fromFile(new File(dir, "homebg.png"));
    }

    /**
     * Deletes the same homebg.png that initHomeBgUri points at. The success tip is shown whenever
     * the directory and the file both existed, without checking what delete returns.
     */
    final void clearCustomBackground() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".pureweather");
        File file = new File(dir, "homebg.png");
        if (dir.exists() && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            showToast(getString(R.string.activity_settings_tip_custom_homepage_background_clear_success));
        } else {
            showToast(getString(R.string.activity_settings_tip_custom_homepage_background_clear_fail));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void enableHomeBack() {
        setHomeAsUpEnabled(true);
    }

    /**
     * A request 27 result that carries data passes its Uri to cropImage. A request 27 result with
     * null data is ignored. A request 8 result with RESULT_OK comes from the crop started by
     * cropImage, so a success tip is shown. Other codes, and canceled crops, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 27) {
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 8) {
            if (resultCode == RESULT_OK) {
                showToast(getString(R.string.activity_settings_tip_set_success));
            }
        }
    }

    /**
     * Handles clicks from the rows registered in setClickListeners. Each toggle reads the row's
     * current checked state, acts on its inverse, then sets the row and saves the inverse, which
     * keeps the stored flag and the switch in step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching on starts NotificationService and shows its four styling rows. Switching
            // off stops the service and hides those rows, matching what bindViews does at startup.
            case R.id.item_notification:
                boolean running = notificationItem.isChecked();
                Intent intent = new Intent(SettingsActivity.this, NotificationService.class);
                if (running) {
                    stopService(intent);
                    notificationTextColorItem.setVisibility(View.GONE);
                    notificationBackgroundColorItem.setVisibility(View.GONE);
                    mStatusBarDisplayStyleItem.setVisibility(View.GONE);
                    mNotificationStyleItem.setVisibility(View.GONE);
                } else {
                    startService(intent);
                    notificationTextColorItem.setVisibility(View.VISIBLE);
                    notificationBackgroundColorItem.setVisibility(View.VISIBLE);
                    mStatusBarDisplayStyleItem.setVisibility(View.VISIBLE);
                    mNotificationStyleItem.setVisibility(View.VISIBLE);
                }
                notificationItem.setChecked(!running);
                settingsStore.putBoolean("notification_service", !running);
                break;
            case R.id.item_notificationTextColor:
                // The color picker starts from the stored color and offers the theme's default
                // color. NotificationTextColorListener receives the pick.
                new HSVColorPickerDialog(SettingsActivity.this,
                        settingsStore.getInt("notification_text_color"),
                        new ThemeColors(SettingsActivity.this).getDefaultColor(), new NotificationTextColorListener(this))
                        .show();
                break;
            case R.id.item_notificationBackgroundColor:
                // default: fully transparent white
                new HSVColorPickerDialog(SettingsActivity.this,
                        settingsStore.getInt("notification_background_color"),
                        0x00FFFFFF, new NotificationBackgroundColorListener(this))
                        .show();
                break;
            // Only the switch and the stored flag change here; no service is started or stopped.
            case R.id.item_alarmNotification:
                boolean isAlarmExist = alarmNotificationItem.isChecked();
                alarmNotificationItem.setChecked(!isAlarmExist);
                settingsStore.putBoolean("alarm_notification", !isAlarmExist);
                break;
            // Turning reminders back on shows each time row only if its own switch is checked,
            // which mirrors the two-level hiding in bindViews.
            case R.id.item_weatherRemind:
                boolean isRemindExist = weatherRemindItem.isChecked();
                final Intent remindIntent = new Intent(SettingsActivity.this, RemindService.class);
                if (isRemindExist) {
                    stopService(remindIntent);
                    morningRemindItem.setVisibility(View.GONE);
                    eveningRemindItem.setVisibility(View.GONE);
                    morningRemindTimeItem.setVisibility(View.GONE);
                    eveningRemindTimeItem.setVisibility(View.GONE);
                } else {
                    startService(remindIntent);
                    morningRemindItem.setVisibility(View.VISIBLE);
                    eveningRemindItem.setVisibility(View.VISIBLE);
                    if (morningRemindItem.isChecked()) {
                        morningRemindTimeItem.setVisibility(View.VISIBLE);
                    }
                    if (eveningRemindItem.isChecked()) {
                        eveningRemindTimeItem.setVisibility(View.VISIBLE);
                    }
                }
                weatherRemindItem.setChecked(!isRemindExist);
                settingsStore.putBoolean("weather_remind", !isRemindExist);
                break;
            // Only the time row's visibility and the stored flag change. RemindService is not
            // restarted.
            case R.id.item_morningRemind:
                boolean isMorningRemindExist = morningRemindItem.isChecked();
                if (isMorningRemindExist) {
                    morningRemindTimeItem.setVisibility(View.GONE);
                } else {
                    morningRemindTimeItem.setVisibility(View.VISIBLE);
                }
                morningRemindItem.setChecked(!isMorningRemindExist);
                settingsStore.putBoolean("morning_remind", !isMorningRemindExist);
                break;
            case R.id.item_morningRemindTime:
                showMorningTimePicker();
                break;
            case R.id.item_eveningRemind:
                boolean isEveningRemindExist = eveningRemindItem.isChecked();
                if (isEveningRemindExist) {
                    eveningRemindTimeItem.setVisibility(View.GONE);
                } else {
                    eveningRemindTimeItem.setVisibility(View.VISIBLE);
                }
                eveningRemindItem.setChecked(!isEveningRemindExist);
                settingsStore.putBoolean("evening_remind", !isEveningRemindExist);
                break;
            case R.id.item_eveningRemindTime:
                showEveningTimePicker();
                break;
            // The widget text color picker offers Color.WHITE as its default.
            // DeskWidgetTextColorListener receives the pick.
            case R.id.item_widgetTextColor:
                new HSVColorPickerDialog(SettingsActivity.this,
                        settingsStore.getInt("desk_widget_text_color"),
                        Color.WHITE, new DeskWidgetTextColorListener(this)).show();
                break;
            case R.id.item_widgetBGColor:
                // default: fully transparent white
                new HSVColorPickerDialog(SettingsActivity.this,
                        settingsStore.getInt("widget_bg_color"),
                        0x00FFFFFF, new WidgetBackgroundColorListener(this)).show();
                break;
            // Each option picker shows its label array with the stored index preselected and
            // reports the selection to its listener. Every picker on this screen uses the fragment
            // tag "D".
            case R.id.item_widgetClockFontStyle:
                int fontStyle = settingsStore.getInt("widget_clock_font_style");
                OptionPickerDialog pickerDialog = new OptionPickerDialog();
                pickerDialog.setItems(getString(R.string.activity_settings_item_widget_clock_font_style),
                        clockFontStyles, fontStyle);
                pickerDialog.setOnItemSelectedListener(new WidgetClockFontListener(this));
                pickerDialog.show(getSupportFragmentManager(), "D");
                break;
            // Follows the same pattern as the notification switch, here for AutoUpdateService and
            // its mode and interval rows.
            case R.id.item_autoUpdate:
                boolean isAutoUpdate = autoUpdateItem.isChecked();
                final Intent autoUpdateIntent = new Intent(SettingsActivity.this, AutoUpdateService.class);
                if (isAutoUpdate) {
                    stopService(autoUpdateIntent);
                    autoUpdateModeItem.setVisibility(View.GONE);
                    autoUpdateIntervalItem.setVisibility(View.GONE);
                } else {
                    startService(autoUpdateIntent);
                    autoUpdateModeItem.setVisibility(View.VISIBLE);
                    autoUpdateIntervalItem.setVisibility(View.VISIBLE);
                }
                autoUpdateItem.setChecked(!isAutoUpdate);
                settingsStore.putBoolean("auto_update_weather", !isAutoUpdate);
                break;
            case R.id.item_autoUpdateMode:
                int autoRefreshMode = settingsStore.getInt("auto_update_weather_mode");
                OptionPickerDialog dialog = new OptionPickerDialog();
                dialog.setItems(getString(R.string.activity_settings_item_auto_refresh_mode), autoRefreshModeOptions, autoRefreshMode);
                dialog.setOnItemSelectedListener(new AutoUpdateModeListener(this));
                dialog.show(getSupportFragmentManager(), "D");
                break;
            case R.id.item_autoUpdateInterval:
                int autoRefreshInterval = settingsStore.getInt("auto_update_weather_interval");
                OptionPickerDialog refreshIntervalDialog = new OptionPickerDialog();
                refreshIntervalDialog.setItems(getString(R.string.activity_settings_item_auto_refresh_interval),
                        autoRefreshIntervalOptions, autoRefreshInterval);
                refreshIntervalDialog.setOnItemSelectedListener(new AutoUpdateIntervalListener(this));
                refreshIntervalDialog.show(getSupportFragmentManager(), "D");
                break;
            // The custom background flow starts with a runtime permission request, and the outcome
            // goes to PermissionDeniedListener with this activity.
            case R.id.item_customHomeBG:
                RuntimePermissions.request(SettingsActivity.this,
                        new PermissionDeniedListener(this));
                break;
            // line_type is read through PreferenceUtils with a default of 0, the same way
            // bindViews reads it, so the preselected chart type matches the row's description.
            case R.id.item_lineType:
                int type = PreferenceUtils.getInt(SettingsActivity.this, "line_type", 0);
                OptionPickerDialog typeDialog = new OptionPickerDialog();
                typeDialog.setItems(getString(R.string.activity_settings_item_type_of_forecast_chart),
                        forecastChartTypes, type);
                typeDialog.setOnItemSelectedListener(new LineTypeListener(this));
                typeDialog.show(getSupportFragmentManager(), "D");
                break;
            // show_living_index, auto_locate and auto_check_update are stored through
            // PreferenceUtils, not settingsStore. bindViews reads them back with defaults of true,
            // false and true.
            case R.id.item_showLivingIndex:
                boolean isShowLivingIndex = showLivingIndexItem.isChecked();
                showLivingIndexItem.setChecked(!isShowLivingIndex);
                PreferenceUtils.putBoolean(this, "show_living_index", !isShowLivingIndex);
                break;
            case R.id.item_autoLocate:
                boolean isAutoLocate = autoLocateItem.isChecked();
                autoLocateItem.setChecked(!isAutoLocate);
                PreferenceUtils.putBoolean(this, "auto_locate", !isAutoLocate);
                break;
            case R.id.item_realTimeWeatherSource:
                int source = settingsStore.getInt("REAL_TIME_WEATHER_SOURCE");
                OptionPickerDialog sourcePickerDialog = new OptionPickerDialog();
                sourcePickerDialog.setItems(getString(R.string.activity_settings_item_real_time_weather_interface),
                        realTimeWeatherSources, source);
                sourcePickerDialog.setOnItemSelectedListener(new RealTimeWeatherSourceListener(this));
                sourcePickerDialog.show(getSupportFragmentManager(), "D");
                break;
            case R.id.item_grantedPermission:
                checkPermission();
                break;
            case R.id.item_autoCheckUpdate:
                boolean autoCheckUpdate = autoCheckUpdateItem.isChecked();
                autoCheckUpdateItem.setChecked(!autoCheckUpdate);
                PreferenceUtils.putBoolean(SettingsActivity.this, "auto_check_update", !autoCheckUpdate);
                break;
            default:
                break;
        }
    }

    /**
     * Chart type labels, filled by loadStringArrays and indexed by the stored line_type.
     */
    String[] forecastChartTypes;

    /**
     * Sets the toolbar title, then gets settingsStore and loads the string arrays before
     * bindViews, since bindViews reads both. Click listeners are attached after the rows are
     * found. initHomeBgUri runs last, before any click can start a crop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.activity_title_settings));
        settingsStore = AppSettings.getInstance(this);
        loadStringArrays();
        bindViews();
        setClickListeners();
        initHomeBgUri();
    }

    /**
     * Butter Knife click handler that opens LiveWallpaperSettingsActivity with this activity as
     * context.
     */
    @OnClick
    void onLiveWallpaperItemClick() {
        LiveWallpaperSettingsActivity.start(this);
    }

    /**
     * Inverts the switch and saves the new value. Night refresh mode lives only in settingsStore,
     * and no service is started or stopped here.
     */
    @OnClick
    void onNightRefreshModeItemClick() {
        boolean isActive = mNightRefreshModeItem.isChecked();
        mNightRefreshModeItem.setChecked(!isActive);
        settingsStore.putBoolean("night_refresh_mode", !isActive);
    }

    /**
     * Opens the notification style picker with the stored index preselected.
     * NotificationStyleListener receives the choice.
     */
    @OnClick
    void onNotificationStyleItemClick() {
        int style = settingsStore.getInt("notification_style");
        OptionPickerDialog dialog = new OptionPickerDialog();
        dialog.setItems(getString(R.string.activity_settings_item_notification_style), notificationStyles, style);
        dialog.setOnItemSelectedListener(new NotificationStyleListener(this));
        dialog.show(getSupportFragmentManager(), "D");
    }

    /**
     * Opens the status bar display picker with the stored index preselected.
     * StatusBarDisplayStyleListener receives the choice.
     */
    @OnClick
    void onStatusBarDisplayStyleItemClick() {
        int style = settingsStore.getInt("status_bar_display");
        OptionPickerDialog dialog = new OptionPickerDialog();
        dialog.setItems(getString(R.string.activity_settings_item_status_bar_display), statusBarDisplayStyles, style);
        dialog.setOnItemSelectedListener(new StatusBarDisplayStyleListener(this));
        dialog.show(getSupportFragmentManager(), "D");
    }

    /**
     * Opens WidgetClickEventActivity with this activity as context.
     */
    @OnClick
    void onWidgetClickEventItemClick() {
        WidgetClickEventActivity.start(this);
    }

}
