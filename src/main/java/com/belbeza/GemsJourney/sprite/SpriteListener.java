/*
 * Callbacks a Sprite forwards to: its touch events and its per-tick update.
 */
package com.belbeza.GemsJourney.sprite;

import android.view.MotionEvent;

public interface SpriteListener {
	void onTouch(MotionEvent motionEvent);
	void update(float deltaTime);
}
