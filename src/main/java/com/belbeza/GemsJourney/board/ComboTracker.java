/*
 * Counts gem-run hits that land within 1.5 seconds of each other. Once the streak is long enough
 * and no hit has come for 1.5 seconds, it posts one record chosen by the streak length and starts
 * the count over. registerHit feeds the count from the match scanner and showPraise reads it.
 * reset sets both timestamps to now, so the first gap is measured from the reset.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;

/** Tracks consecutive hits within a time window and triggers praise commands at combo milestones. */
public class ComboTracker
{
	/**
	 * Static, so every tracker instance shares one streak count.
	 */
	private static int combo;
	private long hitTime;
	private long lastHit;
	Board game;

	public ComboTracker(Board game)
	{
		this.game = game;
	}

	public void reset()
	{
		combo = 0;
		hitTime = System.currentTimeMillis();
		lastHit = System.currentTimeMillis();
	}

	public void showPraise()
	{
		// The reported count is one below the raw hits, so six quick hits give 5, the smallest
		// count that posts a record.
		int count = getComboCount();
		if (count >= 5
				&& PhaseController.isRunning())
		{
			// Nothing is posted until more than 1500 ms have passed since the last hit, so a
			// streak is praised only after it has ended.
			if (System.currentTimeMillis() - lastHit <= 1500L);
			else
			{
				switch (count)
				{
				case 5:
					GameController.records.addRecord(46, 0, 0);
					break;

				case 6:
					GameController.records.addRecord(47, 0, 0);
					break;

				case 7:
					GameController.records.addRecord(48, 0, 0);
					break;

				case 8:
					GameController.records.addRecord(49, 0, 0);
					break;

				case 9:
					GameController.records.addRecord(50, 0, 0);
					break;

				// Counts above 9 reuse the same record as 9.
				default:
					GameController.records.addRecord(50, 0, 0);
					break;
				}
				combo = 0;
			}
		}
	}

	public void registerHit()
	{
		hitTime = System.currentTimeMillis();
		// A gap of more than 1500 ms starts a new streak at 1 instead of extending the old one.
		if (hitTime - lastHit > 1500L)
			combo = 0;
		combo += 1;
		lastHit = hitTime;
	}

	public int getComboCount()
	{
		// For example, a raw combo of 3 returns 2, and 0 or 1 returns 0.
		return combo >= 1 ? combo - 1 : 0;
	}

	// no multiplier is applied
	public static int getMultiplier()
	{
		return 0;
	}
}
