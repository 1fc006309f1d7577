package com.MoreGames.API;

import android.app.Activity;

/**
 * Stands in for the cross-promotion SDK's more-games screen: a plain activity.
 */
public class MoreGames extends Activity {
}
