package com.newspaperdirect.pressreader.android.core.net.exception;

/** The server refused a request; code is its status code. */
public class ResponseException extends Exception {

    public final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
