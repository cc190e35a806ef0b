/*
 * Title-less AppCompat dialog built from dialog_custom_background; its views are found once in the
 * constructor and then changed through the setters. Both buttons go through onClick, which hands
 * the choice to the PhotoSourceListener. With no listener set, either button just dismisses; with
 * one set, the dialog is not dismissed here and stays open.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * Picture source dialog: the positive button picks from the gallery, the negative one resets to
 * the default picture. Its texts may be set before or after show().
 */
public class CustomBackgroundDialog extends AppCompatDialog implements View.OnClickListener {

    private final ImageView iconView;

    private final TextView titleView;

    private final TextView contentView;

    private final Button positiveButton;

    private final Button negativeButton;

    private PhotoSourceListener listener;

    public CustomBackgroundDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the window throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_background);
        // Views are found right after setContentView, so the final fields are filled before any
        // setter can run; that is what lets texts be set before show().
        iconView = (ImageView) findViewById(R.id.iv_dialog_icon);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
        negativeButton = (Button) findViewById(R.id.btn_dialog_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public void setTitleRes(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * A null content hides the text line.
     */
    public void setContent(String content) {
        contentView.setText(content);
        // An empty string still shows the line; only null hides it.
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    public void setPositiveText(int textRes) {
        positiveButton.setText(textRes);
    }

    public void setNegativeText(int textRes) {
        negativeButton.setText(textRes);
    }

    public void setOnActionListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == positiveButton) {
            listener.onPickFromGallery();
        } else {
            listener.onResetToDefault();
        }
    }
}
