/*
 * Runs one button effect at a time through static fields. The draw methods render a button and
 * call activate on a tap or release inside it. update advances the running effect and a breathing
 * scale that never stops. Types 7 to 12 get a pulse, and every other type gets a countdown that
 * flickers an overlay image. reset must run first, because Java's default 0 would read as an
 * active type 0 and block every activation.
 */
package com.belbeza.GemsJourney.game;

import com.rabbit.gbd.c_2;

public class Blinker {

    /**
     * A value of -1 means no effect is running, and activate accepts a new type only then; when an
     * effect ends, its type moves to lastType.
     */
    public static int activeType;
    public static int lastType;

    public static int phase;
    public static int timer;

    public static float pulseScale;
    public static float pulseTime;

    public static float breathScale;
    public static float breathTime;

    public static void reset() {
        phase = -1;
        lastType = -1;
        activeType = -1;

        timer = 0;

        breathScale = 1.f;
        breathTime = 0.f;

        pulseScale = 1.f;
        pulseTime = 0.f;
    }

    public static void activate(int type) {
        // A second activation while an effect runs is dropped, not queued.
        if (activeType != -1) {
            return;
        }

        activeType = type;

        switch (activeType) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                phase = 2;
                SoundManager.queueSound(1);
                break;
            default:
                phase = 1;
                // Countdown types start at 16, while pulse types leave timer as it was.
                timer = 16;
                SoundManager.queueSound(0);
                break;
        }
    }

    public static void drawPulsing(int type, int buttonInactive, int x, int y, int layer, boolean touchable) {
        // Only the active type draws scaled. pulseScale is 1 after reset and after each pulse
        // ends, so it differs from 1 only while a pulse runs.
        if (activeType == type) {
            c_2.f.a(buttonInactive, x, y, layer, 1.f, 1.f, 1.f, 1.f, pulseScale, pulseScale, 0.f, false, false);
        } else {
            c_2.f.c(buttonInactive, x, y, layer);
        }

        if (touchable && GameHelper.isReleasedInside(buttonInactive, x, y)) {
            activate(type);
        }
    }

    public static void drawBreathing(int type, int buttonInactive, int buttonClickable, int x, int y, int layer, boolean touchable) {
        c_2.f.a(buttonInactive, x, y, layer, 1.f, 1.f, 1.f, 1.f, breathScale, breathScale, 0.f, false, false);

        if (activeType == -1 || activeType == type) {
            if (timer != 0) {
                // If timer drops by 1 per update from 16, the overlay shows at 15 to 13 and at 7
                // to 5, the values whose remainder by 8 is above 4.
                if ((timer % 8) > 4) {
                    c_2.f.c(buttonClickable, x, y, layer + 1);
                }
            }
        }

        // The hit test falls back to buttonClickable when buttonInactive is -1; drawPulsing has no
        // such fallback.
        if (touchable && GameHelper.isTapInside(buttonInactive != -1 ? buttonInactive : buttonClickable, x, y)) {
            activate(type);
        }
    }

    public static void drawFlashing(int type, int buttonInactive, int buttonClickable, int x, int y, int layer, boolean touchable) {
        c_2.f.c(buttonInactive, x, y, layer);
        if (activeType == -1 || activeType == type) {
            if (timer != 0) {
                if ((timer % 8) > 4) {
                    c_2.f.c(buttonClickable, x, y, layer + 1);
                }
            }
        }

        if (touchable && GameHelper.isTapInside(buttonInactive != -1 ? buttonInactive : buttonClickable, x, y)) {
            activate(type);
        }
    }

    public static void drawFlashingAlt(int type, int buttonInactive, int buttonClickable, int x, int y, int layer, boolean touchable) {
        c_2.f.c(buttonInactive, x, y, layer);
        if (activeType == -1 || activeType == type) {
            if (timer != 0) {
                if ((timer % 8) > 4) {
                    c_2.f.c(buttonClickable, x, y, layer + 1);
                }
            }
        }

        if (touchable && GameHelper.isReleasedInside(buttonInactive != -1 ? buttonInactive : buttonClickable, x, y)) {
            activate(type);
        }
    }

    public static void update() {
        if (activeType != -1) {
            switch (phase) {
                case 1:
                    tickCountdown();
                    break;
                case 2:
                    advancePulse();
                    break;
            }
        }

        advanceBreath();
    }

    private static void tickCountdown() {
        if (timer != 0) {
            timer -= GameHelper.framesToTicks(1);
            if (timer <= 0) {
                timer = 0;
                lastType = activeType;
                activeType = -1;
            }
        }
    }

    private static void advanceBreath() {
        breathTime += GameHelper.frameScaled(0.0006f);
        // This is a triangle wave between 0.95 and 1.0 with period 0.1: breathTime 0 gives 1.0,
        // 0.05 gives 0.95, and 0.1 gives 1.0 again.
        breathScale = Math.abs(breathTime % 0.1f - 0.05f) - 0.05f + 1.f;
    }

    private static void advancePulse() {
        pulseTime += GameHelper.frameScaled(0.02f);
        if (pulseTime >= 0.5f) {
            pulseTime = 0.f;
            pulseScale = 1.f;
            lastType = activeType;
            activeType = -1;
        } else {
            // pulseTime is below 0.5 here, so the scale climbs from 1.0 to 1.25 at pulseTime 0.25
            // and falls back toward 1.0.
            pulseScale = 0.25f - Math.abs(pulseTime % 0.5f - 0.25f) + 1.f;
        }
    }
}
