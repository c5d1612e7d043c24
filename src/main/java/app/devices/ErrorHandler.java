package app.devices;

import app.core.Resource;

/**
 * Any unregister failure replaces the device list with an Error carrying the view model's
 * errorMessage; the throwable is only printed.
 */
public final class ErrorHandler<T> implements n1.b.d0.e {
    public final DeviceManagementViewModel viewModel;

    public ErrorHandler(DeviceManagementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        DeviceManagementViewModel deviceManagementViewModel = this.viewModel;
        deviceManagementViewModel.devices.j(new Resource.Error<>(deviceManagementViewModel.errorMessage, true, null, false, 12));
        th.printStackTrace();
    }
}
