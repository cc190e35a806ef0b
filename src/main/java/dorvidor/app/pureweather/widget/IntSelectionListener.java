/*
 * Receives the index of the chosen list entry, as OptionPickerDialog reports it.
 */
package dorvidor.app.pureweather.widget;

/**
 * Told which position of a list was picked.
 */
public interface IntSelectionListener {

    void onSelected(int position);
}
