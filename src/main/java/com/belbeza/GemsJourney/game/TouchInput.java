/*
 * Collects press, tap and release events in one-slot buffers and hands them to the game as a
 * per-frame snapshot. The record methods write the live buffers. saveSnapshot copies those buffers
 * and the pause and pending flags into the saved arrays, then clears the live ones, so each
 * recorded event appears in one snapshot. Every getter reads only the saved copy, so an event
 * recorded after the last saveSnapshot stays hidden until the next one.
 */
package com.belbeza.GemsJourney.game;

public class TouchInput {
    /**
     * Write index into each one-slot buffer; it wraps to 0 after every write, so it is always 0.
     */
    private static int pressHead = 0;
    private static int tapHead = 0;
    private static int releaseHead = 0;
    /**
     * Set by press and tap and cleared by release, so it stays true from a press or tap until the
     * next release.
     */
    private static boolean hasPendingInput = false;
    private static boolean paused = false;

    private static boolean[] pressedFlags = new boolean[1];
    private static int[] pressX = new int[1];
    private static int[] pressY = new int[1];

    private static boolean[] tapFlags = new boolean[1];
    private static int[] tapX = new int[1];
    private static int[] tapY = new int[1];

    private static boolean[] releaseFlags = new boolean[1];
    private static int[] releaseX = new int[1];
    private static int[] releaseY = new int[1];

    private static boolean[] savedPressedFlags = new boolean[1];
    private static int[] savedPressX = new int[1];
    private static int[] savedPressY = new int[1];

    private static boolean[] savedTapFlags = new boolean[1];
    private static int[] savedTapX = new int[1];
    private static int[] savedTapY = new int[1];

    private static boolean[] savedReleaseFlags = new boolean[1];
    private static int[] savedReleaseX = new int[1];
    private static int[] savedReleaseY = new int[1];

    private static int savedPressHead = 0;
    private static int savedTapHead = 0;
    private static int savedReleaseHead = 0;
    private static boolean savedPaused = false;
    private static boolean savedHasPendingInput = false;

    public static void clearBuffers() {
        // Clears every slot, head and the pause flag but leaves hasPendingInput, so a held touch
        // stays pending across snapshots.
        for (int i = 0; i < 1; i++) {
            pressedFlags[i] = false;
            pressX[i] = 0;
            pressY[i] = 0;
            tapFlags[i] = false;
            tapX[i] = 0;
            tapY[i] = 0;
            releaseFlags[i] = false;
            releaseX[i] = 0;
            releaseY[i] = 0;
        }
        tapHead = 0;
        pressHead = 0;
        releaseHead = 0;
        paused = false;
    }

    public static void recordPress(int x, int y) {
        hasPendingInput = true;
        // A second press before the next snapshot overwrites this slot, so only the latest press
        // is kept.
        pressedFlags[pressHead] = true;
        pressX[pressHead] = x;
        pressY[pressHead] = y;
        pressHead++;
        if (pressHead >= 1) pressHead = 0;
    }

    public static void setPaused(boolean value) {
        paused = value;
    }

    public static void saveSnapshot() {
        savedPressHead = pressHead;
        savedTapHead = tapHead;
        savedReleaseHead = releaseHead;
        savedPaused = paused;
        savedHasPendingInput = hasPendingInput;
        // Copies slots 0 through the head; with every head at 0 that is one entry per array.
        System.arraycopy(pressedFlags, 0, savedPressedFlags, 0, pressHead + 1);
        System.arraycopy(pressX, 0, savedPressX, 0, pressHead + 1);
        System.arraycopy(pressY, 0, savedPressY, 0, pressHead + 1);
        System.arraycopy(tapFlags, 0, savedTapFlags, 0, tapHead + 1);
        System.arraycopy(tapX, 0, savedTapX, 0, tapHead + 1);
        System.arraycopy(tapY, 0, savedTapY, 0, tapHead + 1);
        System.arraycopy(releaseFlags, 0, savedReleaseFlags, 0, releaseHead + 1);
        System.arraycopy(releaseX, 0, savedReleaseX, 0, releaseHead + 1);
        System.arraycopy(releaseY, 0, savedReleaseY, 0, releaseHead + 1);
        // Clearing after the copy means an event recorded once is reported in only one snapshot.
        clearBuffers();
        discardSnapshot();
    }

    private static void discardSnapshot() {
    }

    public static void recordTap(int x, int y) {
        hasPendingInput = true;
        tapFlags[tapHead] = true;
        tapX[tapHead] = x;
        tapY[tapHead] = y;
        tapHead++;
        if (tapHead >= 1) tapHead = 0;
    }

    public static boolean isPressed() {
        // Reads the saved copy, so it reflects the state at the last saveSnapshot rather than live
        // input.
        return savedPressedFlags[savedPressHead];
    }

    public static void recordRelease(int x, int y) {
        // Release marks input as no longer pending, unlike press and tap.
        hasPendingInput = false;
        releaseFlags[releaseHead] = true;
        releaseX[releaseHead] = x;
        releaseY[releaseHead] = y;
        releaseHead++;
        if (releaseHead >= 1) releaseHead = 0;
    }

    public static int getPressX() {
        return savedPressX[savedPressHead];
    }

    public static int getPressY() {
        return savedPressY[savedPressHead];
    }

    public static boolean isTapped() {
        return savedTapFlags[savedTapHead];
    }

    public static int getTapX() {
        return savedTapX[savedTapHead];
    }

    public static int getTapY() {
        return savedTapY[savedTapHead];
    }

    public static boolean isReleased() {
        return savedReleaseFlags[savedReleaseHead];
    }

    public static int getReleaseX() {
        return savedReleaseX[savedReleaseHead];
    }

    public static int getReleaseY() {
        return savedReleaseY[savedReleaseHead];
    }

    public static boolean isSavedPaused() {
        return savedPaused;
    }
    public static boolean hasSavedPendingInput() {
        return savedHasPendingInput;
    }
}
