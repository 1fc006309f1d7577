package com.belbeza.GemsJourney;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.HeatGauge;
import com.belbeza.GemsJourney.save.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start: creates the activity {@code main} under Robolectric, runs its frames and plays a
 * script of player input given by the system property {@code script}. Script lines, in the
 * game's 480x800 coordinates: {@code wait MS}, {@code tap X Y}, {@code drag X1 Y1 X2 Y2},
 * {@code back}, {@code state}, {@code png FILE}; {@code #} starts a comment. Each screen and scene
 * change is printed as it happens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class Launcher
{
  private static final long FRAME_MS = 16;
  private ActivityController<main> controller;
  private int shownScreen = -1;
  private int shownScene = -1;

  @Test
  public void play() throws Exception
  {
    List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "examples/first-move.txt")));
    controller = Robolectric.buildActivity(main.class).setup();
    for (String raw : lines) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      System.out.println("> " + line);
      String[] w = line.split("\\s+");
      switch (w[0]) {
        case "wait":
          frames(Long.parseLong(w[1]));
          break;
        case "tap":
          touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
          frames(50);
          touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
          frames(50);
          break;
        case "drag":
          touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
          frames(50);
          for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 4, f(w[2]) + (f(w[4]) - f(w[2])) * i / 4);
            frames(FRAME_MS * 2);
          }
          touch(MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
          frames(50);
          break;
        case "back":
          controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
          controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
          frames(50);
          break;
        case "state":
          System.out.println(state());
          break;
        case "png":
          try (FileOutputStream out = new FileOutputStream(w[1])) {
            com.rabbit.gbd.c_2.f.frame().compress(Bitmap.CompressFormat.PNG, 100, out);
          }
          System.out.println("saved " + w[1]);
          break;
        default:
          throw new IllegalArgumentException("unknown script line: " + line);
      }
      if (controller.get().isFinishing()) {
        System.out.println("the activity finished");
        break;
      }
    }
  }

  private static float f(String s)
  {
    return Float.parseFloat(s);
  }

  /** Runs the main looper for the given time, a frame at a time, printing screen and scene changes. */
  private void frames(long ms)
  {
    for (long t = 0; t < ms; t += FRAME_MS) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
      if (GameState.screenId != shownScreen || GameState.scene != shownScene) {
        shownScreen = GameState.screenId;
        shownScene = GameState.scene;
        System.out.println("screen " + shownScreen + ", scene " + shownScene);
      }
    }
  }

  /** Sends a touch in game coordinates, turned into the screen's pixels as a finger gives them. */
  private void touch(int action, float x, float y)
  {
    android.util.DisplayMetrics dm = controller.get().getResources().getDisplayMetrics();
    long now = SystemClock.uptimeMillis();
    MotionEvent ev = MotionEvent.obtain(now, now, action, x * dm.widthPixels / 480f, y * dm.heightPixels / 800f, 0);
    controller.get().dispatchTouchEvent(ev);
    ev.recycle();
  }

  private String state()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("screen ").append(GameState.screenId).append(" scene ").append(GameState.scene)
      .append(" world ").append(GameState.world + 1).append(" level ").append(GameState.level + 1)
      .append(" score ").append(Board.score).append(" stars ").append(Board.stage);
    if (Board.gameMode == 2)
      sb.append(" time ").append(CountdownClock.getRemaining() / 1000).append('s');
    else
      sb.append(" moves ").append(HeatGauge.getValue());
    if (Board.tiles != null) {
      sb.append("\ngems:");
      for (int r = 0; r < Board.tiles.length && r < 10; r++) {
        sb.append("\n  ");
        for (int c = 0; c < Board.tiles[r].length; c++)
          sb.append(Board.tiles[r][c] == null ? '.' : Character.forDigit(Board.tiles[r][c].kind, 36));
      }
    }
    return sb.toString();
  }
}
