/*
 * Unregisters a device in the background when the dialog's positive button is pressed. It shows a
 * progress dialog and runs an UnregisterDeviceTask on the io scheduler. When that completes,
 * RemoveDeviceTask drops the device from the view model's list; if it fails, ErrorHandler posts an
 * error. The dialog is dismissed straight away instead of waiting for the request.
 */
package app.devices;

import android.content.DialogInterface;
import android.os.Bundle;

import app.account.register.ActivationRepository;
import app.account.register.UnregisterDeviceTask;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ActivateClickListener implements DialogInterface.OnClickListener {
    public final DeviceDialogFragment owner;
    public final String activationNumber;
    public final String clientNumber;

    public ActivateClickListener(DeviceDialogFragment owner, String name, String activationNumber, String clientNumber) {
        this.owner = owner;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.fragment.showProgressDialog(null);
        DeviceManagementViewModel viewModel = this.owner.fragment.getViewModel();
        String activationNumber = this.activationNumber;
        String clientNumber = this.clientNumber;
        Bundle bundle = this.owner.args;
        ActivationRepository activationRepository = viewModel.activationRepository;
        // Without fragment arguments the task receives a null username.
        String username = bundle != null ? bundle.getString("username") : null;
        UnregisterDeviceTask task = new UnregisterDeviceTask(activationRepository, activationNumber, clientNumber, username);
        // The subscription is held in the view model's disposables, which ties its lifetime to the
        // view model rather than to this dialog.
        viewModel.disposables.add(Completable.fromAction(task).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RemoveDeviceTask(viewModel, activationNumber), new ErrorHandler<>(viewModel)));
        dialogInterface.dismiss();
    }
}
