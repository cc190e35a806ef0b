/*
 * Answers the settings screen's photo source dialog. A gallery pick starts an image pick activity
 * whose result returns to SettingsActivity under request code 27. A reset calls
 * clearCustomBackground. Both paths close the dialog afterwards.
 */
package dorvidor.app.pureweather.ui;

import android.content.Intent;
import android.provider.MediaStore;

import dorvidor.app.pureweather.widget.CustomBackgroundDialog;
import dorvidor.app.pureweather.widget.PhotoSourceListener;

class SettingsPhotoDialogListener implements PhotoSourceListener {

    final SettingsActivity activity;

    final CustomBackgroundDialog dialog;

    SettingsPhotoDialogListener(SettingsActivity activity, CustomBackgroundDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 27);
        dialog.dismiss();
    }

    @Override
    public void onResetToDefault() {
        activity.clearCustomBackground();
        dialog.dismiss();
    }
}
