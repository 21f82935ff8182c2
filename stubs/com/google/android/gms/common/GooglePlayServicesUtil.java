package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' availability check. The stand-ins in this tree are the
 * services, so they are present unless a test takes them away.
 */
public class GooglePlayServicesUtil {

    private static int sAvailability = ConnectionResult.SUCCESS;

    public static int isGooglePlayServicesAvailable(Context context) {
        return sAvailability;
    }

    /**
     * For tests: what the check answers from now on, as on a device without the services.
     */
    public static void setAvailability(int result) {
        sAvailability = result;
    }

    /**
     * Any code other than SUCCESS counts as one the user can fix.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog naming the error; requestCode is unused, since nothing gets installed.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is unavailable (error " + errorCode + ").")
                .create();
    }
}
