// Stand-in for the HMS SDKs, not the real ones: what a test or the example may choose, and the
// main-looper delivery that every result of the stand-in takes.
package com.huawei.hms;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    /** The error code that an ad load with an empty ad id fails with. */
    public static final int AD_LOAD_ERROR = 1;

    /** Whether the next native ad loaded is an app ad (creative type 103); used once. */
    public static boolean nextNativeAdIsApp;
    /** The status code that the next init, silent sign-in or player call fails with; 0 succeeds. Used once. */
    public static int initFailure;
    public static int signInFailure;
    public static int playerFailure;
    /** Whether the signed-in player is a minor: init then calls the AppParams callback. */
    public static boolean minor;
    /** The status code that the certification check answers. */
    public static int certificationStatus;
    /** A newer version of the app that the update check reports; null reports none. */
    public static String newerVersion;
    /** Whether the buoy's float window is shown. */
    public static boolean buoyShown;

    private StandIn() {
    }

    public static void reset() {
        nextNativeAdIsApp = false;
        initFailure = signInFailure = playerFailure = certificationStatus = 0;
        minor = false;
        newerVersion = null;
        buoyShown = false;
    }

    /** Runs the result later on the main looper, never inside the call that asked for it. */
    public static void later(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
