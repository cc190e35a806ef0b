/*
 * Turns the time picked for the morning reminder into a zero-padded "HH:mm" string. It saves that
 * string under "morning_remind_time", shows it on the settings item, reschedules the remind alarms
 * and toasts the new time.
 */
package dorvidor.app.pureweather.ui;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dorvidor.app.pureweather.R;

class MorningRemindTimeListener implements TimePickerDialog.OnTimeSetListener {

    final SettingsActivity activity;

    MorningRemindTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Each part is padded to two digits: hour 6 and minute 0 give "06:00", while 11 and 45
        // give "11:45". The seconds argument is not used.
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
        activity.settingsStore.put("morning_remind_time", time);
        activity.morningRemindTimeItem.setDesc(String.format(activity.getString(R.string.activity_settings_item_desc_morning_remind_time), time));
        dorvidor.app.pureweather.util.AppRefresher.updateRemindAlarms(activity);
        activity.showToast(String.format(activity.getString(R.string.activity_settings_tip_morning_remind_time_set_success), time));
    }
}
