package com.rabbit.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.Display;
import com.rabbit.gbd.graphics.a.c;
import com.rabbit.gbd.graphics.a.d;
import com.rabbit.gbd.graphics.e_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stands in for the engine's renderer (c_2.f, Engine.renderer, Engine.sprites, Engine.graphics).
 * Every draw call queues one solid rectangle of the sprite's size and colour from
 * image/sprite.act, centred at (x, y), with the sprite's word on it. At the frame's end the queue
 * is painted by layer, over the background image and under the running fade, into a bitmap of the
 * virtual size; frame() gives the last finished one.
 */
public class SpriteRenderer {
    /** Ids that the sprite table does not list, and "no frame" (-1), which shows nothing. */
    private static final b BLANK = new b(32, 32, 0x80FFFFFF, null), NONE = new b(0, 0, 0, null);
    private static Bitmap last;
    private Bitmap work;
    private b[] frames = {};
    private final ArrayList<Shape> queue = new ArrayList<Shape>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background;
    private d listener;
    /** The running fade, or null. */
    private c fade;
    private float fadeTime, fadeLength;

    /** One queued shape; a text is drawn from its left end at size h. */
    private static class Shape {
        int layer, color, ink;
        float x, y, w, h, rotation;
        String word;
        boolean text;
    }

    /** The last finished frame. Its bitmap is painted over again two frames later. */
    public static Bitmap frame() {
        return last;
    }

