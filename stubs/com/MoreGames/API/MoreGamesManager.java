/*
 * Each call only stores its arguments in public fields, so tests can read them back.
 */
package com.MoreGames.API;

import android.app.Activity;

import com.yuihk.ads.Ad;
import com.yuihk.ads.AdListener;

import java.util.Timer;

/**
 * Stands in for the cross-promotion SDK's manager. It shows nothing and keeps the state it is
 * given.
 */
public class MoreGamesManager {
    public final Activity activity;
    public final AdListener listener;
    public Timer timer;
    public boolean paused, soundEnabled = true, started;
    public String appId;
    public Ad lastAd;

    public MoreGamesManager(Activity activity, AdListener listener, Timer timer) {
        this.activity = activity;
        this.listener = listener;
        this.timer = timer;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume(Timer resumeTimer) {
        paused = false;
        timer = resumeTimer;
    }

    public void onDismissScreen(Ad ad, Timer dismissTimer) {
        lastAd = ad;
        timer = dismissTimer;
    }

    public void onFailedToReceiveAd(Ad ad) {
        lastAd = ad;
    }

    public void onReceiveAd(Ad ad) {
        lastAd = ad;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void stop() {
        started = false;
    }

    public void start(String id) {
        appId = id;
        started = true;
    }
}
