/*
 * Receives the SpotChoice that was picked. Its value is "", "none" or a package name.
 */
package dorvidor.app.pureweather.widget;

import dorvidor.app.pureweather.entity.SpotChoice;

/**
 * Told which choice was picked in SpotPickerDialog.
 */
public interface SpotPickListener {

    void onSpotPicked(SpotChoice choice);
}
