package com.belbeza.GemsJourney.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yuihk.ads.AdListener;
import com.yuihk.ads.AdRequest;
import com.yuihk.ads.AdView;

/**
 * The ad banner at the bottom of the game view. Screens ask for it shown or hidden every frame;
 * the view is shown only while ads are enabled, an ad has arrived, the screen wants it and the
 * more-games screen is not open, and it is changed on the UI thread only when that changes.
 */
public class AdBanner {
	private final Activity activity;
	private final AdView view;
	private volatile boolean enabled, received, wanted, hiddenForMoreGames;
	/** Whether the view was last set visible. */
	private boolean visible;

	/**
	 * Adds the banner view, hidden, over the bottom of the activity's content. The listener hears
	 * the SDK's answers.
	 */
	public AdBanner(Activity activity, AdListener listener) {
		this.activity = activity;
		view = new AdView(activity);
		view.setAdListener(listener);
		view.setVisibility(View.GONE);
		activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		update();
	}

	/**
	 * Asks the SDK for an ad; the answer reaches the listener. The refresh interval is not used.
	 */
	public void requestAd(int refreshSeconds) {
		view.loadAd(new AdRequest());
	}

	public void onAdReceived() {
		received = true;
		update();
	}

	public boolean isBannerReady() {
		return enabled && received;
	}

	/**
	 * The current screen wants the banner.
	 */
	public void showBanner() {
		wanted = true;
		update();
	}

	/**
	 * The current screen wants no banner.
	 */
	public void hideBanner() {
		wanted = false;
		update();
	}

	/**
	 * Back from the more-games screen.
	 */
	public void show() {
		hiddenForMoreGames = false;
		update();
	}

	/**
	 * Hidden while the more-games screen is open.
	 */
	public void hide() {
		hiddenForMoreGames = true;
		update();
	}

	public void pause() {
		view.pause();
	}

	public void start() {
		view.resume();
	}

	private synchronized void update() {
		final boolean show = isBannerReady() && wanted && !hiddenForMoreGames;
		if (show != visible) {
			visible = show;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		}
	}
}
