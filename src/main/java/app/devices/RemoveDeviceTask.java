/*
 * Runs after a device is unregistered. It rebuilds the device list without the entries that match
 * the given activation number and posts the result as a Success, so observers refresh the list.
 */
package app.devices;

import app.core.Resource;
import app.devices.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class RemoveDeviceTask implements Action {
    public final DeviceManagementViewModel viewModel;
    public final String activationNumber;

    public RemoveDeviceTask(DeviceManagementViewModel viewModel, String activationNumber) {
        this.viewModel = viewModel;
        this.activationNumber = activationNumber;
    }

    @Override
    public final void run() {
        MutableLiveData<Resource<List<DeviceItem>>> devices = this.viewModel.devices;
        Resource<List<DeviceItem>> current = devices.getValue();
        List<DeviceItem> items;
        ArrayList<DeviceItem> list;
        // When there is no current value, or it has no data, a Success holding a null list is
        // posted rather than an empty list.
        if (current != null && (items = current.getData()) != null) {
            // Keep every device except the one just deauthorized
            list = new ArrayList<>();
            for (DeviceItem item : items) {
                // Items are matched by activation number, so every item sharing it is removed:
                // with A, B, B, C and B removed, A and C remain.
                if (!Intrinsics.areEqual(item.activationNumber, this.activationNumber)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        devices.postValue(new Resource.Success<>(list, false, 2));
    }
}
