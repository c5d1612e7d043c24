/*
 * Captures a device's activation number, client number and client name so that a dialog click can
 * cancel the dialog and ask the repository to forget that device.
 */
package app.account.register;

import android.content.DialogInterface;

public final class ForgetDeviceClickListener implements DialogInterface.OnClickListener {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final ActivationRepository owner;

    /**
     * The parameters come in the order activation number, client number, client name, which
     * differs from the order the fields are declared in.
     */
    public ForgetDeviceClickListener(ActivationRepository activationRepository, String activationNumber, String clientNumber, String clientName) {
        this.owner = activationRepository;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        owner.forgetDevice(activationNumber, clientNumber, clientName);
    }
}
