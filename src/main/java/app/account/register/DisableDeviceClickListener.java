/*
 * Handles the dialog button that turns device settings off. On the first click only, it cancels
 * the dialog, disables deviceSettings and clears the repository's busy flag. It then reports the
 * repository's current service, together with the remember flag, to the result callback.
 */
package app.account.register;

import android.content.DialogInterface;

import com.newspaperdirect.pressreader.android.core.Service;

import app.account.ValueHolder;

public final class DisableDeviceClickListener implements DialogInterface.OnClickListener {
    public final ActivationRepository owner;
    public final ValueHolder deviceHolder;
    public final boolean remember;

    public DisableDeviceClickListener(ActivationRepository activationRepository, ValueHolder valueHolder, boolean remember) {
        this.owner = activationRepository;
        this.deviceHolder = valueHolder;
        this.remember = remember;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivationRepository activationRepository = this.owner;
        ValueHolder valueHolder = this.deviceHolder;
        // The shared holder must start as a Boolean; setting it TRUE makes any later click through
        // the same holder a no-op.
        if (!((Boolean) valueHolder.value).booleanValue()) {
            valueHolder.value = Boolean.TRUE;
            dialogInterface.cancel();
            activationRepository.deviceSettings.setEnabled(false);
            Service service = activationRepository.service;
            activationRepository.busy = false;
            ActivationRepository.ResultCallback resultCallback = activationRepository.callback;
            // With no callback registered the result is dropped, but the settings and the busy
            // flag are still updated.
            if (resultCallback != null) {
                resultCallback.onResult(remember, service);
            }
        }
    }
}
