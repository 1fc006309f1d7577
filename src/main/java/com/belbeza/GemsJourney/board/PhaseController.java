/*
 * Drives the end of a level as a state machine held in static fields. INIT waits for the grid
 * scroll to reach limit 1 and for gaugeTimer to be 0; WAIT is the playing state that isRunning
 * reports. When canAdvance finds the gauge or clock empty, or the board stuck, the machine clears
 * leftover special tiles and turns remaining gauge points or clock time into random tile clears.
 * It then checks the goals, which leads either to a success path that scrolls the grid and sets
 * scene 7, or to a failure path that removes tiles one by one and sets scene 8. Every state except
 * WAIT blocks input and first counts stateCounter down, so each delay spaces the steps apart.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.PromptTimer;

public class PhaseController {
	private static final int STATE_INIT = 0;
	private static final int STATE_WAIT = 1;
	private static final int STATE_NEXT = 2;
	private static final int STATE_CLEARALL = 3;
	private static final int STATE_BONUS = 4;
	private static final int STATE_BONUS_CLEAR = 5;
	private static final int STATE_CHECK_GAME = 6;
	private static final int STATE_BONUS_GAME = 7;
	private static final int STATE_FAIL = 8;
	private static final int STATE_MAIN = 9;
	private static int state;
	private static int stateCounter;
	public static boolean gameEndAlarm;
	public static boolean gameEndWarning;
	private static int next;

	private final int[] hintVariants = new int[] { 3, 4, 1 };

	Board game;

	public PhaseController(Board game) {
		this.game = game;
	}

	/**
	 * Only the states listed here load a delay; any other state keeps the counter as it stands.
	 * For example, STATE_BONUS_GAME waits 160 ticks before finishBonus first runs.
	 */
	private void setPhase(int stateToSet) {
		state = stateToSet;
		switch (state) {
		case STATE_BONUS_CLEAR:
			stateCounter = 32;
			break;
		case STATE_BONUS:
			stateCounter = 32;
			break;
		case STATE_CLEARALL:
			stateCounter = 32;
			break;
		case STATE_CHECK_GAME:
			stateCounter = 32;
			break;
		case STATE_BONUS_GAME:
			stateCounter = 160;
			break;
		case STATE_FAIL:
			stateCounter = 128;
			break;
		}
	}

	private static void setAlarm(boolean turnOn) {
		// Record 44 is posted only when gameEndWarning is still false and the alarm is being
		// turned on.
		if (!gameEndWarning && turnOn)
			GameController.records.addRecord(44, 0, 0);
		gameEndAlarm = turnOn;
	}

	private static void setWarning(boolean turnOn) {
		if (!gameEndWarning && turnOn)
			GameController.records.addRecord(45, 0, 0);
		gameEndWarning = turnOn;
	}

	public static boolean isRunning() {
		return state == STATE_WAIT;
	}

	private void playModeSound() {
		if (Board.gameMode == 1)
			GameController.records.addRecord(41, 0, 0);
		if (Board.gameMode == 2)
			GameController.records.addRecord(42, 0, 0);
	}

	private boolean allTilesCleared() {
		// Each call schedules at most one special tile (animType other than 0 and 2) for clearing
		// and then waits 80 ticks. It returns true only when none are left.
		stateCounter = 80;
		for (int row = Board.offsetX; row < Board.width; row++)
			for (int col = Board.offsetY; col < Board.height; col++)
				if (Board.tiles[row][col] != null)
					if (Board.tiles[row][col].animType != 0
							&& Board.tiles[row][col].animType != 2) {
						Board.scheduleClear(row, col, 0);
						return false;
					}
		return true;
	}

	/**
	 * Each call takes one point, clears one random tile and waits 10 ticks. For example, a gauge
	 * of 3 gives three clears and returns true on the fourth call.
	 */
	private boolean tryConsumeGauge() {
		boolean empty = true;
		if (HeatGauge.getValue() != 0) {
			stateCounter = 10;
			HeatGauge.drain(1);
			spawnHint();
			empty = false;
		}
		return empty;
	}

	private boolean tryConsumeClock() {
		boolean empty;
		if (CountdownClock.getRemaining() == 0L)
			empty = true;
		else {
			stateCounter = 10;
			// Five seconds per clear: 12 s remaining gives 7, then 2, then 0, so three clears.
			CountdownClock.subtractSeconds(5);
			spawnHint();
			empty = false;
		}
		return empty;
	}

	// starts at a random cell and clears the first settled plain gem found
	private void spawnHint() {
		int offsetRow = GameHelper.randomBelow(Board.width);
		int offsetCol = GameHelper.randomBelow(Board.height);
		for (int i = Board.offsetX; i < Board.width; i++)
			for (int j = Board.offsetY; j < Board.height; j++) {
				// The modulo makes the search start at a random cell and wrap around; with offsets
				// of 0, every cell is visited once.
				int row = (offsetRow + i) % Board.width;
				int col = (offsetCol + j) % Board.height;
				if (Board.tiles[row][col] != null)
					if (Board.tileState(row, col) == 3)
						if (Board.tiles[row][col].animType == 0) {
							// If no settled tile with animType 0 exists, nothing is cleared, but
							// the caller has still spent a point or 5 seconds.
							Board.scheduleClear(row, col, 100);
							GameController.records.addFullRecord(26, row, col,
									hintVariants[GameHelper.randomBelow(3)], 240, 702);
							return;
						}
			}
	}

	private void finishBonus() {
		game.grid.setReverse(false);
		// Called on every update until the grid reaches scroll limit 2; then MAIN moves to scene 7
		// after 16 ticks.
		if (game.grid.isScrollAtLimit(2)) {
			next = 7;
			state = STATE_MAIN;
			stateCounter = 16;
		}
	}

	private void clearRandomTile() {
		int offsetRow = GameHelper.randomBelow(Board.width);
		int offsetCol = GameHelper.randomBelow(Board.height);
		for (int i = Board.offsetX; i < Board.width; i++)
			for (int j = Board.offsetY; j < Board.height; j++) {
				int row = (offsetRow + i) % Board.width;
				int col = (offsetCol + j) % Board.height;
				// Removes the first non-null tile found from a random start, one per update after
				// the initial 128-tick wait. Only once none remain does it move to MAIN and then
				// to scene 8 after 64 ticks.
				if (Board.tiles[row][col] != null) {
					Board.tiles[row][col].startEffect(7);
					Board.tiles[row][col].dispose();
					Board.tiles[row][col] = null;
					return;
				}
			}
		next = 8;
		state = STATE_MAIN;
		stateCounter = 64;
	}

	private boolean hasUnclearedTiles() {
		for (int row = Board.offsetX; row < Board.width; row++)
			for (int col = Board.offsetY; col < Board.height; col++)
				if (Board.tiles[row][col] != null)
					if (Board.tiles[row][col].animType != 0
							&& Board.tiles[row][col].animType != 2)
						return true;
		return false;
	}

	private boolean hasPendingItems() {
		return (Board.gameMode == 1 && HeatGauge.getValue() != 0)
				|| (Board.gameMode == 2 && CountdownClock.getRemaining() != 0L);
	}

	public void reset() {
		state = STATE_INIT;
		gameEndAlarm = false;
		gameEndWarning = false;
		stateCounter = 0;
		next = 0;
	}

	public void update() {
		// The first update after phaseStarted is cleared only sets the flag, so the machine starts
		// one frame later.
		if (!Board.phaseStarted) {
			Board.phaseStarted = true;
			return;
		}

		// if we're not running
		if (state != STATE_WAIT) {
			Board.inputEnabled = false;

			// decrement the phase wait timer
			if (stateCounter > 0) {
				// The switch runs only on the update where the counter has reached 0 or below;
				// WAIT skips both the countdown and the input lock.
				stateCounter -= GameHelper.framesToTicks(1);
				return;
			}
		}

		switch (state) {
		case STATE_INIT:
			// INIT moves to WAIT directly, without setPhase, so there is no delay.
			if (game.grid.isScrollAtLimit(1) && Board.gaugeTimer == 0) {
				state = STATE_WAIT;
			}
			break;

		case STATE_WAIT:
			if (canAdvance())
				setPhase(STATE_NEXT);
			break;

		case STATE_NEXT:
			if (Board.isBoardIdle()) {
				// Once the board is idle, special tiles are handled first, then leftover points or
				// time, then the goal check. Record 43 is posted when clearing starts while the
				// goals are unmet.
				if (hasUnclearedTiles()) {
					setPhase(STATE_CLEARALL);
					if (!goalsMet())
						GameController.records.addRecord(43, 0, 0);
					break;
				}
				if (hasPendingItems()) {
					setPhase(STATE_BONUS);
					playModeSound();
					break;
				}

				setPhase(STATE_CHECK_GAME);
			}
			break;

		case STATE_CLEARALL:
			if (allTilesCleared() && Board.isBoardIdle()) {
				if (hasPendingItems()) {
					setPhase(STATE_BONUS);
					playModeSound();
					break;
				}

				setPhase(STATE_CHECK_GAME);
			}
			break;

		case STATE_BONUS:
			if (Board.gameMode == 1) {
				if (tryConsumeGauge() && Board.isBoardIdle()) {
					setPhase(STATE_BONUS_CLEAR);
				}
				break;
			}

			if (tryConsumeClock() && Board.isBoardIdle())
				setPhase(STATE_BONUS_CLEAR);
			break;

		case STATE_BONUS_CLEAR:
			if (allTilesCleared() && Board.isBoardIdle())
				setPhase(STATE_CHECK_GAME);
			break;

		case STATE_CHECK_GAME:
			if (goalsMet()) {
				setPhase(STATE_BONUS_GAME);
				setAlarm(true);
			} else {
				setPhase(STATE_FAIL);
				setWarning(true);
			}
			break;

		case STATE_BONUS_GAME:
			finishBonus();
			break;

		case STATE_FAIL:
			clearRandomTile();
			break;

		case STATE_MAIN:
			// While heading to scene 7, a true result from checkIdlePrompt holds the scene change
			// for a later update.
			if (next == 7 && PromptTimer.checkIdlePrompt()) {
				break;
			}
			GameHelper.setScene(next);
			break;
		}
	}

	public boolean canAdvance() {
		// Timed mode (2) watches the clock and gauge mode (1) watches the gauge; for any other
		// gameMode this returns false.
		return ((Board.gameMode == 2) && (
				CountdownClock.getRemaining() == 0L || game.hintController.isStuck()))
				|| ((Board.gameMode == 1) && (
				HeatGauge.getValue() == 0 || game.hintController.isStuck()));
	}

	public boolean goalsMet() {
		int i, j;

		// Every listed goal must hold, and unknown types pass, so a goalCount of 0 returns true.
		// Types 3 and 4 skip null entries.
		for (i = 0; i < Board.goalCount; i++)
			switch (Board.goalTypes[i]) {
			case 1:
				if (Board.stage == 0)
					return false;
				break;

			case 2:
				if (!Board.allCleared)
					return false;
				break;

			case 3:
				for (j = 0; j < ComboMode.entryCount; j++) {
					if ((ComboMode.entries[j] != null)
							&& (ComboMode.entries[j].progress < ComboMode.entries[j].target))
						return false;
				}
				break;

			case 4:
				for (j = 0; j < Dispenser.slotCount; j++) {
					if ((Dispenser.slots[j] != null)
							&& (Dispenser.slots[j].count < Dispenser.slots[j].max))
						return false;
				}
				break;

			case 5:
				if (DropPiece.filled < DropPiece.target)
					return false;
				break;
			}
		return true;
	}
}
