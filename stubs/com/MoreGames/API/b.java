package com.MoreGames.API;

import android.app.Activity;

/**
 * Stands in for an unnamed helper of the cross-promotion SDK; its calls do nothing here.
 */
public class b {
    public static void b(Activity activity) {
    }

    public static void a(boolean on) {
    }

    public static void e() {
    }
}
