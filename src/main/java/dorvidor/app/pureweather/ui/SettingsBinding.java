/*
 * Binds five required views of the settings layout to SettingsActivity. Three of them are also
 * stored in the activity's fields, while the live wallpaper and widget click event items get only
 * a click listener. Each listener is debounced and forwards to the matching activity method.
 * unbind nulls the three fields, detaches all five listeners and then clears target, so it can
 * succeed only once.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import dorvidor.app.pureweather.R;

public class SettingsBinding implements Unbinder {

    protected SettingsActivity target;

    private View nightRefreshModeView;

    private View statusBarDisplayView;

    private View notificationStyleView;

    private View liveWallpaperView;

    private View widgetClickEventView;

    protected SettingsBinding(SettingsActivity target, Finder source, Object sourceObject) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is missing, so the layout must contain all five ids
        // before the activity can bind.
        view = source.findRequiredView(sourceObject, R.id.item_night_refresh_mode,
                "field 'mNightRefreshModeItem' and method 'onNightRefreshModeItemClick'");
        target.mNightRefreshModeItem = source.castView(view, R.id.item_night_refresh_mode,
                "field 'mNightRefreshModeItem'");
        nightRefreshModeView = view;
        view.setOnClickListener(new NightRefreshModeClickListener(this, target));

        view = source.findRequiredView(sourceObject, R.id.item_statusBarDisplay,
                "field 'mStatusBarDisplayStyleItem' and method 'onStatusBarDisplayStyleItemClick'");
        target.mStatusBarDisplayStyleItem = source.castView(view, R.id.item_statusBarDisplay,
                "field 'mStatusBarDisplayStyleItem'");
        statusBarDisplayView = view;
        view.setOnClickListener(new StatusBarDisplayClickListener(this, target));

        view = source.findRequiredView(sourceObject, R.id.item_notification_style,
                "field 'mNotificationStyleItem' and method 'onNotificationStyleItemClick'");
        target.mNotificationStyleItem = source.castView(view, R.id.item_notification_style,
                "field 'mNotificationStyleItem'");
        notificationStyleView = view;
        view.setOnClickListener(new NotificationStyleClickListener(this, target));

        // The error text names only the method here, because no activity field receives this view.
        view = source.findRequiredView(sourceObject, R.id.item_liveWallpaper,
                "method 'onLiveWallpaperItemClick'");
        liveWallpaperView = view;
        view.setOnClickListener(new LiveWallpaperClickListener(this, target));

        view = source.findRequiredView(sourceObject, R.id.item_widgetClickEvent,
                "method 'onWidgetClickEventItemClick'");
        widgetClickEventView = view;
        view.setOnClickListener(new WidgetClickEventClickListener(this, target));
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A null target means unbind has already run; a second call throws instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNightRefreshModeItem = null;
        target.mStatusBarDisplayStyleItem = null;
        target.mNotificationStyleItem = null;

        // Each stored view is detached here, including the two with no activity field, which is
        // why the binding keeps its own references.
        nightRefreshModeView.setOnClickListener(null);
        nightRefreshModeView = null;
        statusBarDisplayView.setOnClickListener(null);
        statusBarDisplayView = null;
        notificationStyleView.setOnClickListener(null);
        notificationStyleView = null;
        liveWallpaperView.setOnClickListener(null);
        liveWallpaperView = null;
        widgetClickEventView.setOnClickListener(null);
        widgetClickEventView = null;

        this.target = null;
    }
}
