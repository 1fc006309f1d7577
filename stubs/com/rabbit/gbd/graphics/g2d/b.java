package com.rabbit.gbd.graphics.g2d;

import android.graphics.Color;

/**
 * Stands in for the engine's frame record: one sprite of image/sprite.act, its size, colour and
 * word. Edges are measured from the sprite's centre, where it is drawn.
 */
public class b {
    /** ink is the word's colour: black on a light opaque colour, white otherwise. */
    final int width, height, color, ink;
    final String word;

    b(int width, int height, int color, String word) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.word = word;
        boolean light = Color.alpha(color) >= 128
                && 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color) > 140;
        ink = light ? Color.BLACK : Color.WHITE;
    }

    /** Left edge. */
    public int k() {
        return -width / 2;
    }

    /** Right edge. */
    public int l() {
        return width - width / 2;
    }

    /** Top edge. */
    public int g() {
        return -height / 2;
    }

    /** Bottom edge. */
    public int h() {
        return height - height / 2;
    }

    public int i() {
        return width;
    }

    public int j() {
        return height;
    }
}
