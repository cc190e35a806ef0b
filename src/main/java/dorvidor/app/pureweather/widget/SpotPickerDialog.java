/*
 * The constructor builds the list of choices once: the default action and "none" come first, then
 * every launcher app sorted by display name. show turns the labels into a plain list dialog, and
 * the tapped index is mapped back into that same list, so setOnPickListener must be called before
 * the user taps.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.entity.SpotChoice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists what a widget hot spot can do: its default action (value ""), nothing (value "none"),
 * or opening one of the launchable apps (value = package name).
 */
public class SpotPickerDialog implements DialogInterface.OnClickListener {

    private final Context context;

    /**
     * Positions 0 and 1 are fixed and the apps follow, so the dialog's item index maps straight
     * into this list.
     */
    private final ArrayList<SpotChoice> choices = new ArrayList<>();

    private SpotPickListener listener;

    public SpotPickerDialog(Context context) {
        this.context = context;
        choices.add(new SpotChoice(context.getString(R.string.action_default), ""));
        choices.add(new SpotChoice(context.getString(R.string.none), "none"));
        PackageManager pm = context.getPackageManager();
        // Queries activities with the main action and launcher category. An app with several
        // launcher activities appears once for each of them.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        // Sorting by each activity's display label.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo app : apps) {
            choices.add(new SpotChoice(app.loadLabel(pm).toString(), app.activityInfo.packageName));
        }
    }

    public void setOnPickListener(SpotPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The labels are taken in the same order as the choices, which keeps the indexes aligned.
        String[] labels = new String[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = choices.get(i).label;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_pick_spot)
                .setItems(labels, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A setItems list closes the dialog after the tap. which is the index into the choices
        // list.
        listener.onSpotPicked(choices.get(which));
    }
}
