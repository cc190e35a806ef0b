/*
 * Callback that HSVColorPickerDialog runs with the picked colour, or with its default colour for
 * the neutral button.
 */
package dorvidor.app.pureweather.widget;

/**
 * Told the ARGB colour chosen in HSVColorPickerDialog.
 */
public interface ColorSelectionListener {

    void onColorSelected(Integer color);
}
