/*
 * Draws an animated score bar with three stage markers and also holds static helpers that award
 * points to board tiles. Each draw sets a target from Board.score against Board.targetValues,
 * eases progress toward it and lifts Board.stage one step at a time as progress passes each
 * marker. Each step adds a type 29 record at that marker's x. setOrigin offsets all drawing, and
 * reset empties the bar. markTile, trySetTile and ignite touch only Board.tiles, so they work
 * without an instance.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.rabbit.gbd.Engine;

public class ScoreBar {

    Board board;
    public ScoreBar(Board owner){
        board = owner;
    }

    /**
     * Shown fill as a fraction of the bar top, carried between draws and eased toward target.
     */
    private float progress;

    /**
     * Score fraction clamped to 1, recomputed on every draw.
     */
    private float target;

    /**
     * Offsets added to the bar's x and y when drawing.
     */
    private int originX;

    private int originY;

    // Raises the tile's points to at least the given value and sets its source
    public static void markTile(int row, int col, int points, int source) {
    	if (row >= 0 && row < Board.width && col >= 0 && col < Board.height){
    		if(Board.tiles[row][col] != null){
                // Source is overwritten even when the points stay; off-board or null cells are
                // ignored.
                if (points > Board.tiles[row][col].points) 
                	Board.tiles[row][col].points = points;
                Board.tiles[row][col].source = source;
            }
    	}
	}

    /**
     * Arguments are (col, row) and index tiles[col][row], unlike markTile; the points are set to 30
     * outright, not raised.
     */
    public static boolean trySetTile(int type, int source, int mask, int col, int row) {
        if (col >= 0 && col < Board.width && row >= 0 && row < Board.height && Board.tiles[col][row] != null) {
            // The kind must equal type, and the phase must pass GameHelper.hasFlags for mask.
            // Otherwise nothing changes and false is returned.
            if (Board.tiles[col][row].kind == type && GameHelper.hasFlags(Board.tiles[col][row].phase, mask)) {
            	Board.tiles[col][row].points = 30;
            	Board.tiles[col][row].source = source;
            	return true;
            }
        }
		return false;
	}

 	/**
 	 * Sets the tile to 30 points and spreads its kind and source up to two cells each way. Cells
 	 * along the first index need flag 4, and cells along the second need flag 2. The cell two
 	 * steps away is tried only when the nearer one matched, so a miss at col-1 leaves col-2
 	 * untouched even if it matches. The centre tile must be non-null and in range.
 	 */
 	public static void ignite(int col, int row) {
    	Board.tiles[col][row].points = 30;
        int type = Board.tiles[col][row].kind;
        int source = Board.tiles[col][row].source;
        if (trySetTile(type, source, 4, col - 1, row)) {
            trySetTile(type, source, 4, col - 2, row);
        }
        if (trySetTile(type, source, 4, col + 1, row)) {
            trySetTile(type, source, 4, col + 2, row);
        }
        if (trySetTile(type, source, 2, col, row - 1)) {
            trySetTile(type, source, 2, col, row - 2);
        }
        if (trySetTile(type, source, 2, col, row + 1)) {
            trySetTile(type, source, 2, col, row + 2);
        }
    }

    /**
     * Empties the bar at once with no easing. Board.stage is not changed here.
     */
    public void reset() {
        originX = 0;
        originY = 0;
        progress = 0.0F;
        target = 0.0F;
    }

    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    public void draw() {
        // The top is 10% above the last stage, so targetValues[2] of 10000 puts its marker at 164 *
        // 10000 / 11000 = 149 px into the bar.
        float maxScoreTop = (float)Board.targetValues[2] * 1.1F;
        // With targetValues[2] at 10000 the top is 11000, so a score of 5500 gives 0.5.
        float fraction = (float)Board.score / maxScoreTop;
        float stage0Frac = (float)Board.targetValues[0] / maxScoreTop;
        float stage1Frac = (float)Board.targetValues[1] / maxScoreTop;
        float stage2Frac = (float)Board.targetValues[2] / maxScoreTop;
        int barStartX = 104 + originX;
        int stage0X = barStartX + (int)(164.0F * stage0Frac);
        int stage1X = barStartX + (int)(164.0F * stage1Frac);
        int stage2X = barStartX + (int)(164.0F * stage2Frac);
        target = fraction;
        if (target > 1.0F) {
            target = 1.0F;
        }
        // Stages below are compared with this eased value, not the raw score, so markers light as
        // the fill reaches them.
        progress = (float)((double)progress + GameHelper.moveTowardLimited(progress, target, 0.01F));
        GameHelper.drawFadingIcon(165, barStartX, 33 + originY, 5, progress);
        // Each check needs the previous stage, so stages pass in order. One draw can pass several
        // if progress already exceeds several fractions.
        if (progress >= stage0Frac && Board.stage == 0) {
            Board.stage = 1;
            GameController.records.addFullRecord(29, 0, 0, 0, stage0X, 12);
        }
        if (progress >= stage1Frac && Board.stage == 1) {
            Board.stage = 2;
            GameController.records.addFullRecord(29, 0, 0, 0, stage1X, 12);
        }
        if (progress >= stage2Frac && Board.stage == 2) {
            Board.stage = 3;
            GameController.records.addFullRecord(29, 0, 0, 0, stage2X, 12);
        }
        int iconY = 33 + originY;
        Engine.graphics.drawImage(209, stage0X, iconY, 5);
        Engine.graphics.drawImage(209, stage1X, iconY, 5);
        Engine.graphics.drawImage(209, stage2X, iconY, 5);
        int starY = iconY - 21;
        // Image 207 goes on every marker, and the switch then draws 208 over the reached ones.
        Engine.graphics.drawImage(207, stage0X, starY, 5);
        Engine.graphics.drawImage(207, stage1X, starY, 5);
        Engine.graphics.drawImage(207, stage2X, starY, 5);
        // Falls through so every reached stage gets its star
        switch(Board.stage) {
            case 3:
                Engine.graphics.drawImage(208, stage2X, starY, 5);
            case 2:
                Engine.graphics.drawImage(208, stage1X, starY, 5);
            case 1:
                Engine.graphics.drawImage(208, stage0X, starY, 5);
            case 0:
            default:
                break;
        }
    }
}
