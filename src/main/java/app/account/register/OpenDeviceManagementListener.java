/*
 * Button handler that opens the app's main screen with a flag asking it to show device management.
 * It copies the caller's extras into the intent and then dismisses the dialog.
 */
package app.account.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.core.ServiceLocator;

public final class OpenDeviceManagementListener implements DialogInterface.OnClickListener {

    public final ActivationRepository presenter;

    public final Bundle extras;

    public OpenDeviceManagementListener(ActivationRepository presenter, Bundle extras) {
        this.presenter = presenter;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = ServiceLocator.instance.getRouter().getMainIntent();
        intent.putExtra("forceOpenViewController", "DeviceManagementViewController");
        // The extras are added after the flag, so a forceOpenViewController key inside the bundle
        // would replace the flag's value.
        intent.putExtras(extras);
        presenter.context.startActivity(intent);
        dialog.dismiss();
    }
}
