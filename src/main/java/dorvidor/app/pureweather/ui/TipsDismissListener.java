/*
 * Dialog button handler that records in preferences that the city management tips were shown, then
 * dismisses the dialog.
 */
package dorvidor.app.pureweather.ui;

import android.content.DialogInterface;

import dorvidor.app.pureweather.util.PreferenceUtils;

class TipsDismissListener implements DialogInterface.OnClickListener {
  final CityManageActivity activity;

  TipsDismissListener(CityManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PreferenceUtils.putBoolean(this.activity, "location_manage_tips_showed", true);
    dialog.dismiss();
  }
}
