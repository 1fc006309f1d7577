/*
 * Runs a phase machine. Phase 1 is idle and reloads the 96-tick delay. Phase 2 waits out the
 * delay, then spins the tiles while alpha falls to 0. Phase 3 spins while alpha rises to 1. Phase
 * 4 turns on to the next full turn and then returns to 1. startPhase moves phase 2 to 3 and any
 * other phase back to 1. While the phase is not 1, step clears the cascade, spawn and highlight
 * flags every frame.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;

/*
* Fades and spins the board tiles out and back in.
*/
public class Transition{
    public static boolean active;
    public static int phase;
    public static float alpha;
    public static float rotation;
    public static int timer;
    Board board;
    private int col;
    private int row;

    public Transition(Board board){
        this.board = board;
    }

    public void startPhase(){
        active = false;
        if(phase == 2){
            phase = 3;
        }else{
            phase = 1;
            alpha = 1.0F;
            rotation = 0.0F;
        }
    }

    public void step(){
        updatePhase();
        applyAlpha();
        if(phase != 1){
            Board.pendingCascade = false;
            Board.spawnReady = false;
            Board.highlightReady = false;
        }

        if(phase == 4){
            if(rotation % 360.0F == 0.0F){
                phase = 1;
            }
        }
    }

    /**
     * Updates the rotation and alpha (opacity) values based on current phase.
     */
    public void updatePhase(){
        switch(phase){
            case 1:
                timer = 96;
                break;
            case 2:
                if(timer > 0) {
                    timer -= GameHelper.framesToTicks(1);
                } else {
                    rotation += GameHelper.frameScaled(16.0F);
                    alpha -= GameHelper.frameScaled(0.02F);
                    if(alpha < 0.0F){
                        alpha = 0.0F;
                        GameController.records.addRecord(10, 0, 0);
                    }
                }
                break;
            case 3:
                rotation += GameHelper.frameScaled(16.0F);
                alpha += GameHelper.frameScaled(0.02F);
                if(alpha >= 1.0F){
                    alpha = 1.0F;
                    phase = 4;
                }
                break;
            case 4:
                alpha = 1.0F;
                // Rotation % 360 moves toward 360 by at most frameScaled(16). Starting from 700,
                // 340 becomes 356 (rotation 716) and then 360 (rotation 720), which step treats as
                // a full turn.
                rotation += GameHelper.moveTowardLimited(rotation % 360.0F,360.0, GameHelper.frameScaled(16.0F));
                break;
        }
    }

    /**
     * Applies current alpha and rotation values to all non-empty tiles
     * once the phase has left 1 and the timer has run out.
     */
    public void applyAlpha(){
        if(phase != 1 && timer <= 0) {
            for (row = Board.offsetX; row < Board.width; row++) {
                for (col = Board.offsetY; col < Board.height; col++) {
                    if (Board.tiles[row][col] != null) {
                        // Alpha is written into each tile's scale, so the tiles shrink to nothing
                        // in phase 2 and grow back in phase 3.
                        Board.tiles[row][col].scale = alpha;
                        Board.tiles[row][col].rotation = rotation;
                    }
                }
            }
        }
    }
}
