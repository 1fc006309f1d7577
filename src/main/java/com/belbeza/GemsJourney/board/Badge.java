/*
 * Represents one entry shown by an EffectManager. While its count is positive, each update lets a
 * press spawn a floater of this entry's kind and then draws the entry at the owner's offset plus
 * its own. A press is ignored while EffectManager.activeFloater is set, so only one floater can
 * exist at a time. Kind 5 draws the count as digits; any other kind draws a sprite taken from the
 * owner.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.TouchInput;
import com.rabbit.gbd.c_2;

public class Badge {
    int kind;
    final EffectManager owner;
    int count;
    int offsetX;
    int offsetY;

    public Badge(EffectManager owner){
        this.owner = owner;
        // Kind -1 and count 0 keep update from doing anything until both are set.
        this.kind = -1;
        this.count = 0;
    }

    final void update(){
        if(this.count > 0){
            tryActivate();
            draw();
        }
    }

    private void tryActivate() {
        if (EffectManager.activeFloater == null) {
            if (this.count != 0) {
                if (TouchInput.isPressed()) {
                    int x = TouchInput.getPressX();
                    int y = TouchInput.getPressY();
                    if (c_2.f.a(x, y, 2, 2, 2, 2, 168, owner.offsetX + offsetX, owner.offsetY + offsetY)) {
                        // The floater starts at the press point, 60 units higher.
                        owner.spawnFloater(this.kind, x + 0, y - 60);
                    }
                }
            }
        }
    }

    private void draw(){
        // Kind 5 draws the counter; any other kind indexes owner.kindSprites, so it must be a
        // valid non-negative index whenever count is positive.
        switch(this.kind){
            case 5:
                c_2.f.c(772, owner.offsetX + offsetX + 32, owner.offsetY + offsetY, 5);
                c_2.f.c(773, owner.offsetX + offsetX + 0, owner.offsetY + offsetY, 5);
                c_2.f.c(EffectManager.iconIds[10], owner.offsetX + offsetX + 35, owner.offsetY + offsetY, 5);
                GameHelper.drawNumberAligned(count, owner.offsetX + offsetX + 55, owner.offsetY + offsetY, 13, 1, 5, EffectManager.iconIds, 5);
                break;
            default:
               c_2.f.a(this.owner.kindSprites[this.kind], this.owner.offsetX + offsetX, this.owner.offsetY + offsetY, 5, 1.0F, 1.0F, 1.0F, 1.0F, 0.8F, 0.8F, 0.0F, false, false);
        }

    }
}
