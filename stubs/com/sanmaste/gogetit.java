package com.sanmaste;

import android.app.Activity;

/**
 * Stands in for an unknown start-up SDK. Its constructor does nothing.
 */
public class gogetit {
    public gogetit(Activity activity) {
    }
}
