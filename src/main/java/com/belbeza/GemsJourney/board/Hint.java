/*
 * Keeps one hint target at a time in shared static state. Each update advances the wobble values,
 * runs autoSelect while autoPlay is set, and then fades the active target. pickCandidate looks for
 * a flagged cell and hands a neighbour to activate, which sets that cell's high bits so canTarget
 * refuses it from then on. advance lowers the tile's brightness as progress rises and clears the
 * tile when progress reaches 1. drawTarget and isNotTarget report whether a cell is the current
 * target.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.rabbit.gbd.c_2;

/*
* Picks a tile next to a flagged cell, fades it out and then clears it.
*/
public class Hint{
    Board board;
    public static float phase;
    public static float offset;
    public static float scale;
    public static float shade;
    private static boolean autoPlay;
    private static boolean active;
    private static float progress;
    /**
     * Both are -1 after reset, so no cell compares equal to the target then.
     */
    private static int targetRow;
    private static int targetCol;

    public Hint(Board board){
        this.board = board;
    }

    public static void reset(){
        active = false;
        progress = 0.0F;
        targetRow = -1;
        targetCol = -1;
    }

    public static void setAutoPlay(boolean state){
        autoPlay = state;
    }

    public static boolean isNotTarget(int row, int col){
        return !active || targetRow != row || targetCol != col;
    }

    private void advance(){
        // The target tile can be gone before the fade ends; in that case the hint just stops.
        if (Board.tiles[targetRow][targetCol] == null) {
            reset();
        } else {
            float step = GameHelper.frameScaled(0.02F);
            // Progress moves toward 1 by at most frameScaled(0.02) per frame, which is 50 frames
            // if that returns 0.02, and brightness falls from 1 to 0 in step with it.
            progress = (float) ((double) progress + GameHelper.moveTowardLimited(progress, 1.0, step));
            Board.tiles[targetRow][targetCol].brightness = 1.0F - progress;
            if (progress == 1.0F) {
                board.clearTile(targetRow, targetCol);
                reset();
            }
        }
    }

    private void animateWobble(){
        phase = phase + 0.002F;

        // Offset is a triangle wave of phase with period 0.2, which is 100 calls. Phase 0 gives
        // offset 0.1, scale 1.1 and shade 1.0; phase 0.05 gives 0.05, 1.05 and 1.05; phase 0.1
        // gives 0, 1.0 and 1.1. So scale and shade move in opposite directions between 1.0 and
        // 1.1.
        offset = Math.abs(phase % 0.2F - 0.1F);
        scale = offset + 1.0F;
        shade = 0.1F - offset + 1.0F;
    }

    public boolean drawTarget(int row, int col, int zOrder){
        // Only the stored target cell matches. It is passed to c_2.f.a along with progress and the
        // wobble scale and shade, and true is returned.
        if (row == targetRow && col == targetCol) {

            int colX = Board.colToX(targetCol);
            int rowY = Board.rowToY(targetRow);

            c_2.f.a(715, colX, rowY, zOrder, 1.0F, 1.0F, 1.0F, progress, scale, shade, 0.0F, false, false);
            return true;
        }
        return false;
    }

    public boolean canTarget(int row, int col){
        // Bounds start at 0, not at Board.offsetX. Cells with any high bits set are refused, and
        // that includes a cell already picked by activate.
        if (row >= 0 && row < Board.width && col >= 0 && col < Board.height) {
            if (BoardGrid.getHighBits(row, col) != 0) {
                return false;
            }
            return Board.tiles[row][col] != null && !Sprite.isFlashGem(Board.tiles[row][col].kind) && Board.tiles[row][col].state == 3;
        }
        return false;
    }

    /**
     * Attempts to auto-select a hint tile.
     * - Only runs when board is idle and no hint is currently active
     * - Disables autoPlay after one attempt
     * - Falls back to reset() if no valid target is found
     */
    public void autoSelect(){
        if (active) {
            return;
        }
        if (!Board.isBoardIdle()) {
            return;
        }
        autoPlay = false; // runs once until setAutoPlay is called again
        if (!pickCandidate()) {
            reset();
        }
    }

    /**
     * Activates the hint system for the given tile.
     * @param row grid row of the tile
     * @param col grid column of the tile
     */

    public void activate(int row, int col) {
        Board.scheduleClear(row, col, 1000);
        BoardGrid.setHighBits(row, col, 0x04000000);
        active = true;
        targetRow = row;
        targetCol = col;
        // Restarting progress at 0 makes advance begin the fade at full brightness.
        progress = 0.0F;
        SoundManager.queueSound(18);
    }

    public void update(){
        animateWobble();
        // autoSelect runs before advance, so a target it picks starts fading in the same update.
        if(autoPlay){
            autoSelect();
        }
        if(active) {
            advance();
        }
    }

    public boolean pickCandidate() {
        int i, j;

        int startRow = GameHelper.randomBelow(10);
        int startCol = GameHelper.randomBelow(8);

        // The 10 x 8 scan starts at a random cell and wraps around, so each cell in the window
        // from offsetX/offsetY is visited once, and the first success ends the search.
        for(i = 0; i < 10; ++i) {
            for(j = 0; j < 8; ++j) {
                int row = Board.offsetX + (i + startRow) % 10;
                int col = Board.offsetY + (j + startCol) % 8;
                if(BoardGrid.isFlagged(row, col)) {
                    // Neighbours are tried in the order up, down, left, right,
                    // starting at a random one; four failures end the search.
                    int tries = 0;
                    // Cases fall through, and cases 4 to 7 repeat the four directions so that
                    // every start gets four tries. Start 2 tries left, right, up and down, and the
                    // fourth failure (tries 4) moves on to the next cell. Start 0 reaches four
                    // failures at case 3.
                    switch(GameHelper.randomBelow(4)) {
                        case 0:
                            if(this.canTarget(row - 1, col)) {
                                this.activate(row - 1, col);
                                return true;
                            } else {
                                ++tries;
                            }
                        case 1:

                            if(this.canTarget(row + 1, col)) {
                                this.activate(row + 1, col);
                                return true;
                            } else {
                                ++tries;
                                if(tries >= 4) {
                                    continue;
                                }
                            }
                        case 2:

                            if(this.canTarget(row, col - 1)) {
                                this.activate(row, col - 1);
                                return true;
                            } else {
                                ++tries;
                                if(tries >= 4) {
                                    continue;
                                }
                            }
                        case 3:

                            if(this.canTarget(row, col + 1)) {
                                this.activate(row, col + 1);
                                return true;
                            } else {
                                ++tries;
                                if(tries >= 4) {
                                    continue;
                                }
                            }
                        case 4:

                            if(this.canTarget(row - 1, col)) {
                                activate(row - 1, col);
                                return true;
                            }else{
                                ++tries;
                                if (tries >= 4) continue;
                            }
                        case 5:

                            if(this.canTarget(row + 1, col)) {
                                activate(row + 1, col);
                                return true;
                            }else{
                                ++tries;
                                if (tries >= 4) continue;
                            }
                        case 6:

                            if(this.canTarget(row, col - 1)) {
                                activate(row, col - 1);
                                return true;
                            } else {
                              ++tries;
                                if (tries >= 4) continue;
                            }
                        case 7:

                            if(this.canTarget(row, col + 1)) {
                                activate(row, col + 1);
                                return true;
                            }else{
                                ++tries;
                                if(tries >= 4) continue;
                            }
                        default:
                    }
                }
            }
        }
        return false;
    }
}
