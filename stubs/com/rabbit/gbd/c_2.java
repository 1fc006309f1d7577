package com.rabbit.gbd;

import com.rabbit.gbd.activity.GameActivity;
import com.rabbit.gbd.files.Files;
import com.rabbit.gbd.graphics.Display;
import com.rabbit.gbd.graphics.Font;
import com.rabbit.gbd.graphics.g2d.SpriteRenderer;
import com.rabbit.gbd.utils.AudioUtils;

/**
 * Stands in for the engine's short-named entry point. Each field is the same object that Engine
 * and Gbd hand out under their longer names.
 */
public class c_2 {
    /** The running activity, set by GameActivity.initialize. */
    public static GameActivity a;
    public static final Display b = Gbd.display;
    public static final Files c = new Files();
    public static final AudioUtils e = Engine.audio;
    public static final SpriteRenderer f = Engine.renderer;
    public static final Font h = Engine.font;
}
