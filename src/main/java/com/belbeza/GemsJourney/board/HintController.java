/*
 * Finds a swap that would form a match and highlights the pair by rocking both tiles, driven by
 * update once per tick. validateSelection resets everything while the board is busy, so timer
 * counts ticks of an idle board. At waitTicks (60), suggestMove searches through hasHint and
 * findHint; the first usable pair is selected through select, and record 40 is posted if none
 * exists. Once timer reaches maxTimer (300), animateSelection writes a triangle-wave rotation to
 * both tiles, and reset puts their rotation back to 0. isStuck, resetTimer and selectAndPrime let
 * other code query or shortcut this cycle.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;

public class HintController {
    private final float hintScale;
    private boolean blockedDown;
    private boolean blockedLeft;
    private boolean blockedRight;
    private boolean blockedUp;
    Board board;
    /**
     * True while a pair is selected. firstX to secondY hold the pair's indices, all set to −1 by
     * reset.
     */
    private boolean active;
    private int distDown;
    private int distLeft;
    private int distRight;
    private int distUp;
    private int farDown;
    private int farLeft;
    private int farRight;
    private int farUp;
    private int firstX;
    private int firstY;
    private boolean stripedDown;
    private boolean stripedLeft;
    private boolean stripedRight;
    private boolean stripedUp;
    /**
     * Tick at which the selected pair starts rocking; timer stops growing here.
     */
    private final int maxTimer = 300;
    /**
     * phase advances by speed each frame, and offset is the rotation written to both tiles.
     */
    private float offset;
    private float phase;
    private int secondX;
    private int secondY;
    private final float speed;
    private int timer;
    /**
     * Idle ticks before the move search runs.
     */
    private final int waitTicks = 60;

    public HintController(Board board) {
        this.hintScale = 32.0f;
        this.speed = 1.2f;
        this.board = board;
    }

    // Looks for a swap with a neighbour of (x, x2) that forms a match and selects it.
    private boolean findHint(int x, int x2) {
        boolean found = false;
        // Both skips are set, so a missing, off-board, special-A or stage-bit centre cell gives −1
        // and no hint. Neighbour types come from gemTypeAt, so only settled, non-special gems
        // count.
        int kind = Board.tileTypeAt(x, x2, true, true);
        boolean status = false;
        if (kind != -1) {
            boolean striped = this.isStriped(x, x2);
            // Each blocked flag takes isBlocked, which is true off the board or on a cell with
            // stage bits. A direction is usable only when its flag is false.
            this.blockedUp = this.isBlocked(x, x2 - 1);
            this.blockedDown = this.isBlocked(x, x2 + 1);
            this.blockedLeft = this.isBlocked(x - 1, x2);
            this.blockedRight = this.isBlocked(x + 1, x2);
            this.distUp = this.gemTypeAt(x, x2 - 1);
            this.distDown = this.gemTypeAt(x, x2 + 1);
            this.distLeft = this.gemTypeAt(x - 1, x2);
            this.distRight = this.gemTypeAt(x + 1, x2);
            this.farUp = this.gemTypeAt(x, x2 - 2);
            this.farDown = this.gemTypeAt(x, x2 + 2);
            this.farLeft = this.gemTypeAt(x - 2, x2);
            this.farRight = this.gemTypeAt(x + 2, x2);
            // Kind 8 pairs with any usable neighbour, tried in the order up, down, left, right,
            // whatever that neighbour's type.
            if (kind == 8) {
                if (this.distUp != -1 && !this.blockedUp) {
                    this.select(x, x2, x, x2 - 1);
                    return true;
                }
                if (this.distDown != -1 && !this.blockedDown) {
                    this.select(x, x2, x, x2 + 1);
                    return true;
                }
                if (this.distLeft != -1 && !this.blockedLeft) {
                    this.select(x, x2, x - 1, x2);
                    return true;
                }
                if (this.distRight != -1 && !this.blockedRight) {
                    this.select(x, x2, x + 1, x2);
                    return true;
                }
            }
            // Two neighbouring tiles that both pass isStriped are suggested together, again in
            // the order up, down, left, right.
            if (striped) {
                this.stripedUp = this.isStriped(x, x2 - 1);
                this.stripedDown = this.isStriped(x, x2 + 1);
                this.stripedLeft = this.isStriped(x - 1, x2);
                this.stripedRight = this.isStriped(x + 1, x2);
                if (this.distUp != -1 && !this.blockedUp && this.stripedUp) {
                    this.select(x, x2, x, x2 - 1);
                    return true;
                }
                if (this.distDown != -1 && !this.blockedDown && this.stripedDown) {
                    this.select(x, x2, x, x2 + 1);
                    return true;
                }
                if (this.distLeft != -1 && !this.blockedLeft && this.stripedLeft) {
                    this.select(x, x2, x - 1, x2);
                    return true;
                }
                if (this.distRight != -1 && !this.blockedRight && this.stripedRight) {
                    this.select(x, x2, x + 1, x2);
                    return true;
                }
            }
            // Cross patterns compare the neighbours with each other, not with the tile's own kind.
            // If up, down and left all hold type 2, moving left's gem into the centre puts it
            // between up and down, a vertical three, so the left swap is selected.
            if (this.distUp != -1 && this.distUp == this.distDown && this.distUp == this.distLeft && !this.blockedLeft) {
                this.select(x, x2, x - 1, x2);
                found = true;
            } else if (this.distUp != -1 && this.distUp == this.distDown && this.distUp == this.distRight && !this.blockedRight) {
                this.select(x, x2, x + 1, x2);
                found = true;
            } else if (this.distLeft != -1 && this.distLeft == this.distRight && this.distLeft == this.distUp && !this.blockedUp) {
                this.select(x, x2, x, x2 - 1);
                found = true;
            } else if (this.distLeft != -1 && this.distLeft == this.distRight && this.distLeft == this.distDown && !this.blockedDown) {
                this.select(x, x2, x, x2 + 1);
                found = true;
            } else {
                // Line-of-two patterns: up and the cell two above share a type, so bringing that
                // type into the centre from down, left or right makes three in a line. For
                // example, far up 4, up 4 and right 4 select the right swap. The other three
                // directions follow the same shape.
                if (this.distUp == this.farUp && this.distUp != -1) {
                    if (this.distUp == this.distDown && !this.blockedDown) {
                        this.select(x, x2, x, x2 + 1);
                        return true;
                    }
                    if (this.distUp == this.distLeft && !this.blockedLeft) {
                        this.select(x, x2, x - 1, x2);
                        return true;
                    }
                    if (this.distUp == this.distRight && !this.blockedRight) {
                        this.select(x, x2, x + 1, x2);
                        return true;
                    }
                }
                if (this.distDown == this.farDown && this.distDown != -1) {
                    if (this.distDown == this.distUp && !this.blockedUp) {
                        this.select(x, x2, x, x2 - 1);
                        return true;
                    }
                    if (this.distDown == this.distLeft && !this.blockedLeft) {
                        this.select(x, x2, x - 1, x2);
                        return true;
                    }
                    if (this.distDown == this.distRight && !this.blockedRight) {
                        this.select(x, x2, x + 1, x2);
                        return true;
                    }
                }
                if (this.distLeft == this.farLeft && this.distLeft != -1) {
                    if (this.distLeft == this.distRight && !this.blockedRight) {
                        this.select(x, x2, x + 1, x2);
                        return true;
                    }
                    if (this.distLeft == this.distUp && !this.blockedUp) {
                        this.select(x, x2, x, x2 - 1);
                        return true;
                    }
                    if (this.distLeft == this.distDown && !this.blockedDown) {
                        this.select(x, x2, x, x2 + 1);
                        return true;
                    }
                }
                // This last case stores the result in found instead of returning; the effect is
                // the same.
                if (this.distRight == this.farRight && this.distRight != -1) {
                    if (this.distRight == this.distLeft && !this.blockedLeft) {
                        this.select(x, x2, x - 1, x2);
                        found = true;
                    } else if (this.distRight == this.distUp && !this.blockedUp) {
                        this.select(x, x2, x, x2 - 1);
                        found = true;
                    } else if (this.distRight == this.distDown && !this.blockedDown) {
                        this.select(x, x2, x, x2 + 1);
                        found = true;
                    }
                }
            }
            status = found;
        }
        return status;
    }

    /**
     * Bounds-checked because findHint passes neighbour coordinates that may be off the board. It
     * tests animType, not kind.
     */
    private boolean isStriped(int x, int x2) {
        if (x >= 0 && x < Board.width && x2 >= 0 && x2 < Board.height && Board.tiles[x][x2] != null && Sprite.isStripedGem(Board.tiles[x][x2].animType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns −1 unless the cell holds a non-special gem in state 3. tiles is indexed only after
     * tileTypeAt succeeded, which guarantees an in-range, non-null slot.
     */
    private int gemTypeAt(int x, int x2) {
        int kind = Board.tileTypeAt(x, x2, true, false);
        if (kind == -1 || Board.tiles[x][x2].state != 3 || Sprite.isSpecialGem(kind)) {
            return -1;
        }
        return kind;
    }

    /**
     * Any busy or ending condition triggers a reset, which also zeroes timer, so the 60 and 300
     * tick waits restart after every move or cascade. A reset clears active, so the slot checks
     * run only for a pair that passed the first test. They drop a pair whose tile vanished or
     * whose cell is not free.
     */
    private void validateSelection() {
        if (!Board.isBoardIdle() || !PhaseController.isRunning() || Transition.phase != 1 || PhaseController.gameEndAlarm || PhaseController.gameEndWarning || this.board.gridState.dirty) {
            this.reset();
        }
        if (this.active) {
            if (Board.tiles[this.firstX][this.firstY] == null) {
                this.reset();
            } else if (Board.tiles[this.secondX][this.secondY] == null) {
                this.reset();
            } else if (!BoardGrid.isFree(this.firstX, this.firstY)) {
                this.reset();
            } else if (!BoardGrid.isFree(this.secondX, this.secondY)) {
                this.reset();
            }
        }
    }

    /**
     * Short-circuit order matters here. hasHint runs only after a long enough idle wait, and when
     * it finds a move it selects it as a side effect, so record 40 is posted only when the search
     * fails. While no pair is held, this repeats every tick in scene 6.
     */
    private void suggestMove() {
        if (!this.active && this.timer >= this.waitTicks && !this.hasHint() && GameState.scene == 6) {
            GameController.records.addRecord(40, 0, 0);
        }
    }

    /**
     * Covers the 10 by 8 window once from a random start, wrapping like Board.findFreeType, so
     * repeated searches can suggest different moves. The first findHint success has already
     * selected its pair.
     */
    private boolean hasHint() {
        boolean found = false;
        int startX = GameHelper.randomBelow(10);
        int startY = GameHelper.randomBelow(8);
        int i = 0;
        while (i < 10) {
            int j = 0;
            while (j < 8) {
                if (this.findHint((i + startX) % 10 + Board.offsetX, (j + startY) % 8 + Board.offsetY)) {
                    return true;
                }
                ++j;
            }
            ++i;
        }
        return found;
    }

    /**
     * True when no pair is held and the search still finds no move once the timer has reached
     * 300. A stuck board asks for a reshuffle at 60 (suggestMove), which resets the timer, so this
     * holds only for a board that is not being reshuffled.
     */
    public boolean isStuck() {
        return !this.active && this.timer >= this.maxTimer && !this.hasHint();
    }

    /**
     * Runs only with a pair held and timer at its cap; from then on, rotation is written every
     * tick.
     */
    private void animateSelection() {
        if (this.active && this.timer >= this.maxTimer) {
            this.advancePhase();
            Board.tiles[this.firstX][this.firstY].rotation = this.offset;
            Board.tiles[this.secondX][this.secondY].rotation = this.offset;
        }
    }

    /**
     * offset = |phase mod 64 − 32| − 16 is a triangle wave from −16 to 16 with a period of 64.
     * Phase 0 gives 16, phase 32 gives −16, and the reset value 16 gives 0, so rocking starts from
     * upright.
     */
    private void advancePhase() {
        this.offset = Math.abs(this.phase % 64.0f - 32.0f) - 16.0f;
        this.phase += GameHelper.frameScaled(this.speed);
    }

    /**
     * Restores rotation only for slots that still hold a sprite, then clears the selection and
     * sets phase to 16.
     */
    public void reset() {
        if (this.firstX != -1 && this.firstY != -1 && Board.tiles[this.firstX][this.firstY] != null) {
            Board.tiles[this.firstX][this.firstY].rotation = 0.0f;
        }
        if (this.secondX != -1 && this.secondY != -1 && Board.tiles[this.secondX][this.secondY] != null) {
            Board.tiles[this.secondX][this.secondY].rotation = 0.0f;
        }
        this.active = false;
        this.timer = 0;
        this.phase = 16.0f;
        this.firstX = -1;
        this.firstY = -1;
        this.secondX = -1;
        this.secondY = -1;
    }

    /**
     * Leaves timer alone, so a pair chosen at 60 ticks waits until 300 before rocking.
     */
    public void select(int firstX, int firstY, int secondX, int secondY) {
        this.active = true;
        this.firstX = firstX;
        this.firstY = firstY;
        this.secondX = secondX;
        this.secondY = secondY;
    }

    /**
     * Off-board coordinates count as blocked, and findHint then treats that direction as unusable.
     */
    public boolean isBlocked(int x, int x2) {
        if (x >= 0 && x < Board.width && x2 >= 0 && x2 < Board.height) {
            return BoardGrid.hasStageBits(x, x2);
        }
        return true;
    }

    /**
     * Timer grows by one frame's ticks and stops at maxTimer. Because the cap is checked before
     * adding, one large step can pass 300, which the >= checks allow.
     */
    public void update() {
        this.validateSelection();
        this.suggestMove();
        this.animateSelection();
        if (this.timer < this.maxTimer) {
            this.timer += GameHelper.framesToTicks(1);
        }
    }

    /**
     * The second assignment wins, so timer ends at maxTimer and the pair rocks from the next
     * animateSelection.
     */
    public void selectAndPrime(int firstX, int firstY, int secondX, int secondY) {
        this.active = true;
        this.firstX = firstX;
        this.firstY = firstY;
        this.secondX = secondX;
        this.secondY = secondY;
        this.timer = this.waitTicks;
        this.timer = this.maxTimer;
    }

    /**
     * Timer ends at maxTimer. With no pair held it searches at once, so a found move starts
     * rocking on the next update instead of after the usual waits.
     */
    public void resetTimer() {
        this.timer = this.waitTicks;
        this.timer = this.maxTimer;
        if (!this.active) {
            this.hasHint();
        }
    }
}
