package com.belbeza.GemsJourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

  /** Runs frames until done holds, for 16 s at the most. */
  public void until(BooleanSupplier done)
  {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
      frames(FRAME_MS);
    assertTrue(done.getAsBoolean());
  }

  /** Waits on the title until the main menu shows. */
  public void toMenu()
  {
    frames(3500);
    assertEquals(3, GameState.screenId);
  }

  /**
   * Starts a level behind the free version's limit: records the world's earlier levels as won, as
   * a player's progress would, so that the level map's rule opens it; then opens the world's level
   * map as the world map does, turns to the level's page and taps the level, and waits for its intro.
   */
  public void startLevel(int world, int level)
  {
    GameState.world = world;
    for (int i = 0; i < level; i++)
      if (SaveData.getCurrentScore(i) == 0)
        SaveData.recordScore(i, 100, 1);
    assertTrue(SaveData.isUnlocked(world, level));
    if (GameState.screenId != 5) {
      GameHelper.setNextScreen(5);
      until(() -> GameState.screenId == 5);
      frames(500);
    }
    // The map opens on the page of the level last played.
    if ((GameState.level >= 20) != (level >= 20)) {
      float from = level >= 20 ? 420 : 60;
      drag(from, 400, 480 - from, 400);
      frames(1000);
    }
    tap(90 + level % 4 * 100, 180 + level % 20 / 4 * 100);
    until(() -> GameState.screenId == 6 && GameState.scene == 5);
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
