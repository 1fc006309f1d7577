package com.belbeza.GemsJourney;

import android.graphics.Bitmap;

import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.HeatGauge;
import com.belbeza.GemsJourney.save.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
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
  private Player player;

  @Test
  public void play() throws Exception
  {
    List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "examples/first-move.txt")));
    player = new Player();
    player.printChanges = true;
    for (String raw : lines) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      System.out.println("> " + line);
      String[] w = line.split("\\s+");
      switch (w[0]) {
        case "wait":
          player.frames(Long.parseLong(w[1]));
          break;
        case "tap":
          player.tap(f(w[1]), f(w[2]));
          break;
        case "drag":
          player.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
          break;
        case "back":
          player.back();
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
      if (player.activity().isFinishing()) {
        System.out.println("the activity finished");
        break;
      }
    }
  }

  private static float f(String s)
  {
    return Float.parseFloat(s);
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
