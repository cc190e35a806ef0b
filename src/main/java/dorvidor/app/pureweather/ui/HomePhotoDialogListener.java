/*
 * Answers the home screen's photo source dialog for the navigation header image. Picking from the
 * gallery starts an image pick activity. Resetting deletes the saved header file and restores the
 * bundled image. Both paths close the dialog.
 */
package dorvidor.app.pureweather.ui;

import android.content.Intent;
import android.provider.MediaStore;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.util.LocationDbUtils;
import dorvidor.app.pureweather.widget.CustomBackgroundDialog;
import dorvidor.app.pureweather.widget.PhotoSourceListener;

import java.io.File;

class HomePhotoDialogListener implements PhotoSourceListener {

    final HomeActivity activity;

    final CustomBackgroundDialog dialog;

    HomePhotoDialogListener(HomeActivity activity, CustomBackgroundDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPickFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, null);
        pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The pick result comes back to HomeActivity's onActivityResult under request code 27.
        activity.startActivityForResult(
                pickPhoto, 27);
        dialog.dismiss();
    }

    @Override
    public void onResetToDefault() {
        File avatar = LocationDbUtils.getNavHeaderImageFile();
        // When no file is returned, nothing is deleted and the header view is left unchanged.
        if (avatar != null) {
            avatar.delete();
            activity.navHeaderView.setImageResource(R.drawable.img_nav_header);
        }
        dialog.dismiss();
    }
}
