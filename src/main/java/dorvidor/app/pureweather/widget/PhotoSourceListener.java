/*
 * Gets either the pick-from-gallery action or the reset-to-default action, chosen by the caller.
 */
package dorvidor.app.pureweather.widget;

/**
 * The two actions of CustomBackgroundDialog.
 */
public interface PhotoSourceListener {

    void onPickFromGallery();

    void onResetToDefault();
}
