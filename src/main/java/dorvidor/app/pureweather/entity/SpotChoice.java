/*
 * A plain pair with public final fields: label is for display, and value is what gets stored for
 * the chosen spot.
 */
package dorvidor.app.pureweather.entity;

/**
 * One choice of a widget hot spot: the text shown and the value stored.
 */
public class SpotChoice {

    public final String label;
    public final String value;

    public SpotChoice(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
