/*
 * Runs up to three repeating timed events that are set up with schedule and counted down on each
 * tick call. When one expires it gets a fresh random delay and then either sets a board tile's
 * kind or, for type 14, arms a countdown on that tile.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;

public class DelayedEvents {
    /**
     * Static, so every instance shares these slots, and each constructor call replaces the array
     * with three empty slots.
     */
    static DelayedEvent[] slots;
    private static int loopIndex;
    private static int writeIndex;

    Board board;
    public DelayedEvents(Board owner){
        board = owner;
        slots = new DelayedEvent[3];
    }

    public void clearSlots(){
    	writeIndex = 0;
        loopIndex = 0;
        while (loopIndex < 3) {
            slots[loopIndex] = null;
            ++loopIndex;
        }
    }

    /**
     * Type 0 is skipped. Any other type fills the next slot in call order, with a first delay of
     * minDelay plus GameHelper.randomBelow of the span. For example, a range of 5 to 9 passes 4 to
     * the helper.
     */
    public void schedule(int type, int minDelay, int maxDelay) {
        if (type != 0) {
            slots[writeIndex] = new DelayedEvent(this);
            slots[writeIndex].type = type;
            slots[writeIndex].minDelay = minDelay;
            slots[writeIndex].maxDelay = maxDelay;
            slots[writeIndex].remaining = GameHelper.randomBelow(maxDelay - minDelay) + minDelay;
            ++writeIndex;
        }
    }

    // Counts every slot down; an expired slot gets a new random delay and is applied to the tile
    public void tick(int ignored, int row, int col) {
    	loopIndex = 0;
        while (loopIndex < 3) {
            // The decrement comes before the test, so remaining 2 fires on the third tick (1, 0,
            // then -1).
            if (slots[loopIndex] != null && --slots[loopIndex].remaining < 0) {
                slots[loopIndex].remaining = GameHelper.randomBelow(slots[loopIndex].maxDelay - slots[loopIndex].minDelay) + slots[loopIndex].minDelay;
                if (slots[loopIndex].type == 14) {
                	Countdown.armCountdown(row, col);
                    // Returning here also skips any later slots on this tick.
                    return;
                }

                Board.tiles[row][col].setKind(slots[loopIndex].type);
            }
            ++loopIndex;
        }
    }
}
