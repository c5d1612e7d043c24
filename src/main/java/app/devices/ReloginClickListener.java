/*
 * On click, asks the hosting fragment's view model to log in again, passing the fragment's
 * arguments as they are at click time.
 */
package app.devices;

import android.view.View;

public final class ReloginClickListener implements View.OnClickListener {
    public final DeviceDialogFragment dialog;

    public ReloginClickListener(DeviceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.fragment.getViewModel().relogin(this.dialog.fragment.getArgs());
    }
}
