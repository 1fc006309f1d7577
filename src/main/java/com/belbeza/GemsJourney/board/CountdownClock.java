/*
 * Keeps the remaining play time for timed mode (gameMode 2) in milliseconds and draws it as
 * minutes and seconds at a set position. update runs each frame in a fixed order: it checks the
 * low-time warning, subtracts the wall-clock time since the last update unless the clock is
 * paused, draws, and then clears the pause flag, so a pause lasts one frame unless pause is called
 * again. The same class counts calls down to the next bonus tile, using a gap range given to
 * setSpawnRange. All state is static and shared.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class CountdownClock
{
	private static int x;
	private static int y;
	private static long remainingMs;
	private static long currentTime;
	private static long lastUpdate;
	private static boolean paused;
	private static boolean warningArmed;
	private static int nextBonus;
	private static int minBonusSpawn;
	private static int maxBonusSpawn;

	public static void reset()
	{
		x = 0;
		y = 0;
		remainingMs = 0L;
		currentTime = 0L;
		lastUpdate = 0L;
		paused = false;
		warningArmed = true;
		resetTimes();
	}

	public static void subtractSeconds(int seconds)
	{
		// Seconds are converted to milliseconds, and the result is floored at zero.
		remainingMs -= seconds * 1000;
		if (remainingMs < 0L)
			remainingMs = 0L;
	}

	public static void setPosition(int posX, int posY)
	{
		x = posX;
		y = posY;
	}



	public static void maybeSpawnBonus(int type, int targetRow, int targetCol)
	{
		if ((Board.gameMode == 2)
				&& (PhaseController.isRunning()))
		{
			// Each call made while running in timed mode moves one step toward the next bonus. At
			// zero, a new gap of minBonusSpawn plus randomBelow(max - min) is drawn and the target
			// tile is flagged.
			nextBonus -= 1;
			if (nextBonus <= 0)
			{
				nextBonus = (minBonusSpawn + GameHelper.randomBelow(maxBonusSpawn - minBonusSpawn));
				Board.tiles[targetRow][targetCol].hasBonus = true;
			}
		}
	}

	public static void setRemaining(long ms)
	{
		remainingMs = ms;
		// Resetting the timestamps keeps time that passed before this call from being subtracted
		// on the next update.
		resetTimes();
	}

	public static void update()
	{
		updateWarning();
		advanceClock();
		drawClock();
		paused = false;
	}

	public static void setSpawnRange(int min, int max)
	{
		minBonusSpawn = min;
		maxBonusSpawn = max;
		// The first gap is drawn here, so maybeSpawnBonus has a countdown to decrement.
		nextBonus = (minBonusSpawn + GameHelper.randomBelow(maxBonusSpawn - minBonusSpawn));
	}

	public static long getRemaining()
	{
		return remainingMs;
	}

	public static void revealBonus(int targetRow, int targetCol)
	{
		if ((Board.gameMode == 2)
				&& (PhaseController.isRunning())
				&& (Board.tiles[targetRow][targetCol].hasBonus == true))
		{
			// The flag is cleared before the record is posted at the tile's screen position, so
			// one bonus is revealed only once.
			Board.tiles[targetRow][targetCol].hasBonus = false;
			GameController.records.addFullRecord(37, 0, 0, 0,
					Board.colToX(targetCol),
					Board.rowToY(targetRow));
		}
	}

	public static void pause()
	{
		paused = true;
	}

	public static void resetTimes()
	{
		currentTime = System.currentTimeMillis();
		lastUpdate = System.currentTimeMillis();
	}

	public static void updateWarning()
	{
		if (PhaseController.isRunning())
		{
			// At 15000 ms or more the warning re-arms. Below that, the sound is queued once per
			// drop and the gauge's pulse is drawn at the clock's position every frame.
			if (remainingMs >= 15000L)
				warningArmed = true;
			else
			{
				if (warningArmed)
				{
					warningArmed = false;
					SoundManager.queueSound(22);
				}
				HeatGauge.setPosition(x, y);
				HeatGauge.animatePulse();
			}
		}
	}

	public static void addBonusTime()
	{
		if (PhaseController.isRunning())
			CountdownClock.remainingMs += 10000L;
	}

	private static void advanceClock()
	{
		// Any scene other than 6, or a phase that is not running, is treated as a pause for this
		// frame.
		if (GameState.scene != 6 || !PhaseController.isRunning())
			pause();
		if (paused)
		{
			// While paused, both timestamps move to now, so paused time is never subtracted later.
			CountdownClock.resetTimes();
		}
		else
		{
			currentTime = System.currentTimeMillis();
			remainingMs -= currentTime - lastUpdate;
			if (remainingMs < 0L)
				remainingMs = 0L;
			lastUpdate = currentTime;
		}
	}

	private static void drawClock()
	{
		// Example: 125400 ms gives minutes 2 and seconds 125 - 120 = 5.
		int minutes = (int) (remainingMs / 60000L);
		int seconds = (int) (remainingMs / 1000L - minutes * 60);

		c_2.f.c(202, x + 240 - 4, y - 46, 4);
		c_2.f.c(179, x + 240 - 2, y - 26, 4);

		GameHelper.drawNumberAligned(minutes
				, x + 240 - 20 - 2
				, y - 26, 13, 2, 5, Ids.glowFrames, 4);

		GameHelper.drawNumberAligned(seconds
				, x + 240 + 20 - 2
				, y - 26, 13, 2, 5, Ids.glowFrames, 4);
	}

}
