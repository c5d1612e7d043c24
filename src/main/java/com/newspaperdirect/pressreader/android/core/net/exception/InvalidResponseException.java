package com.newspaperdirect.pressreader.android.core.net.exception;

/** The server's answer lacks what the request needs. */
public class InvalidResponseException extends Exception {
}
