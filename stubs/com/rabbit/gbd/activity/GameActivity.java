package com.rabbit.gbd.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.c_2;
import com.rabbit.gbd.graphics.Display;
import com.rabbit.gbd.listener.GameListener;
import com.rabbit.gbd.utils.h;

/**
 * Stands in for the engine's activity. initialize keeps the game listener; create() runs once
 * onCreate has returned, then render() every 16 ms from a Handler on the main looper while the
 * activity is resumed. Touches are left to the subclass's onTouchEvent.
 */
public class GameActivity extends Activity {
    private GameListener listener;
    private Handler handler;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            h.a((now - lastFrame) / 1000f);
            lastFrame = now;
            Engine.renderer.begin(h.a());
            listener.render();
            Engine.renderer.end();
            if (!isFinishing())
                handler.postDelayed(this, 16);
        }
    };

    /** Keeps the listener and the virtual size; the two last values are not used here. */
    public void initialize(Activity activity, GameListener gameListener, int width, int height, int unknown,
            int unknown2) {
        listener = gameListener;
        c_2.a = Gbd.app = Engine.context = this;
        Display.width = width;
        Display.height = height;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.create();
            }
        });
    }

    /** The main-looper handler. */
    public Handler getHandler() {
        return handler;
    }

    /** Exits: finishes the activity, which ends the frame loop. */
    public void e() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        listener.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listener.resume();
        lastFrame = SystemClock.uptimeMillis() - 16;
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(frame);
        listener.pause();
        super.onPause();
    }
}
