package com.newspaperdirect.pressreader.android.devicemanagement.model;

/** One activation of an account, as get-activations lists it; times are seconds since the epoch. */
public final class AccountDevice {

    public final String activationNumber;
    public final String clientNumber;
    public final String clientName;
    public final int lastActiveAt;
    public final int createdAt;

    public AccountDevice(String activationNumber, String clientNumber, String clientName, int lastActiveAt, int createdAt) {
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.createdAt = createdAt;
    }
}
