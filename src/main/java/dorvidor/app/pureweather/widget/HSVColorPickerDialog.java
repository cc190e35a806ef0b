/*
 * Builds an AlertDialog around four SeekBars and a preview each time show is called. The bars
 * start from the current colour, and every bar change rebuilds the colour from all four bars and
 * refreshes the preview. OK reports the current colour and the neutral button the default, both
 * through the listener; Cancel reports nothing. The colour field outlives the dialog, so showing
 * again opens on the last value the bars held.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import dorvidor.app.pureweather.R;

/**
 * Colour picker with hue, saturation, value and alpha bars. It opens on the given colour; the
 * neutral button chooses the default colour instead.
 */
public class HSVColorPickerDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

    private final Context context;

    private final int defaultColor;

    private final ColorSelectionListener listener;

    /**
     * The working colour, read by showColor and handed to the listener on OK.
     */
    private int color;

    private SeekBar hueBar;

    private SeekBar saturationBar;

    private SeekBar valueBar;

    private SeekBar alphaBar;

    private TextView previewView;

    public HSVColorPickerDialog(Context context, int initialColor, int defaultColor, ColorSelectionListener listener) {
        this.context = context;
        this.color = initialColor;
        this.defaultColor = defaultColor;
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hsv_color_picker, null);
        previewView = (TextView) view.findViewById(R.id.tv_color_preview);
        hueBar = (SeekBar) view.findViewById(R.id.sb_hue);
        saturationBar = (SeekBar) view.findViewById(R.id.sb_saturation);
        valueBar = (SeekBar) view.findViewById(R.id.sb_value);
        alphaBar = (SeekBar) view.findViewById(R.id.sb_alpha);

        // The bars are set before they get their listener, so the colour stays exactly the
        // initial one until the user moves a bar.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue goes into the bar as 0–360 and saturation and value as 0–100, the same scales
        // onProgressChanged reads back.
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        alphaBar.setProgress(Color.alpha(color));
        hueBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        valueBar.setOnSeekBarChangeListener(this);
        alphaBar.setOnSeekBarChangeListener(this);
        showColor();

        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_pick_color)
                .setView(view)
                .setPositiveButton(android.R.string.ok, this)
                .setNeutralButton(R.string.dialog_btn_default_color, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showColor() {
        previewView.setBackgroundColor(color);
        // Eight hex digits with alpha first, e.g. #ff2196f3.
        previewView.setText(String.format("#%08x", color));
        // dark text on light or mostly transparent colours (the dialog behind is light)
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        previewView.setTextColor(Color.alpha(color) < 128 || brightness > 128 ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Which bar moved is ignored and all four are read; because they hold whole numbers, the
        // first move can shift the other channels slightly from the initial colour.
        color = Color.HSVToColor(alphaBar.getProgress(), new float[]{
                hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
        showColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK and the neutral button reach here, because the negative button has no listener.
        listener.onColorSelected(which == DialogInterface.BUTTON_NEUTRAL ? defaultColor : color);
    }
}
