package com.yuihk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stands in for the ad SDK's banner view. There is no network here, so every request is answered,
 * on the main looper, as failed with NO_FILL.
 */
public class AdView extends View implements Ad {
    private AdListener listener;
    /** Set by pause and cleared by resume. */
    public boolean paused;

    public AdView(Activity activity) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
