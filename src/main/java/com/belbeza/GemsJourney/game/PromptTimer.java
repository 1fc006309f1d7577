package com.belbeza.GemsJourney.game;

import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.c_2;

public class PromptTimer {
    private static boolean promptShown = false;
    private static long startTime = 0;

    /**
     * Skipped when coins is 1 or 3, or when the level is 30 or less. Shown at most once per
     * startTimer call.
     */
    public static boolean checkIdlePrompt() {
        if (promptShown || SaveData.coins == 1 || SaveData.coins == 3) {
            return false;
        }
        if (GameState.level <= 30) {
            return false;
        }
        // Shown once, after at least 30 minutes since the timer started
        if ((System.currentTimeMillis() - startTime) / 60000 < 30) {
            return false;
        }
        promptShown = true;
        GameHelper.setScene(13);
        return true;
    }

    public static void showWelcomeButtons() {
        // The grid redraw is requested on every call, before the buttons are drawn.
        GameHelper.requestRedraw();
        c_2.f.c(752, 240, 350, 6);
        Blinker.drawFlashing(202, 753, 756, 120, 483, 6, true);
        Blinker.drawFlashing(201, 754, 756, 240, 483, 6, true);
        Blinker.drawFlashing(203, 755, 756, 360, 483, 6, true);
    }
    /**
     * Re-arms the prompt and restarts the 30-minute wait.
     */
    public static void startTimer() {
        startTime = System.currentTimeMillis();
        promptShown = false;
    }
}
