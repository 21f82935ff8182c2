package com.facebook;

/**
 * Stand-in for the Facebook SDK 3's FacebookException: a sign-in failure.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
