package app.devices;

import app.core.Resource;
import app.devices.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import k1.p.p;

import kotlin.jvm.internal.Intrinsics;

/**
 * After a successful unregister, removes that device from the current list without reloading it.
 */
public final class RemoveDeviceTask implements n1.b.d0.a {
    public final DeviceManagementViewModel viewModel;
    public final String activationNumber;

    public RemoveDeviceTask(DeviceManagementViewModel viewModel, String activationNumber) {
        this.viewModel = viewModel;
        this.activationNumber = activationNumber;
    }

    @Override
    public final void run() {
        p<Resource<List<DeviceItem>>> devices = this.viewModel.devices;
        Resource<List<DeviceItem>> current = devices.d();
        List<DeviceItem> items;
        ArrayList<DeviceItem> list;
        // With no current value or no data, a Success holding a null list is posted.
        if (current != null && (items = current.getData()) != null) {
            // Keep every device except the one just deauthorized
            list = new ArrayList<>();
            for (DeviceItem item : items) {
                // Matches on activation number, so every entry that shares it is removed.
                if (!Intrinsics.areEqual(item.activationNumber, this.activationNumber)) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        devices.j(new Resource.Success<>(list, false, 2));
    }
}
