/*
 * Turns the time picked for the evening reminder into a zero-padded "HH:mm" string. It saves that
 * string under "evening_remind_time", shows it on the settings item, reschedules the remind alarms
 * and toasts the new time.
 */
package dorvidor.app.pureweather.ui;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dorvidor.app.pureweather.R;

class EveningRemindTimeListener implements TimePickerDialog.OnTimeSetListener {

    final SettingsActivity activity;

    EveningRemindTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Each part is padded to two digits: hour 7 and minute 5 give "07:05", while 21 and 30
        // give "21:30". The seconds argument is not used.
        String time = "";
        if (hourOfDay < 10) {
            time += "0" + hourOfDay;
        } else {
            time += hourOfDay;
        }
        time += ":";
        if (minute < 10) {
            time += "0" + minute;
        } else {
            time += "" + minute;
        }
        activity.settingsStore.put("evening_remind_time", time);
        activity.eveningRemindTimeItem.setDesc(String.format(activity.getString(R.string.activity_settings_item_desc_evening_remind_time), time));
        dorvidor.app.pureweather.util.AppRefresher.updateRemindAlarms(activity);
        activity.showToast(String.format(activity.getString(R.string.activity_settings_tip_evening_remind_time_set_success), time));
    }
}
