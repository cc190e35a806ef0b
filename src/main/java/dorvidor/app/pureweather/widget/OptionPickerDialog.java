/*
 * A DialogFragment with one single-choice list. setItems stores the title, items and checked index
 * as fragment arguments, and onCreateDialog reads them back, so setItems must be called before the
 * dialog is shown. The listener is a plain field, so only the arguments are carried over when the
 * fragment is recreated.
 */
package dorvidor.app.pureweather.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Single-choice list with the current choice checked. A tap reports the position and closes.
 */
public class OptionPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private IntSelectionListener listener;

    public void setItems(String title, String[] items, int checkedItem) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("items", items);
        args.putInt("checked", checkedItem);
        // The fragment framework restores the arguments after recreation. The listener field is
        // not restored.
        setArguments(args);
    }

    public void setOnItemSelectedListener(IntSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setSingleChoiceItems(args.getStringArray("items"), args.getInt("checked"), this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the listener is gone after the activity was recreated; the dialog then only closes
        if (listener != null) {
            // which is the index into the items array passed to setItems.
            listener.onSelected(which);
        }
        // The dialog closes on every tap, whether a listener was set or not.
        dismiss();
    }
}
