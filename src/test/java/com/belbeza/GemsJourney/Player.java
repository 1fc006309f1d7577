package com.belbeza.GemsJourney;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.save.GameState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the app the way a player does: creates the activity {@code main}, lets its frames run on
 * the main looper, and sends taps, drags and the back key in the game's 480x800 coordinates.
 */
public class Player
{
  public static final long FRAME_MS = 16;
  public final ActivityController<main> controller;
  /** When set, each screen and scene change is printed as it happens. */
  public boolean printChanges;
  private int shownScreen = -1;
  private int shownScene = -1;

  public Player()
  {
    controller = Robolectric.buildActivity(main.class).setup();
  }

  public main activity()
  {
    return controller.get();
  }

  /** Runs the main looper for the given time, a frame at a time. */
  public void frames(long ms)
  {
    for (long t = 0; t < ms; t += FRAME_MS) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
      if (printChanges && (GameState.screenId != shownScreen || GameState.scene != shownScene)) {
        shownScreen = GameState.screenId;
        shownScene = GameState.scene;
        System.out.println("screen " + shownScreen + ", scene " + shownScene);
      }
    }
  }

  public void tap(float x, float y)
  {
    touch(MotionEvent.ACTION_DOWN, x, y);
    frames(50);
    touch(MotionEvent.ACTION_UP, x, y);
    frames(50);
  }

  public void drag(float x1, float y1, float x2, float y2)
  {
    touch(MotionEvent.ACTION_DOWN, x1, y1);
    frames(50);
    for (int i = 1; i <= 4; i++) {
      touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
      frames(FRAME_MS * 2);
    }
    touch(MotionEvent.ACTION_UP, x2, y2);
    frames(50);
  }

  public void back()
  {
    activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    frames(50);
  }

  /** Sends a touch in game coordinates, turned into the screen's pixels as a finger gives them. */
  public void touch(int action, float x, float y)
  {
    DisplayMetrics dm = activity().getResources().getDisplayMetrics();
    long now = SystemClock.uptimeMillis();
    MotionEvent ev = MotionEvent.obtain(now, now, action, x * dm.widthPixels / 480f, y * dm.heightPixels / 800f, 0);
    activity().dispatchTouchEvent(ev);
    ev.recycle();
  }
}
