package com.belbeza.GemsJourney.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.Player;
import com.belbeza.GemsJourney.game.GameHelper;
import com.rabbit.gbd.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlocking, recorded scores, the two save files and the screen switch, on the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class SaveRulesTest
{
  private Player player;

  @Before
  public void start()
  {
    player = new Player();
  }

  /** The audio switches outlive the app here; later tests start with both on, as a new install. */
  @After
  public void soundBackOn()
  {
    Engine.audio.setSoundEnabled(true);
    Engine.audio.setMusicEnabled(true);
  }

  @Test
  public void aWorldOpensItsPlayedLevelsAndAtMostFourUnplayedOnes()
  {
    assertEquals("1111000000", open(2));
    GameState.world = 2;
    SaveData.recordScore(0, 500, 1);
    assertEquals("1111100000", open(2));
    SaveData.recordScore(7, 300, 2);
    assertEquals("1111100100", open(2));
    assertEquals("1111000000", open(3));
    assertFalse(SaveData.isUnlocked(2, 40));
  }

  @Test
  public void recordScoreKeepsTheLastScoreAndTheBestScoreAndStars()
  {
    GameState.world = 1;
    SaveData.recordScore(5, 300, 2);
    SaveData.recordScore(5, 120, 1);
    assertEquals(120, SaveData.getCurrentScore(5));
    assertEquals(300, SaveData.bestScores1[5]);
    assertEquals(2, SaveData.getCurrentStars(5));
    SaveData.recordScore(5, 500, 3);
    assertEquals(500, SaveData.bestScores1[5]);
    assertEquals(3, SaveData.getCurrentStars(5));
    GameState.world = 0;
    assertEquals(0, SaveData.getCurrentScore(5));
  }

  @Test
  public void bothFilesRoundTrip()
  {
    SaveData.soundOn = false;
    SaveData.musicOn = false;
    SaveData.hintOn = false;
    SaveData.setCoins(42);
    GameState.world = 3;
    SaveData.recordScore(39, 12345, 3);
    GameState.world = 0;
    SaveData.recordScore(0, 77, 1);
    SaveData.save();
    assertEquals(27, file("Config.ini").length());
    assertEquals(2400, file("Level.ini").length());

    SaveData.load();
    assertFalse(SaveData.soundOn);
    assertFalse(SaveData.musicOn);
    assertFalse(SaveData.hintOn);
    assertEquals(42, SaveData.coins);
    assertFalse(Engine.audio.b());
    assertFalse(Engine.audio.a());
    assertEquals(77, SaveData.getCurrentScore(0));
    assertEquals(1, SaveData.getCurrentStars(0));
    GameState.world = 3;
    assertEquals(12345, SaveData.getCurrentScore(39));
    assertEquals(12345, SaveData.bestScores3[39]);
    assertEquals(3, SaveData.getCurrentStars(39));
  }

  @Test
  public void aMissingOrShortFileGivesTheDefaults() throws IOException
  {
    // The first start found no files and wrote the defaults.
    assertEquals(27, file("Config.ini").length());
    assertEquals(2400, file("Level.ini").length());
    assertTrue(SaveData.soundOn);
    assertEquals(0, SaveData.countPlayed(0));

    GameState.world = 0;
    SaveData.recordScore(0, 500, 2);
    SaveData.soundOn = false;
    SaveData.save();
    new FileOutputStream(file("Config.ini")).close();
    new FileOutputStream(file("Level.ini")).close();
    SaveData.load();
    assertTrue(SaveData.soundOn);
    assertEquals(1001, SaveData.version);
    assertEquals(0, SaveData.getCurrentScore(0));
  }

  @Test
  public void aScreenRequestFadesOutBeforeTheSwitchAndScreen9SavesAndExitsOnce()
  {
    GameController.gameState.switchTo(3);
    player.frames(100);
    GameHelper.setTimerValue(5);
    player.frames(Player.FRAME_MS);
    assertEquals(3, GameState.screenId);
    assertTrue(GameState.fading);
    player.frames(500);
    assertEquals(5, GameState.screenId);

    GameState.world = 0;
    SaveData.recordScore(2, 900, 3);
    GameHelper.setTimerValue(9);
    player.frames(500);
    assertEquals(9, GameState.screenId);
    assertTrue(player.activity().isFinishing());
    SaveData.load();
    assertEquals(900, SaveData.getCurrentScore(2));
    assertTrue(file("Config.ini").delete());
    assertTrue(file("Level.ini").delete());
    // Frames the engine may still run after the exit save nothing again.
    GameController.gameState.render();
    GameController.gameState.render();
    assertFalse(file("Level.ini").exists());
  }

  /** The open levels 0 to 9 of a world, 1 open and 0 locked. */
  private static String open(int world)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 10; i++)
      sb.append(SaveData.isUnlocked(world, i) ? '1' : '0');
    return sb.toString();
  }

  private File file(String name)
  {
    return player.activity().getFileStreamPath(name);
  }
}
