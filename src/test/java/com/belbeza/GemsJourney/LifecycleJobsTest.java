package com.belbeza.GemsJourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.MoreGames.API.MoreGames;
import com.MoreGames.API.StatReporter;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.HeatGauge;
import com.belbeza.GemsJourney.board.Sprite;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.utils.AudioUtils;
import com.yuihk.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Jobs 13-15 of the guide: saved progress across a restart, the idle prompt after a win, and the
 * banner, the activity's pause and resume and the more-games screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class LifecycleJobsTest
{
  private Player player;

  /** Starts the app and waits on the title until the main menu shows. */
  private void toMenu()
  {
    player = new Player();
    player.frames(3500);
    assertEquals(3, GameState.screenId);
  }

  /** Goes from the main menu through the world map to a world's level map. */
  private void toLevelMap(int world)
  {
    player.tap(240, 400);
    player.frames(800);
    player.tap(240, 170 + 130 * world);
    player.frames(800);
    assertEquals(5, GameState.screenId);
  }

  /** Starts a level from the level map as its buttons do, and taps its intro away. */
  private void startLevel(int level)
  {
    GameState.random.setSeed(GameState.world * 40 + level);
    GameState.level = level;
    GameHelper.setTimerValue(6);
    player.frames(2500);
    assertEquals(5, GameState.scene);
    player.tap(240, 400);
    player.frames(1500);
    assertEquals(6, GameState.scene);
  }

  /** Leaves the app in the background for a while. */
  private void away(Duration time)
  {
    player.controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(time);
    player.controller.restart().resume();
  }

  private AdView banner()
  {
    ViewGroup content = player.activity().findViewById(android.R.id.content);
    for (int i = 0; i < content.getChildCount(); i++)
      if (content.getChildAt(i) instanceof AdView)
        return (AdView) content.getChildAt(i);
    return null;
  }

  /** Plain gem kind of a settled, movable cell, or -1. */
  private static int kind(int r, int c)
  {
    int k = Board.tileTypeAt(r, c, true, true);
    return Sprite.isBasicGem(k) && Board.tiles[r][c].state == 3 ? k : -1;
  }

  /** Whether kind k put at (r, c), coming from (fr, fc), lines up three. */
  private static boolean lines(int r, int c, int k, int fr, int fc)
  {
    int[][] dirs = {{0, 1}, {1, 0}};
    for (int[] d : dirs) {
      int n = 1;
      for (int s = -1; s <= 1; s += 2)
        for (int i = 1; ; i++) {
          int rr = r + s * i * d[0], cc = c + s * i * d[1];
          if ((rr == fr && cc == fc) || kind(rr, cc) != k)
            break;
          n++;
        }
      if (n >= 3)
        return true;
    }
    return false;
  }

  /** Swaps that line gems up until the moves run out and the round ends. */
  private void playOut()
  {
    for (int t = 0; t < 500 && GameState.scene == 6; t++) {
      search:
      for (int r = Board.offsetX; r < Board.width && HeatGauge.getValue() > 0 && Board.isBoardIdle(); r++)
        for (int c = Board.offsetY; c < Board.height; c++)
          for (int d = 0; d < 2; d++) {
            int r2 = r + d, c2 = c + 1 - d, a = kind(r, c), b = kind(r2, c2);
            if (a >= 0 && b >= 0 && a != b && (lines(r2, c2, a, r, c) || lines(r, c, b, r2, c2))) {
              player.drag(Board.colToX(c), Board.rowToY(r), Board.colToX(c2), Board.rowToY(r2));
              break search;
            }
          }
      player.frames(200);
    }
  }

  @Test
  public void progressStarsAndSettingsSurviveARestart()
  {
    StatReporter.address = null;
    toMenu();
    assertNull(StatReporter.address);
    player.tap(360, 670);
    player.frames(500);
    // Levels 1-16 of world 1 won, as the result panel records them; level 20 is then open.
    GameState.world = 0;
    for (int i = 0; i < 16; i++)
      SaveData.recordScore(i, 200 + i, 1 + i % 3);
    player.back();
    player.frames(800);
    assertTrue(player.activity().isFinishing());

    // The engine's switch is set on, as a new engine has it, so only the load can turn it off.
    Engine.audio.setSoundEnabled(true);
    player = new Player();
    player.frames(100);
    assertFalse(SaveData.soundOn);
    assertFalse(Engine.audio.b());
    assertTrue(SaveData.musicOn);
    assertEquals(16, SaveData.countPlayed(0));
    assertEquals(215, SaveData.getScore(0, 15));
    assertEquals(31, SaveData.totalStars(0));
    assertTrue(SaveData.isUnlocked(0, 19));
    assertEquals("http://www.stats.example/w/BasCount/cust1?pd=com.belbeza.GemsJourney", StatReporter.address);

    StatReporter.address = null;
    player.frames(3500);
    player.back();
    player.frames(800);
    assertTrue("the back key exits after a restart too", player.activity().isFinishing());
    player = new Player();
    player.frames(100);
    assertNull("the milestone is reported once", StatReporter.address);
  }

  @Test
  public void idlePromptOnAWinPastLevelThirtyAfterHalfAnHour()
  {
    toMenu();
    away(Duration.ofMinutes(31));
    toLevelMap(2);
    startLevel(34);
    playOut();
    assertEquals(13, GameState.scene);
    // The middle button, 201, rates the app on its market page; then the result follows.
    player.tap(240, 483);
    player.frames(500);
    Intent market = shadowOf(player.activity()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market://details?id=com.belbeza.GemsJourney", market.getDataString());
    assertEquals("the result follows", 7, GameState.scene);
    assertTrue(Board.stage > 0);
    assertEquals(Board.score, SaveData.getScore(2, 34));
  }

  @Test
  public void bannerPauseResumeAndMoreGames()
  {
    toMenu();
    AdView banner = banner();
    assertSame("the banner request was answered", banner, GameController.moreGames.lastAd);
    player.activity().onReceiveAd(banner);
    player.frames(100);
    assertEquals("the menu shows the banner", View.VISIBLE, banner.getVisibility());

    GameController.showMoreGames();
    player.frames(100);
    assertEquals(MoreGames.class.getName(),
        shadowOf(player.activity()).getNextStartedActivity().getComponent().getClassName());
    assertEquals(View.GONE, banner.getVisibility());
    player.controller.pause().stop();
    assertTrue(AudioUtils.paused);
    assertTrue(banner.paused);
    player.controller.restart().resume();
    player.frames(100);
    assertFalse(AudioUtils.paused);
    assertFalse(banner.paused);
    assertEquals("the banner returns on resume", View.VISIBLE, banner.getVisibility());

    toLevelMap(0);
    assertEquals("the level map hides the banner", View.GONE, banner.getVisibility());

    // A timed level: the clock stands still while the activity is paused.
    startLevel(6);
    assertEquals(2, Board.gameMode);
    player.frames(1000);
    long before = CountdownClock.getRemaining();
    away(Duration.ofMinutes(1));
    player.frames(500);
    long after = CountdownClock.getRemaining();
    assertTrue(after < before);
    assertTrue("paused time is not charged: " + (before - after), before - after < 1500);
  }
}
