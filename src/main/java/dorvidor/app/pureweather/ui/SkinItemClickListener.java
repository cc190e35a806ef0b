/*
 * Handles a tap in the skin picker grid. It logs a switchSkin analytics event, stores the tapped
 * position under "current_skin", closes the picker and applies the skin.
 */
package dorvidor.app.pureweather.ui;

import android.view.View;
import android.widget.AdapterView;

import dorvidor.app.pureweather.util.AnalyticsUtils;
import dorvidor.app.pureweather.util.ColorUtils;
import dorvidor.app.pureweather.util.PreferenceUtils;

class SkinItemClickListener implements AdapterView.OnItemClickListener {

    final SkinPickerFragment fragment;

    SkinItemClickListener(SkinPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AnalyticsUtils.logEvent(fragment.context, "switchSkin");
        // The stored value is the grid position, which SkinPickerFragment later passes back to the
        // adapter as the current skin.
        PreferenceUtils.putInt(fragment.context, "current_skin", position);
        fragment.dismiss();
        ColorUtils.applySkin(fragment.context);
    }
}
