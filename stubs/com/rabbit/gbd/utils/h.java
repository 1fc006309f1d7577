package com.rabbit.gbd.utils;

/**
 * Stands in for the engine's frame timer: the current frame's delta in seconds.
 */
public class h {
    private static float delta;

    public static float a() {
        return delta;
    }

    /** Sets the delta for the rest of the frame; GameActivity sets it before each render. */
    public static void a(float seconds) {
        delta = seconds;
    }
}
