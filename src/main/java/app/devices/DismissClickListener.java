/*
 * A stateless button listener that dismisses the dialog whatever button index it gets, so the
 * single INSTANCE serves every dialog.
 */
package app.devices;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
