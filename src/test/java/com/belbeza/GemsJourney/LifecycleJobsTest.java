package com.belbeza.GemsJourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.MoreGames.API.MoreGames;
import com.MoreGames.API.StatReporter;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.BoardPlay;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.HeatGauge;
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
 * Saved progress across a restart, the idle prompt after a win, and the banner, the activity's
 * pause and resume and the more-games screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class LifecycleJobsTest extends BoardPlay
{
  /** Goes from the main menu through the world map to a world's level map. */
  private void toLevelMap(int world)
  {
    player.tap(240, 400);
    player.frames(800);
    player.tap(240, 170 + 130 * world);
    player.frames(800);
    assertEquals(5, GameState.screenId);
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

  /** Swaps that line gems up until the moves run out and the round ends. */
  private void playOut()
  {
    for (int t = 0; t < 500 && GameState.scene == 6; t++) {
      if (HeatGauge.getValue() > 0 && Board.isBoardIdle())
        swap(findSwap(true));
      player.frames(200);
    }
  }

  @Test
  public void progressStarsAndSettingsSurviveARestart()
  {
    StatReporter.address = null;
    player = new Player();
    player.toMenu();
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
    player = new Player();
    player.toMenu();
    away(Duration.ofMinutes(31));
    play(2, 34);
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
    player = new Player();
    player.toMenu();
    AdView banner = banner();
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
    play(0, 6);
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
