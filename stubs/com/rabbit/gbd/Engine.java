package com.rabbit.gbd;

import com.rabbit.gbd.activity.GameActivity;
import com.rabbit.gbd.graphics.Font;
import com.rabbit.gbd.graphics.g2d.SpriteRenderer;
import com.rabbit.gbd.utils.AudioUtils;

/**
 * Stands in for the engine's service holder. renderer, sprites and graphics are one renderer.
 */
public class Engine {
    public static final AudioUtils audio = new AudioUtils();
    /** The running activity, set by GameActivity.initialize. */
    public static GameActivity context;
    public static final Font font = new Font();
    public static final SpriteRenderer renderer = new SpriteRenderer(), sprites = renderer, graphics = renderer;
}