    /** Loads the sprite table: lines "id width height colour [word]"; other lines are comments. */
    public void b(String path) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Gbd.app.getAssets().open(path)))) {
            ArrayList<b> table = new ArrayList<b>();
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || !Character.isDigit(line.charAt(0)))
                    continue;
                String[] p = line.split("\\s+", 5);
                int id = Integer.parseInt(p[0]);
                while (table.size() <= id)
                    table.add(BLANK);
                table.set(id, new b(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Color.parseColor(p[3]),
                        p.length > 4 ? p[4] : null));
            }
            frames = table.toArray(new b[0]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Releases an image; every id stays drawable here. */
    public void b(int image) {
    }

    public void e() {
    }

    /** The frame record of a sprite id. */
    public b i(int id) {
        return id < 0 ? NONE : id < frames.length ? frames[id] : BLANK;
    }

    public int getLeft(int id) {
        return i(id).k();
    }

    public int getRight(int id) {
        return i(id).l();
    }

    public int getTop(int id) {
        return i(id).g();
    }

    public int getBottom(int id) {
        return i(id).h();
    }

    public int getWidth(int id) {
        return i(id).i();
    }

    public int getHeight(int id) {
        return i(id).j();
    }

    /** Draws sprite id centred at (x, y) on a layer 0-7, tinted, scaled and turned (degrees). */
    public void draw(int id, float x, float y, int layer, float r, float g, float bl, float a, float sx, float sy,
            float rotation, boolean flipX, boolean flipY) {
        b f = i(id);
        add(layer, x, y, f.width * sx, f.height * sy, tint(f.color, r, g, bl, a), tint(f.ink, 1, 1, 1, a), rotation,
                f.word);
    }

    public void a(int id, float x, float y, int layer, float r, float g, float bl, float a, float sx, float sy,
            float rotation, boolean flipX, boolean flipY) {
        draw(id, x, y, layer, r, g, bl, a, sx, sy, rotation, flipX, flipY);
    }

    public void drawSprite(int id, float x, float y, int layer, float r, float g, float bl, float a, float sx,
            float sy, float rotation, boolean flipX, boolean flipY) {
        draw(id, x, y, layer, r, g, bl, a, sx, sy, rotation, flipX, flipY);
    }

    /** The frame is drawn whole, as a solid shape has no region. */
    public void drawRegion(int id, float x, float y, int layer, int srcX, int srcY, float r, float g, float bl,
            float a, float sx, float sy, float rotation, boolean flipX, boolean flipY) {
        draw(id, x, y, layer, r, g, bl, a, sx, sy, rotation, flipX, flipY);
    }

    public void c(int id, int x, int y, int layer) {
        draw(id, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
    }

    public void a(int id, float x, float y, int layer) {
        draw(id, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
    }

    public void drawImage(int id, int x, int y, int layer) {
        draw(id, x, y, layer, 1, 1, 1, 1, 1, 1, 0, false, false);
    }

    /**
     * Draws the left w pixels of the frame, h high, from x rightwards and centred on y. The frame's
     * edges (left to bottom) are not needed for a solid shape.
     */
    public void a(int id, float x, float y, int layer, int left, int right, int top, int bottom, int w, int h,
            float r, float g, float bl, float a, float sx, float sy, float rotation, boolean flipX, boolean flipY) {
        b f = i(id);
        add(layer, x + w * sx / 2, y, w * sx, h * sy, tint(f.color, r, g, bl, a), tint(f.ink, 1, 1, 1, a), rotation,
                f.word);
    }

    /** Queues one shape for this frame. */
    private Shape add(int layer, float x, float y, float w, float h, int color, int ink, float rotation, String word) {
        Shape s = new Shape();
        s.layer = layer;
        s.x = x;
        s.y = y;
        s.w = w;
        s.h = h;
        s.color = color;
        s.ink = ink;
        s.rotation = rotation;
        s.word = word;
        queue.add(s);
        return s;
    }

    /** Queues a text, drawn from its left end at (x, y) with the given size and colour. */
    public void text(int layer, float x, float y, float size, int ink, String text) {
        add(layer, x, y, 0, size, 0, ink, 0, text).text = true;
    }

    /** A colour times a tint and an alpha, each 0..1. */
    public static int tint(int color, float r, float g, float bl, float a) {
        return Color.argb(clamp(Color.alpha(color) * a), clamp(Color.red(color) * r), clamp(Color.green(color) * g),
                clamp(Color.blue(color) * bl));
    }

    private static int clamp(float v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    /**
     * Whether a touch box reaching left, top, right and bottom around (px, py) meets sprite id as
     * drawn at (x, y).
     */
    public boolean a(int px, int py, int left, int top, int right, int bottom, int id, int x, int y) {
        b f = i(id);
        return px + right >= x + f.k() && px - left <= x + f.l() && py + bottom >= y + f.g() && py - top <= y + f.h();
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Starts a fade of the given length; the listener hears a() now and b() when it ends. */
    public void a(c fade, int unused, float seconds) {
        this.fade = fade;
        fadeTime = 0;
        fadeLength = seconds;
        listener.a();
    }

    /** Sets up the screen buffer; the frame bitmap is made at the first frame's end. */
    public void a(int width, int height, int a1, int a2, int a3, int a4, e_2 format) {
    }

    /** Puts an image into a background slot; it is painted under the sprites. */
    public void a(int slot, com.rabbit.gbd.graphics.c_2 image, int x, int y) {
        background = image.bitmap;
    }

    public void a(int slot, boolean on) {
    }

    public void a(int slot, int value) {
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Runs the fade clock at a frame's start, so b() comes on a later frame than a(). */
    public void begin(float delta) {
        if (fade != null && (fadeTime += delta) >= fadeLength) {
            fade = null;
            listener.b();
        }
    }

    /** Paints the frame's queue by layer and makes it the finished frame. */
    public void end() {
        if (work == null)
            work = Bitmap.createBitmap(Display.width, Display.height, Bitmap.Config.ARGB_8888);
        work.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(work);
        if (background != null)
            canvas.drawBitmap(background, null, new Rect(0, 0, Display.width, Display.height), null);
        Collections.sort(queue, (p, q) -> p.layer - q.layer);
        for (Shape s : queue)
            paint(canvas, s);
        queue.clear();
        if (fade != null) {
            float t = fadeTime / fadeLength;
            canvas.drawColor(Color.argb(clamp(255 * (fade == c.FadeOutToBlack ? t : 1 - t)), 0, 0, 0));
        }
        Bitmap done = work;
        work = last;
        last = done;
    }

    private void paint(Canvas canvas, Shape s) {
        canvas.save();
        canvas.rotate(s.rotation, s.x, s.y);
        if (s.text) {
            paint.setColor(s.ink);
            paint.setTextSize(s.h);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(s.word, s.x, s.y, paint);
        } else {
            paint.setColor(s.color);
            canvas.drawRect(s.x - s.w / 2, s.y - s.h / 2, s.x + s.w / 2, s.y + s.h / 2, paint);
            if (s.word != null)
                word(canvas, s);
        }
        canvas.restore();
    }

    /** Writes a shape's word centred on it; on a narrow shape it breaks at its spaces. */
    private void word(Canvas canvas, Shape s) {
        String[] lines = s.w < 2 * s.h ? s.word.split(" ") : new String[] { s.word };
        float size = Math.min(s.h * 0.5f, s.h * 0.8f / lines.length);
        paint.setTextSize(size);
        float widest = 0;
        for (String line : lines)
            widest = Math.max(widest, paint.measureText(line));
        if (widest > s.w * 0.9f)
            paint.setTextSize(size *= s.w * 0.9f / widest);
        paint.setColor(s.ink);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int n = 0; n < lines.length; n++)
            canvas.drawText(lines[n], s.x, s.y + (n - (lines.length - 1) / 2f) * size * 1.15f + size * 0.35f, paint);
    }
}
