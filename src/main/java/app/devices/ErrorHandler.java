/*
 * Handles errors from device requests by replacing the view model's device state with an error
 * Resource carrying the view model's errorMessage, then printing the stack trace.
 */
package app.devices;

import app.core.Resource;

import io.reactivex.functions.Consumer;

public final class ErrorHandler<T> implements Consumer {
    public final DeviceManagementViewModel viewModel;

    public ErrorHandler(DeviceManagementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        DeviceManagementViewModel deviceManagementViewModel = this.viewModel;
        // postValue hands the update to the main thread, so this can run on any scheduler.
        deviceManagementViewModel.devices.postValue(new Resource.Error<>(deviceManagementViewModel.errorMessage, true, null, false, 12));
        th.printStackTrace();
    }
}
