package com.newspaperdirect.pressreader.android.core.net;

/** Authorization with the account server. */
public final class AuthService {

    /** A service has no token to hand on. */
    public static class TokenRetrievalException extends Exception {

        public TokenRetrievalException(String message) {
            super(message);
        }
    }
}
