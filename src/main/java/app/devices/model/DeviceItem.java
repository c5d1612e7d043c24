/*
 * An immutable row value for the device list. Two items are equal when all five values match, so a
 * changed name, time or current flag counts as a different row.
 */
package app.devices.model;

import java.util.Date;
import java.util.Objects;

/** One row of the device-management screen. */
public final class DeviceItem {

    public final String activationNumber;
    public final String deviceId;
    public final String name;
    public final Date lastActive;
    public final boolean currentDevice;

    public DeviceItem(String activationNumber, String deviceId, String name, Date lastActive, boolean currentDevice) {
        this.activationNumber = activationNumber;
        this.deviceId = deviceId;
        this.name = name;
        this.lastActive = lastActive;
        this.currentDevice = currentDevice;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof DeviceItem)) {
            return false;
        }
        DeviceItem item = (DeviceItem) other;
        return currentDevice == item.currentDevice && Objects.equals(activationNumber, item.activationNumber)
                && Objects.equals(deviceId, item.deviceId) && Objects.equals(name, item.name)
                && Objects.equals(lastActive, item.lastActive);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal items always have equal
        // hashes.
        return Objects.hash(activationNumber, deviceId, name, lastActive, currentDevice);
    }
}
