/*
 * Holds a static counter for gauge mode and draws it in a frame at a set position. tick runs each
 * frame: it checks the warning and then draws. While the phase runs and the value is 5 or less, a
 * warning sound plays once and a pulsing overlay is drawn every frame until the value rises above
 * 5. CountdownClock also calls setPosition and animatePulse for its own warning, so both share
 * barX, barY and wave.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

/** Counter shown in gauge mode that warns the player when it runs low. */
public class HeatGauge
{
	private static int value;
	private static int barX;
	private static int barY;
	private static float wave;
	private static float pulse;
	private static boolean warningArmed;

	public static void reset()
	{
		value = 0;
		barX = 0;
		barY = 0;
		wave = 0.0f;
		pulse = 1.0f;
		warningArmed = true;
	}

	public static void drain(int amount)
	{
		value -= amount;
		// Draining re-arms the warning, so a drain that leaves the value at 5 or less plays the
		// sound again on the next check.
		warningArmed = true;
		if (value < 0)
			value = 0;
	}

	public static void setPosition(int x, int y)
	{
		barX = x;
		barY = y;
	}

	public static void tick()
	{
		checkWarning();
		drawBar();
	}

	public static void setValue(int value)
	{
		HeatGauge.value = value;
	}

	public static int getValue()
	{
		return value;
	}

	public static void checkWarning()
	{
		if (PhaseController.isRunning())
		{
			if (value > 5)
				warningArmed = true;
			else
			{
				if (warningArmed)
				{
					warningArmed = false;
					SoundManager.queueSound(23);
				}
				animatePulse();
			}
		}
	}

	public static void animatePulse()
	{
		// wave grows every frame and pulse = |wave mod 2 - 1| sweeps from 1 down to 0 and back.
		// For example, wave 0.5 gives 0.5 and wave 1.0 gives 0.
		wave += GameHelper.frameScaled(0.02f);
		pulse = Math.abs(wave % 2.0f - 1.0f);
		c_2.f.a(167, barX + 240 - 4, barY - 33, 4,
				1.0f, 1.0f, 1.0f, pulse,
				1.0f, 1.0f, 0.0f, false, false);
	}

	private static void drawBar()
	{
		c_2.f.c(203, barX + 240 - 4, barY - 44, 4);
		GameHelper.drawNumberAligned(value,
				barX + 236, barY - 26, 18, 2, 5,
				Ids.flashFrames, 4);
	}
}
