/*
 * Reports the position of the tapped row in the saved city list to whoever implements it.
 */
package dorvidor.app.pureweather.listener;

/**
 * Told which row of the saved city list was tapped.
 */
public interface CitySelectListener {

    void onCitySelected(int position);
}
