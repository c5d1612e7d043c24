package com.newspaperdirect.pressreader.android.core.auth;

/** A failed authorization, with the text shown to the user. */
public class AuthorizationException extends Exception {

    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
