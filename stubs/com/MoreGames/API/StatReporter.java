package com.MoreGames.API;

import android.app.Activity;

/**
 * Stands in for the cross-promotion SDK's stat ping. It sends nothing and keeps the address.
 */
public class StatReporter {
    /** The last address given to report. */
    public static String address;

    public static void report(Activity activity, String url) {
        address = url;
    }
}
