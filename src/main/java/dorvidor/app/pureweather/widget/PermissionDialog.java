/*
 * Wraps an AlertDialog.Builder that already has a title and a message, taken either from resource
 * ids or from strings. Callers add buttons through getBuilder before calling show. show builds and
 * shows a new dialog from the same builder on each call.
 */
package dorvidor.app.pureweather.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog with a title and a text; callers add their buttons through getBuilder().
 */
public class PermissionDialog {

    private final AlertDialog.Builder builder;

    public PermissionDialog(Context context, int titleRes, int contentRes) {
        builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(contentRes);
    }

    public PermissionDialog(Context context, String title, String content) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public void show() {
        builder.show();
    }
}
