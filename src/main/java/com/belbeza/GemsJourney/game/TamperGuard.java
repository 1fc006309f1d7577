/*
 * Holds two checks that return early until the whole seconds since class initialization reach
 * timeLimit. After that, each compares a string with a literal and ends the current process
 * through Process.killProcess if they differ.
 */
package com.belbeza.GemsJourney.game;

import android.os.Process;

import com.rabbit.gbd.math.c;

public class TamperGuard {
    private static long startTime = System.currentTimeMillis();
    private static float timeLimit = c.a(3, 9);

    // The compared strings are equal, so the process is never killed
    public static void verifyIntegrity() {
        // Integer division truncates to whole seconds, so 2999 ms counts as 2.
        long elapsed = (System.currentTimeMillis() - startTime) / 1000;
        if (elapsed < timeLimit) {
            return;
        }
        String validationHash = "7738a5eab98b45d0";

        if (validationHash.compareTo("7738a5eab98b45d0") != 0) {
            Process.killProcess(Process.myPid());
        }
    }

    public static void verifyIntegrityAlt() {
        long elapsed = (System.currentTimeMillis() - startTime) / 1000;
        if (elapsed < timeLimit) {
            return;
        }
        String validationHash = "76145b81f9f94ee6";

        if (validationHash.compareTo("76145b81f9f94ee6") != 0) {
            Process.killProcess(Process.myPid());
        }
    }
}
