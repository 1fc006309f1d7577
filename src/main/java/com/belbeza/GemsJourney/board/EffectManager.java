/*
 * Holds up to three badge slots and at most one floater, both in static fields shared by all
 * instances. The constructor empties them and places a kind-5 badge with count 0 in the first
 * slot. addEffect fills the first free slot, 80 pixels right of the one before. spawnFloater
 * creates a floater only when none exists, and kind 0 removes it. update forwards each frame to
 * every non-null badge and then to the floater.
 */
package com.belbeza.GemsJourney.board;

public class EffectManager {
	private final int kindNone = 0;
	private final int kindOne = 1;
	private final int kindTwo = 2;
	private final int kindThree = 3;
	private final int kindFour = 4;
	private final int kindFive = 5;
	private final int kindSix = 6;

	private final int maxEffects = 5;
	private final int minX = 0;
	private final int spawnHeight = 60;
	final int[] kindSprites = new int[] { -1, 51, 30, 37, 44, 23, 675 };

	public static Badge[] effects;
	public static Projectile activeFloater;

	private final int stepOne = 3;
	private final int stepTwo = 1;
	private final int stepThree = 2;
	private final int stepFour = 3;
	private final int stepFive = 4;
	private final int stepSix = 5;
	public static final int[] iconIds = new int[] { 761, 762, 763, 764, 765,
			766, 767, 768, 769, 770, 771 };

	public EffectManager(Board gameScreen) {
		// Three slots; addEffect, decrementEffect, reset and update all loop over exactly these
		// three.
		effects = new Badge[3];
		reset();
		addEffect(5, 0);
	}

	final void spawnFloater(int kind, int x, int y) {
		if (kind == 0) {
			activeFloater = null;
			return;
		}

		if (activeFloater == null) {
			// While a floater exists, later calls are ignored, so its kind and position stay as
			// first set.
			activeFloater = new Projectile(this);
			activeFloater.kind = kind;
			activeFloater.posX = x;
			activeFloater.posY = y;
		}
	}

	private void addEffect(int kind, int count) {
		for (int i = 0; i < 3; i++) {
			if (effects[i] == null) {
				effects[i] = new Badge(this);
				effects[i].kind = kind;
				effects[i].count = count;
				// Example: slot 0 sits at x 55, slot 1 at 135 and slot 2 at 215.
				effects[i].offsetX = i * 80 + 55;
				effects[i].offsetY = -28;
				// Only the first free slot is filled; when all three are taken, the effect is
				// dropped.
				return;
			}
		}
	}

	final void decrementEffect(int kind, int amount) {

		for (int i = 0; i < 3; i++) {
			// One is taken from the first badge of this kind only, and its count floors at zero.
			if (effects[i] != null && effects[i].kind == kind) {
				effects[i].count--;
				if (effects[i].count < 0) {
					effects[i].count = 0;
				}
				return;
			}
		}
	}

	public void reset() {

		effects[0] = null;
		effects[1] = null;
		effects[2] = null;
		activeFloater = null;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	int offsetX;

	int offsetY;

	public void update() {
		for (int i = 0; i < 3; i++) {
			if (effects[i] != null) {
				effects[i].update();
			}
		}

		// The floater is updated after the badges, so a badge count it decrements shows on the
		// next frame.
		if (activeFloater != null) {
			activeFloater.updateAndDraw();
		}
	}
}
