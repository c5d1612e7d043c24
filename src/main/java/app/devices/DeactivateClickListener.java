/*
 * Handles clicks on a row's deauthorize view by passing the bound device's activation number,
 * device id and name, in that order, to the adapter's deactivateCallback. Whoever built the
 * adapter decides what deauthorizing does.
 */
package app.devices;

import android.view.View;

import app.devices.model.DeviceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DeactivateClickListener implements View.OnClickListener {
    public final DeviceItem device;
    public final DeviceAdapter.DeviceViewHolder holder;

    public DeactivateClickListener(DeviceAdapter.DeviceViewHolder holder, DeviceItem device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        Function3<String, String, String, Unit> callback = this.holder.adapter.deactivateCallback;
        DeviceItem deviceItem = this.device;
        callback.invoke(deviceItem.activationNumber, deviceItem.deviceId, deviceItem.name);
    }
}
