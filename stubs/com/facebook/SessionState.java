package com.facebook;

/**
 * Stand-in for the Facebook SDK 3's SessionState: CREATED before any sign-in, OPENED while signed
 * in, CLOSED after signing out.
 */
public enum SessionState {
    CREATED,
    OPENED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
