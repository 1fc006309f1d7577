/*
 * Turns the player's taps into gem swaps and animates them. update runs each frame: unless the
 * game is ending or an idle delay is counting down, it reads touch input, moves any swaps in
 * progress, then draws the selection marker. Touches become board cells for onTap, which fills one
 * of two slots: a first tap selects a gem, and an adjacent second tap starts a swap and moves on
 * to the other slot, so a second swap can begin while the first is still animating. updateSwaps
 * slides both tiles until they cross, then swaps them on the board, tries special-gem combos
 * through handleSwap, then line matches, and sends the gems back if nothing matched. The fields
 * firstRow through secondCol are shared scratch: updateSwaps sets them before handleSwap reads
 * them.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TouchInput;
import com.rabbit.gbd.c_2;

import java.lang.reflect.Array;

public class SwapController {
	/**
	 * Tracks the swap interaction state. Each of the 2 slots stores 6 ints:
	 * [tapState, direction, row1, col1, row2, col2].
	 * tapState: 0=idle, 1=first gem selected, 2=swap animating, 3=reverse animating.
	 * direction: 1=next column, 2=previous column, 3=next row, 4=previous row (set during swap).
	 */
	private int[][] slots;

	private int touchX;
	private int touchY;
	private float markerPhase;
	private float markerScale;
	private int selected;

	Board board;
	Sprite[][] tiles;

	private int markerRow;
	private int markerCol;
	private int firstRow;
	private int firstCol;
	private int secondRow;
	private int secondCol;
	private int direction;

	public SwapController(Board board) {
		// Two slots of six ints each, one per concurrent gesture.
		slots = new int[2][2 * 3];
		// tiles points at the same static grid as Board.tiles, so moves made through either name
		// affect the same sprites.
		tiles = Board.tiles;
		this.board = board;
	}

	/**
	 * Returns the slot direction code for two cells, or -1 if they are not orthogonal neighbours.
	 * For example, (2,3) to (2,4) gives 1 and (2,3) to (1,3) gives 4, while a diagonal or the same
	 * cell gives -1.
	 */
	private int directionOf(final int row1, final int col1, final int row2, final int col2) {
		if (col1 + 1 == col2 && row1 == row2) {
			return 1; // next column
		}
		if (col1 == col2 + 1 && row1 == row2) {
			return 2; // previous column
		}
		if (col1 == col2 && row1 + 1 == row2) {
			return 3; // next row
		}
		if (col1 == col2 && row1 == row2 + 1) {
			return 4; // previous row
		}
		return -1; // not adjacent
	}

	/**
	 * Frees the slot, then runs the gauge, hint and countdown hooks that follow a swap that
	 * produced a combo or a match.
	 */
	private void finishSwap(final int slotIndex) {
		clearSlot(slotIndex);
		HeatGauge.drain(1);
		Hint.setAutoPlay(true);
		Countdown.setPending(true);
	}

	private void handleInput() {
		// Input is ignored while the board is busy.
		if (!Board.isBoardIdle()) {
			return;
		}
		// hintsShown is set only after this check, so the first idle frame reads no touches and
		// input starts on the next frame.
		if (Board.hintsShown) {
			if (TouchInput.isPressed()) {
				touchX = TouchInput.getPressX();
				// The offsets added here are the same ones drawMarker subtracts, mapping screen
				// coordinates to board coordinates.
				touchX += Board.bonusCount;
				touchY = TouchInput.getPressY();
				touchY += Board.specialCount;
				// A press passes type 4, which can select a gem. A release passes type 16, which
				// can only complete a swap, so pressing one gem and releasing over a neighbour
				// performs a drag swap.
				this.onTap(4, Board.yToRow(touchY), Board.xToCol(touchX));
			}
			if (TouchInput.isTapped()) {
				touchX = TouchInput.getTapX();
				touchX += Board.bonusCount;
				touchY = TouchInput.getTapY();
				touchY += Board.specialCount;
				this.onTap(16, Board.yToRow(touchY), Board.xToCol(touchX));
			}
		}
		Board.hintsShown = true;
	}

	/**
	 * Checks whether two adjacent gems should trigger a blast/combo effect when swapped.
	 * @return true if the swap was handled (blast triggered), false if normal swap should proceed
	 */
	private boolean handleSwap(final int slotIndex) {
		boolean blastTriggered = false;
		final int gem1 = tiles[firstRow][firstCol].kind;
		final int gem2 = tiles[secondRow][secondCol].kind;
		int stripeType1 = tiles[firstRow][firstCol].animType;
		int stripeType2 = tiles[secondRow][secondCol].animType;

		// Any animType that is not a striped kind is treated as 0, so the branches below see the
		// gem as plain.
		if (!Sprite.isStripedGem(stripeType1)) {
			stripeType1 = 0;
		}
		if (!Sprite.isStripedGem(stripeType2)) {
			stripeType2 = 0;
		}
		// The effect offset is set for every kind-8 gem, before any combo branch is chosen.
		if (gem1 == 8) {
			board.effectManager.setOffset(firstRow, firstCol);
		}
		if (gem2 == 8) {
			board.effectManager.setOffset(secondRow, secondCol);
		}
		// Combos are considered only when Sprite.isBlastGem is false for both kinds. The first
		// branch that matches wins.
		if (!Sprite.isBlastGem(gem1) && !Sprite.isBlastGem(gem2)) {
			if (gem1 == 8 && gem2 == 8) {
				// Both blast gems
				tiles[firstRow][firstCol].autoAim = true;
				tiles[secondRow][secondCol].autoAim = true;
				tiles[firstRow][firstCol].activate(SlotPool.findFreeSlot(), 0, 0);
				tiles[secondRow][secondCol].activate(SlotPool.findFreeSlot(), 0, 0);
				blastTriggered = true;
			} else if (gem1 == 8 && stripeType2 != 0) {
				// Blast gem with a striped gem
				tiles[firstRow][firstCol].activate(Board.tileTypeAt(secondRow, secondCol, false, false), stripeType2, 6);
				// The clear delay grows with the pool id. For example, an id of 2 gives 2 * 24 +
				// 80 = 128.
				final int delay = SlotPool.nextId() * 24 + 80;
				Board.scheduleClear(secondRow, secondCol, delay);
				blastTriggered = true;
			} else if (gem2 == 8 && stripeType1 != 0) {
				// Striped gem with a blast gem
				tiles[secondRow][secondCol].activate(Board.tileTypeAt(firstRow, firstCol, false, false), stripeType1, 6);
				final int delay = SlotPool.nextId() * 24 + 80;
				Board.scheduleClear(firstRow, firstCol, delay);
				blastTriggered = true;
			} else if (gem1 == 8 && stripeType2 == 0) {
				// Blast gem with a normal gem
				tiles[firstRow][firstCol].activate(Board.tileTypeAt(secondRow, secondCol, false, false), 0, 0);
				blastTriggered = true;
			} else if (gem2 == 8 && stripeType1 == 0) {
				// Normal gem with a blast gem
				tiles[secondRow][secondCol].activate(Board.tileTypeAt(firstRow, firstCol, false, false), 0, 0);
				blastTriggered = true;
			} else if (stripeType1 != 0 && stripeType2 != 0) {
				// Both striped gems
				Board.scheduleClear(firstRow, firstCol, 0);
				Board.scheduleClear(secondRow, secondCol, 0);
				blastTriggered = true;
			}
		}
		return blastTriggered;
	}

	/**
	 * Pulls a target two cells away back by one toward the pivot. For example, pivot 3 with target
	 * 5 gives 4, and target 1 gives 2. Farther targets are unchanged, and directionOf then rejects
	 * them.
	 */
	private int adjustTarget(final int pivot, final int target) {
		int adjusted = target;
		if (pivot == target - 2) {
			adjusted = target - 1;
		} else if (pivot == target + 2) {
			adjusted = target + 1;
		}
		return adjusted;
	}

	private void updateSwaps() {
		for (int i = 0; i < 2; ++i) {
			boolean animFinished = false;
			final int slotState = slots[i][0];
			firstRow = slots[i][2];
			firstCol = slots[i][3];
			secondRow = slots[i][4];
			secondCol = slots[i][5];
			// A slot whose first cell has no tile is freed, whatever its state.
			if (tiles[firstRow][firstCol] == null) {
				clearSlot(i);
			} else if (slotState == 0) {
				clearSlot(i);
			} else if (slotState == 1 && Board.tileState(firstRow, firstCol) != 3) {
				clearSlot(i);
			} else if (slotState == 2
					|| slotState == 3) {
				// The two tiles move the same distance in opposite directions each frame until the
				// first one passes the other's cell position.
				final int speed = GameHelper.framesToTicks(5);
				switch (slots[i][1]) {
				case 1:
					tiles[firstRow][firstCol].baseX += speed;
					tiles[secondRow][secondCol].baseX -= speed;
					if (tiles[firstRow][firstCol].baseX > Board.colToX(secondCol)) {
						animFinished = true;
					}
					break;
				case 2:
					tiles[firstRow][firstCol].baseX -= speed;
					tiles[secondRow][secondCol].baseX += speed;
					if (tiles[firstRow][firstCol].baseX < Board.colToX(secondCol)) {
						animFinished = true;
					}
					break;
				case 3:
					tiles[firstRow][firstCol].baseY += speed;
					tiles[secondRow][secondCol].baseY -= speed;
					if (tiles[firstRow][firstCol].baseY > Board.rowToY(secondRow)) {
						animFinished = true;
					}
					break;
				case 4:
					tiles[firstRow][firstCol].baseY -= speed;
					tiles[secondRow][secondCol].baseY += speed;
					if (tiles[firstRow][firstCol].baseY < Board.rowToY(secondRow)) {
						animFinished = true;
					}
				}
				if (animFinished) {
					if (Highlight.isActive()) {
						board.highlight.setActive(false);
					}
					board.swapAndRelink(firstRow, firstCol, secondRow, secondCol);
					// Both tiles must be back in state 3 before matching, because peekGemTypeAt
					// ignores tiles in any other state.
					tiles[firstRow][firstCol].setState(3);
					tiles[secondRow][secondCol].setState(3);
					if (handleSwap(i)) {
						finishSwap(i);
					} else {
						Board.swapStarted = true;
						// Only a forward swap (state 2) looks for matches. A reverse swap (state
						// 3) just frees its slot when it finishes.
						if (slotState == 2) {
							final boolean match1 = isMatchedAt(firstRow, firstCol);
							final boolean match2 = isMatchedAt(secondRow, secondCol);
							if (match1) {
								// Bit 0x100 in phase marks each tile that completed a line.
								tiles[firstRow][firstCol].phase |= 0x100;
							}
							if (match2) {
								tiles[secondRow][secondCol].phase |= 0x100;
							}
							if (match1 || match2) {
								finishSwap(i);
							} else {
								// With no line match, the drop piece gets a chance to clear using
								// the two kinds. If it succeeds, the slot is freed without a
								// reverse.
								final boolean shapePlaced = board.dropPiece.tryClearAt(tiles[firstRow][firstCol].kind, tiles[secondRow][secondCol].kind);
								if (shapePlaced) {
									clearSlot(i);
								} else {
									// No match: animate the gems back
									tiles[firstRow][firstCol].setState(4);
									tiles[secondRow][secondCol].setState(4);
									// The same slot is reused with the same direction code to play
									// the reverse animation.
									slots[i][0] = 3;
									SoundManager.queueSound(5);
								}
							}
						} else if (slotState == 3) {
							clearSlot(i);
						}
					}
				}
			}
		}
	}

	private void drawMarker() {
		// The marker is drawn only while the current slot holds a selection.
		if (slots[selected][0] != 1) {
			return;
		}
		markerRow = slots[selected][2];
		markerCol = slots[selected][3];
		// markerPhase only grows, and the modulo below keeps the scale periodic.
		markerPhase += GameHelper.frameScaled(0.005f);
		// markerPhase % 0.2 is in [0, 0.2), so the scale swings between 0.9 and 1.0. For example,
		// a phase of 0.05 gives |0.05 - 0.1| - 0.1 + 1 = 0.95.
		markerScale = Math.abs(markerPhase % 0.2f - 0.1f) - 0.1f + 1.0f;
		c_2.f.a(523, tiles[markerRow][markerCol].baseX - Board.bonusCount, tiles[markerRow][markerCol].baseY - Board.specialCount, 3, 1.0f, 1.0f, 1.0f, 1.0f, markerScale, markerScale, 0.0f, false, false);
	}

	public void reset() {
		selected = 0;
		// Clears both slots. markerRow serves as the loop counter and is left at 2.
		for (markerRow = 0; markerRow < 2; ++markerRow) {
			clearSlot(markerRow);
		}
	}

	public void clearSlot(final int slot) {
		slots[slot][0] = 0;
	}

	public void onTap(final int tapType, final int tapRow, final int tapCol) {
		// While a highlight is active, taps on cells outside it are ignored.
		if (Highlight.isActive() && !board.highlight.containsCell(tapRow, tapCol)) {
			return;
		}
		switch (slots[selected][0]) {
		case 0:
			// In the idle state only a press (type 4) can select. A release on a settled gem does
			// nothing.
			if (tapType != 16) {
				if (this.getGemTypeAt(tapRow, tapCol) != -1) {
					slots[selected][0] = 1;
					slots[selected][2] = tapRow;
					slots[selected][3] = tapCol;
					break;
				}
				break;
			}
			break;
		case 1:
			firstRow = slots[selected][2];
			firstCol = slots[selected][3];
			secondRow = adjustTarget(firstRow, tapRow);
			secondCol = adjustTarget(firstCol, tapCol);
			if (this.getGemTypeAt(secondRow, secondCol) != -1) {
				direction = directionOf(firstRow, firstCol, secondRow, secondCol);
				// A missing first tile cancels the swap, even if the second cell is valid.
				if (tiles[firstRow][firstCol] == null) {
					direction = -1;
				}
				if (direction != -1) {
					slots[selected][0] = 2;
					slots[selected][4] = secondRow;
					slots[selected][5] = secondCol;
					slots[selected][1] = direction;
					tiles[firstRow][firstCol].setState(4);
					tiles[secondRow][secondCol].setState(4);
					// After the increment, the modulo below wraps selected between 0 and 1, so the
					// next gesture uses the other slot.
					++selected;
					break;
				}
				// A tap on a settled gem that is not adjacent moves the selection to that gem
				// instead of swapping.
				slots[selected][0] = 1;
				slots[selected][2] = secondRow;
				slots[selected][3] = secondCol;
				break;
			} else {
				break;
			}
		}
		selected %= 2;
	}

	/**
	 * Counts up to two same-kind neighbours on each side, first horizontally, then vertically, and
	 * stops on a side at the first mismatch. For example, type A at (4,4) with A at (4,3) and
	 * (4,2) gives a count of 3 and returns true.
	 */
	public boolean isMatchedAt(final int row, final int col) {
		final int type = Board.tileTypeAt(row, col, true, false);
		if (type == -1) {
			return false;
		}
		// Special gems never count as the centre of a line match.
		if (Sprite.isSpecialGem(type)) {
			return false;
		}
		int matchCount = 1;
		if (this.peekGemTypeAt(row, col - 1) == type) {
			++matchCount;
			if (this.peekGemTypeAt(row, col - 2) == type) {
				++matchCount;
			}
		}
		if (this.peekGemTypeAt(row, col + 1) == type) {
			++matchCount;
			if (this.peekGemTypeAt(row, col + 2) == type) {
				++matchCount;
			}
		}
		if (matchCount >= 3) {
			return true;
		}
		matchCount = 1;
		if (this.peekGemTypeAt(row - 1, col) == type) {
			++matchCount;
			if (this.peekGemTypeAt(row - 2, col) == type) {
				++matchCount;
			}
		}
		if (this.peekGemTypeAt(row + 1, col) == type) {
			++matchCount;
			if (this.peekGemTypeAt(row + 2, col) == type) {
				++matchCount;
			}
		}
		return matchCount >= 3;
	}

	/**
	 * Returns the gem kind only for a settled tile (state 3). It differs from peekGemTypeAt only
	 * in the last flag it passes to Board.tileTypeAt.
	 */
	public int getGemTypeAt(final int row, final int col) {
		if (Board.tileTypeAt(row, col, true, true) != -1
				&& Board.tiles[row][col].state == 3) {
			return Board.tiles[row][col].kind;
		}
		return -1;
	}

	public void update() {
		// Warning or alarm flags for the end of the game stop all swap handling, including
		// animations already running.
		if (PhaseController.gameEndWarning || PhaseController.gameEndAlarm) {
			return;
		}
		// While idleDelay is positive, it counts down by one frame's ticks and input, animation
		// and marker are all paused.
		if (Board.idleDelay > 0) {
			Board.idleDelay -= GameHelper.framesToTicks(1);
		} else {
			this.handleInput();
			this.updateSwaps();
			this.drawMarker();
		}
	}

	public int peekGemTypeAt(final int row, final int col) {
		if (Board.tileTypeAt(row, col, true, false) != -1
				&& Board.tiles[row][col].state == 3) {
			return Board.tiles[row][col].kind;
		}
		return -1;
	}

}
