package com.belbeza.GemsJourney.save;

/**
 * Chooses the correct frame set based upon the current world and level.
 */
public class FrameSelector {
	
	/**
	 * Chooses the correct frame set based upon the current world and level.
	 * 
	 * @param level
	 *            Current level.
	 * @return Frame set to use.
	 */
	public static int[][] selectFrames(final int level) {
		int[][] frames = null;
		// Each world owns a block of 40 entries in Levels.frameSets. For example, level 5 in world
		// 2 reads entry 85. A level of 40 or more reaches the next world's block, and any other
		// world value uses world 0's block.
		switch (GameState.world) {
			case 0:
				frames = Levels.frameSets[level + 0 * 40];
				break;
	
			case 1:
				frames = Levels.frameSets[level + 1 * 40];
				break;
	
			case 2:
				frames = Levels.frameSets[level + 2 * 40];
				break;
	
			case 3:
				frames = Levels.frameSets[level + 3 * 40];
				break;
			default:
			    frames = Levels.frameSets[level];
			    break;
		}
	
		return frames;
	}
}
