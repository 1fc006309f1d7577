/*
 * Each render moves the bars one slide step and then draws the top bar: it moves part of the
 * pending bonus into the displayed value, then draws that value, the score bar and the active
 * mode. Next it draws the bottom bar: the world and level numbers, the mode gauge, the button and
 * the effect manager. The bars' y values are handed to the score bar, gauges and effect manager
 * before they draw, so those follow the slide.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.Blinker;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

/*
* Renders the top and bottom panel bars and slides them in or out.
*/
public class Panel {
    Board board;
    /**
     * topY positions the top bar and bottomY the bottom bar.
     */
    private int topY;
    private int bottomY;
    private int speed;
    private int originX;

    public Panel(Board board){
        this.board = board;
        this.originX = 0;
        this.topY = 0;
        this.bottomY = 728;
        this.speed = 5;
    }

    /**
     * In scenes 7 and 8 the bars slide out to -100 and 828. In all other scenes they slide
     * back to 0 and 728, moving at most 5 per frame.
     */
    private void slide(){
        this.speed = 5;
        if(GameState.scene == 7){
            this.speed = 6;
        }
        if(GameState.scene == 8){
            this.speed = 6;
        }
        // Speed only selects the target. Both branches step by 5, so the value 6 only marks scenes
        // 7 and 8.
        if(this.speed == 5){
            this.topY += GameHelper.moveTowardLimited(this.topY, 0.0,5.0);
            this.bottomY += GameHelper.moveTowardLimited(this.bottomY, 728.0,5.0);
        }else{
            this.topY += GameHelper.moveTowardLimited(this.topY, -100.0,5.0);
            this.bottomY += GameHelper.moveTowardLimited(this.bottomY, 828.0,5.0);
        }
    }

    public void init(){
    }

    private void drawTop(){
        c_2.f.c(161, 240, this.topY, 4);
        c_2.f.c(163, 0, this.topY, 4);
        c_2.f.c(164, 480, this.topY, 4);
        transferBonus();
        c_2.f.c(205, 48, this.topY + 20, 4);
        GameHelper.drawNumberAligned(Board.scrollX, 48, this.topY + 40, 13, 1, 5, Ids.sparkleFrames, 4);
        board.scoreBar.setOrigin(this.originX, this.topY);
        board.scoreBar.draw();
        if(Board.activeMode != null){
            Board.activeMode.draw(368, this.topY + 30, 4);
        }
    }

    /**
     * Moves a step of the pending value (Board.scrollLeft) into the
     * displayed value (Board.scrollX).
     */

    private static void transferBonus(){
        // The same amount leaves scrollLeft and enters scrollX, so their sum stays fixed and the
        // shown value counts up to the full total over frames.
        int transferValue = GameHelper.scoreStep(0, Board.scrollLeft);
        Board.scrollX += transferValue;
        Board.scrollLeft -= transferValue;
    }

    private void drawBottom(){
        c_2.f.c(162, 240, this.bottomY, 4);
        int y = this.bottomY - 30;
        c_2.f.c(210, 50, y, 4);
        // Values are drawn one higher than stored, so 0 shows as 1.
        GameHelper.drawNumberAligned(GameState.world + 1, 90, y, 13, 1, 5, Ids.explosionFrames, 4);
        c_2.f.c(Ids.explosionFrames[10], 103, y, 4);
        GameHelper.drawNumberAligned(GameState.level + 1, 123, y, 13, 2, 5, Ids.explosionFrames, 4);
        drawMode();
        drawButton();
        drawSide();
    }

    private void drawMode(){
        // Mode 1 gets the heat gauge and mode 2 the countdown clock; other modes draw nothing
        // here.
        if(Board.gameMode == 1) {
            HeatGauge.setPosition(this.originX, this.bottomY);
            HeatGauge.tick();
        }
        if(Board.gameMode == 2) {
            CountdownClock.setPosition(this.originX, this.bottomY);
            CountdownClock.update();
        }
    }

    private void drawButton(){
        boolean isRunning = PhaseController.isRunning();
        // While a Highlight is active, the button is drawn as not running.
        if(Highlight.isActive()) isRunning = false;
        Blinker.drawPulsing(101, 516, 440, this.bottomY - 28, 4, isRunning);
    }

    private void drawSide(){
        board.effectManager.setOffset(this.originX, this.bottomY);
        board.effectManager.update();
    }

    public void render(){
        slide();
        drawTop();
        drawBottom();
    }
}
