/*
 * Checks the save rules through the static SaveData and GameState, with a Player started for each
 * test: which levels a world opens, how recordScore keeps the last and best results, and what load
 * gives when the save files are empty. recordScore takes no world argument and files each result
 * under GameState.world, so each test sets that first.
 */
package com.belbeza.GemsJourney.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlocking, recorded scores and the two save files, on the app as it starts.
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

  @Test
  public void aWorldOpensItsPlayedLevelsAndAtMostFourUnplayedOnes()
  {
    // With nothing played, world 2 opens levels 0 to 3.
    assertEquals("1111000000", open(2));
    GameState.world = 2;
    SaveData.recordScore(0, 500, 1);
    // Level 0 is now played, so its four unplayed open levels are 1 to 4.
    assertEquals("1111100000", open(2));
    SaveData.recordScore(7, 300, 2);
    // Level 7 stays open once played, beside 0 and 1 to 4.
    assertEquals("1111100100", open(2));
    assertEquals("1111000000", open(3));
    // Index 40 is past the 40 levels of a world.
    assertFalse(SaveData.isUnlocked(2, 40));
  }

  @Test
  public void recordScoreKeepsTheLastScoreAndTheBestScoreAndStars()
  {
    GameState.world = 1;
    SaveData.recordScore(5, 300, 2);
    // A lower second score replaces the current score but not the best score or the stars.
    SaveData.recordScore(5, 120, 1);
    assertEquals(120, SaveData.getCurrentScore(5));
    assertEquals(300, SaveData.bestScores1[5]);
    assertEquals(2, SaveData.getCurrentStars(5));
    SaveData.recordScore(5, 500, 3);
    assertEquals(500, SaveData.bestScores1[5]);
    assertEquals(3, SaveData.getCurrentStars(5));
    GameState.world = 0;
    // World 0 keeps its own entry for level 5.
    assertEquals(0, SaveData.getCurrentScore(5));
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
    // Emptying both files leaves load nothing to read, so sound, version and scores must come back
    // as defaults.
    new FileOutputStream(file("Config.ini")).close();
    new FileOutputStream(file("Level.ini")).close();
    SaveData.load();
    assertTrue(SaveData.soundOn);
    assertEquals(1001, SaveData.version);
    assertEquals(0, SaveData.getCurrentScore(0));
  }

  @Test
  public void savingStillWorksWhenTheAppTargetsAPlatformFrom24On()
  {
    // From 24 on the platform refuses files that every other app may read.
    player.activity().getApplicationInfo().targetSdkVersion = 24;
    GameState.world = 0;
    SaveData.recordScore(0, 500, 2);
    SaveData.save();
    SaveData.load();
    // The score survives a save and load round trip at this target.
    assertEquals(500, SaveData.getCurrentScore(0));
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
