/*
 * Applies a picked desk widget text color. It stores the color as an int under
 * "desk_widget_text_color", refreshes the widgets, shows the color as hex text on the settings
 * item and toasts success.
 */
package dorvidor.app.pureweather.ui;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.AppRefresher;
import dorvidor.app.pureweather.widget.ColorSelectionListener;

class DeskWidgetTextColorListener implements ColorSelectionListener {

    final SettingsActivity activity;

    DeskWidgetTextColorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(Integer color) {
        // The color is unboxed here, so a null color throws before anything is saved or refreshed.
        activity.settingsStore.put("desk_widget_text_color", color.intValue());
        AppRefresher.updateWidgets(activity);
        activity.widgetTextColorItem.setDesc(SettingsActivity.toHexColorString(color));
        activity.showToast(activity.getString(R.string.activity_settings_tip_set_success));
    }
}
