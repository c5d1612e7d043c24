package app.account.register;

import android.content.DialogInterface;

/**
 * Dialog button handler that carries the three device identifiers captured when the dialog was
 * built.
 */
public final class ForgetDeviceClickListener implements DialogInterface.OnClickListener {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final ActivationRepository owner;

    public ForgetDeviceClickListener(ActivationRepository activationRepository, String str, String str2, String str3) {
        this.owner = activationRepository;
        this.activationNumber = str;
        this.clientNumber = str2;
        this.clientName = str3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivationRepository activationRepository = this.owner;
        String str = this.activationNumber;
        String str2 = this.clientNumber;
        String str3 = this.clientName;
        // The dialog is cancelled before forgetDevice runs, so it closes however that call ends.
        dialogInterface.cancel();
        activationRepository.forgetDevice(str, str2, str3);
    }
}
