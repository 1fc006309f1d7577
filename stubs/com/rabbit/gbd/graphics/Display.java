package com.rabbit.gbd.graphics;

import android.util.DisplayMetrics;

import com.rabbit.gbd.Gbd;

/**
 * Stands in for the engine's display (Gbd.display, Gbd.graphics, c_2.b): the virtual screen that
 * GameActivity.initialize sizes, and the mapping of screen pixels into it.
 */
public class Display {
    /** The virtual size given to initialize. */
    public static int width = 480, height = 800;

    public void configure(int a, int b, int c) {
    }

    /** Screen pixels to virtual x: x * width / widthPixels of the display. */
    public float toVirtualX(float x) {
        return x * width / metrics().widthPixels;
    }

    /** Screen pixels to virtual y: y * height / heightPixels of the display. */
    public float toVirtualY(float y) {
        return y * height / metrics().heightPixels;
    }

    /** Virtual width. */
    public int e() {
        return width;
    }

    /** Virtual height. */
    public int f() {
        return height;
    }

    private static DisplayMetrics metrics() {
        return Gbd.app.getResources().getDisplayMetrics();
    }
}
