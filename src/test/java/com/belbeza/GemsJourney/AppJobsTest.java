/*
 * Drives the app from a fresh activity through Player, a screen at a time, and checks
 * GameState.screenId (2 title, 3 menu, 4 world map, 5 level map, 6 level), the save files and the
 * intents started. Each test builds its own Player and waits in fixed frame runs between inputs.
 */
package com.belbeza.GemsJourney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The start, the title, the main menu, the world map and the level map, played from the activity
 * with taps, swipes and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class AppJobsTest
{
  // Assigned at the start of each test.
  private Player player;

  /** Taps a button and waits for its countdown and the screen's fade. */
  private void tap(float x, float y)
  {
    player.tap(x, y);
    // At 16 ms a frame, 800 ms runs 50 frames.
    player.frames(800);
  }

  private byte[] file(String name) throws Exception
  {
    // The save files live in the activity's private files directory.
    return Files.readAllBytes(new File(player.activity().getFilesDir(), name).toPath());
  }

  @Test
  public void startWritesDefaultSaveFilesAndFadesInTheTitle() throws Exception
  {
    player = new Player();
    player.frames(100);
    byte[] config = file("Config.ini");
    assertEquals(27, config.length);
    // Version 1001, then sound, music and hints on.
    assertArrayEquals(new byte[] {(byte) 0xE9, 3, 0, 0, 1, 1, 1}, java.util.Arrays.copyOf(config, 7));
    // A fresh level file is 2400 bytes, all zero.
    assertArrayEquals(new byte[2400], file("Level.ini"));
    assertEquals(2, GameState.screenId);
    assertTrue("the title saw its fade-in begin", GameState.introPlayed);
    // A further 400 ms is enough for the title's fade to report complete.
    player.frames(400);
    assertTrue(GameState.fadeComplete);
  }

  @Test
  public void titleGivesWayToTheMenuAfterThreeSeconds()
  {
    player = new Player();
    // At 2900 ms the title still shows; by 3200 ms the menu has replaced it.
    player.frames(2900);
    assertEquals(2, GameState.screenId);
    player.frames(300);
    assertEquals(3, GameState.screenId);
  }

  @Test
  public void mainMenuButtonsAndBackKey() throws Exception
  {
    player = new Player();
    player.toMenu();
    tap(240, 520);
    Intent rate = shadowOf(player.activity()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=com.belbeza.GemsJourney", rate.getDataString());

    // Sound at (360, 670) is tapped once and ends off. Music at (430, 670) is tapped twice and
    // ends on again.
    tap(360, 670);
    assertFalse(Engine.audio.b());
    assertFalse(SaveData.soundOn);
    tap(430, 670);
    assertFalse(Engine.audio.a());
    tap(430, 670);
    assertTrue(Engine.audio.a());
    assertTrue(SaveData.musicOn);

    tap(240, 400);
    assertEquals(4, GameState.screenId);
    player.back();
    player.frames(800);
    assertEquals(3, GameState.screenId);

    // Back on the main menu finishes the activity and writes Config.ini; offsets 4 and 5 hold
    // sound and music, as in the default bytes above.
    player.back();
    player.frames(800);
    assertTrue(player.activity().isFinishing());
    byte[] config = file("Config.ini");
    assertEquals("sound saved off", 0, config[4]);
    assertEquals("music saved on", 1, config[5]);
  }

  @Test
  public void worldButtonOpensItsLevelMapAndBackReturnsToTheMenu()
  {
    player = new Player();
    player.toMenu();
    tap(240, 400);
    assertEquals(4, GameState.screenId);
    // The third row sits at y 170 + 130 × 2 = 430, so world index 2 opens.
    tap(240, 430);
    assertEquals(5, GameState.screenId);
    assertEquals(2, GameState.world);
    player.back();
    player.frames(800);
    assertEquals(4, GameState.screenId);
    player.back();
    player.frames(800);
    assertEquals(3, GameState.screenId);
  }

  @Test
  public void levelMapPagesLockedLevelsAndTheFreeLimit()
  {
    player = new Player();
    player.toMenu();
    tap(240, 400);
    tap(240, 170);
    assertEquals(5, GameState.screenId);
    assertEquals(0, GameState.world);
    // (380, 680) on the level map returns to the world map.
    tap(380, 680);
    assertEquals("the header button", 4, GameState.screenId);
    tap(240, 170);
    player.back();
    player.frames(800);
    assertEquals("the back key", 4, GameState.screenId);
    tap(240, 170);

    // Levels 1-20 played: 21-24 are open, 25 is the fifth unplayed one and stays locked.
    for (int i = 0; i < 20; i++)
      SaveData.recordScore(i, 100, 1);
    // A swipe to the left turns to the second page, levels 21-40.
    player.drag(420, 400, 60, 400);
    player.frames(1000);
    // On page two, (90, 280) is column 0 and row 1, which is index 24, level 25.
    tap(90, 280);
    assertEquals("a locked level does nothing", 5, GameState.screenId);
    // (390, 180) is column 3 and row 0, which is index 20 + 3 = 23, level 24; GameState.level
    // counts from zero.
    tap(390, 180);
    assertEquals(6, GameState.screenId);
    assertEquals(23, GameState.level);
  }
}
