/*
 * A stateless cancel listener that only dismisses whichever dialog was cancelled, so the single
 * INSTANCE serves every dialog.
 */
package app.devices;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
