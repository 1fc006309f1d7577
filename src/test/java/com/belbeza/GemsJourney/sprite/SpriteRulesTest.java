package com.belbeza.GemsJourney.sprite;

import static org.junit.Assert.assertEquals;

import com.belbeza.GemsJourney.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pooled sprites' animation, on the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class SpriteRulesTest
{
  @Test
  public void aSequenceShowsItsFirstFrameForAWholeFrameTime()
  {
    new Player();
    Sprite sprite = new Sprite();
    sprite.setFrames(new int[][] {{582, 583}});
    // Two frames of half a second each (0x8000 in 16.16), stepped a quarter second a tick.
    sprite.setSequenceData(new int[][] {{0, 0, 0, 0, 0, 0, 0x8000, 2}});
    sprite.spawn(240, 400, 0);
    sprite.update(0.25f);
    assertEquals(582, sprite.frameImage);
    sprite.update(0.25f);
    assertEquals(583, sprite.frameImage);
  }
}
