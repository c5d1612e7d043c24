package com.newspaperdirect.pressreader.android.core.net.exception;

import android.os.Bundle;

/** The user already has as many activations as the account allows. */
public class DeviceLimitException extends ResponseException {

    /** Handed to the device-management screen as its args. */
    public final Bundle extras = new Bundle();

    public DeviceLimitException(int code, String message) {
        super(code, message);
    }
}
