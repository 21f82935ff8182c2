/*
 * Exposes the app's C2D_MESSAGE permission name as a nested constant string.
 */
package com.sydavik.fanconnect;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sydavik.fanconnect.permission.C2D_MESSAGE";
    }
}
