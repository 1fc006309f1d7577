package com.MoreGames.API;

/**
 * Stands in for the cross-promotion SDK's registry, which keeps the callback.
 */
public class MoreGamesRegistry {
    public static MoreGamesCallback callback;

    public static void setCallback(MoreGamesCallback moreGamesCallback) {
        callback = moreGamesCallback;
    }
}
