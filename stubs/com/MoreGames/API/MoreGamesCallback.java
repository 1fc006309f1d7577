package com.MoreGames.API;

/**
 * Stands in for the cross-promotion SDK's callback.
 */
public interface MoreGamesCallback {
    void onClosed();

    void onReady();
}
