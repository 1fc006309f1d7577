package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;

/**
 * usedSlots keeps one bit per tile type. Types must be 0..31, because Java masks int shift
 * distances to 5 bits, so 1 << 32 equals 1.
 */
public class SlotPool{
    public static int counter;
    private static int usedSlots;

    /**
     * Clears all reserved slots.
     */
    public static void clearSlots(){
        usedSlots = 0;
    }

    /**
     * Releases a previously used slot back to the pool.
     * Uses bitwise AND NOT to clear the slot's bit.
     * Formula: (usedSlots & ~(1 << slot))
     *          This converts slot to a bit, inverts it, and clears that bit
     */
    public static void releaseSlot(int slot){
        // -1 means no slot and is ignored.
        if (slot != -1)
            usedSlots &= ~(1 << slot);
    }


    /**
     * Scans the board from a random start and returns the type of the first
     * tile in state 3 whose slot is not reserved, or -1 if there is none.
     */
    public static int findFreeSlot(){
        int startRow, startCol, rowStep, colStep;
        // A random start spreads picks over the board; the scan wraps over 10 rows and 8 columns.
        startRow = GameHelper.randomBelow(10);
        startCol = GameHelper.randomBelow(8);

        for(rowStep = 0; rowStep < 10; ++rowStep) {
            for(colStep = 0; colStep < 8; ++colStep) {
                int currentRow = Board.offsetX + (rowStep + startRow) % 10;
                int currentCol = Board.offsetY + (colStep + startCol) % 8;

                int tileType = Board.tileTypeAt(currentRow, currentCol, true, false);
                if(tileType == -1) continue;

                if(Sprite.isFlashGem(tileType)) continue;
                if(Board.tileState(currentRow, currentCol) != 3) continue;

                // The result is a tile type, not a position, so all tiles of one type share a bit.
                if((1 << tileType & usedSlots) == 0) {
                    return tileType;
                }
            }
        }
        return -1;
    }

    /**
     * Reserves a slot by setting the corresponding bit.
     * Uses bitwise OR to set a bit at a given position.
     * Formula: (usedSlots | (1 << slot))
     * Formula: Takes the current value and "switches on" the bit for this slot
     */
    public static void reserveSlot(int slot) {
        if (slot != -1) {
            usedSlots |= (1 << slot);
        }
    }

    /**
     * Resets the ID counter to zero.
     */
    public static void resetCounter(){
        counter = 0;
    }

    /**
     * Generates and returns the next unique ID.
     * Increments counter after returning current value (postfix increment).
     */

    public static int nextId(){
        // After resetCounter the first id returned is 0.
        return counter++;
    }
}
