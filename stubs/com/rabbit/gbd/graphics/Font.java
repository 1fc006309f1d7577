package com.rabbit.gbd.graphics;

import android.graphics.Color;
import android.graphics.Typeface;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.SpriteRenderer;

/**
 * Stands in for the engine's bitmap fonts (Engine.font, c_2.h): the .fnt handle is loaded as a
 * typeface, which all words and texts of the frame use, and texts go to the renderer.
 */
public class Font {
    public enum Align {
        LEFT
    }

    /** Loads font id from its .fnt and page handles. */
    public void a(String fnt, String page, int id, boolean unused) {
        Engine.renderer.setTypeface(Typeface.createFromAsset(Gbd.app.getAssets(), fnt));
    }

    /** Draws text from its left end at (x, y), 24 px high at scale 1. */
    public void drawText(String text, int font, float x, float y, int layer, float r, float g, float b, float a,
            float sx, float sy, Align align) {
        Engine.renderer.text(layer, x, y, 24 * sy, SpriteRenderer.tint(Color.WHITE, r, g, b, a), text);
    }
}
