package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.sprite.GemPools;

/**
 * The logical gem in one board cell. It shows itself through one pooled GemSpawner slot, whose
 * sequence follows state (0 falling, 1 and 2 sliding, 3 resting, 4 swapping, 5 armed, 6 clearing)
 * and whose frame column follows animType. Slot i always drives GemPools.gems[i].
 */
public class Sprite {
    /**
     * Gem kinds the board spawns from; Board.loadColorTable copies them into colorTable.
     */
    public static final int[] sequence = { 1, 2, 3, 4, 5, 6 };

    /**
     * Sprite id by animType, then kind, as GemSpawner draws them: row 0 plain, 1 area bomb,
     * 2 countdown, 3 and 4 the line sweeps, 5 the colour bomb (kind 8). -1 has no image.
     */
    public static final int[][] layout = {
            { -1, 23, 24, 25, 26, 27, 28, 29, 51, 52, 53, 54, -1, 660, 665 },
            { -1, 30, 31, 32, 33, 34, 35, 36, 51, 52, 53, 54, -1, 660, 665 },
            { -1, 675, 676, 677, 678, 679, 680, 681, 51, -1, -1, -1, -1, -1, -1 },
            { -1, 37, 38, 39, 40, 41, 42, 43, 51, 52, 53, 54, -1, 660, 665 },
            { -1, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, -1, 660, 665 },
            { -1, 23, 24, 25, 26, 27, 28, 29, 51, 52, 53, 54, -1, 660, 665 }
    };

    public int kind;
    public int state;
    /**
     * Ticks left before an armed (state 5) tile activates; update() stops it at 0.
     */
    public int timer;
    /**
     * Special type: 0 none, 1 area bomb, 2 countdown, 3 and 4 line sweeps, 5 colour bomb.
     */
    public int animType;
    /**
     * Match and creation bits written by MatchScanner and read by Board.applyTileFlags.
     */
    public int phase;
    /**
     * Score paid when the tile clears, and the tag its effects carry on.
     */
    public int points;
    public int source;
    /**
     * Index of the GemSpawner slot that shows the tile.
     */
    public int effectId;
    /**
     * Colour the gem had before it became a colour bomb; picks the bomb's clearing animation.
     */
    public int lastTarget;
    /**
     * Moves left on a countdown tile.
     */
    public int variant;
    /**
     * Landing row reserved by Gravity.
     */
    public int landingRow;
    /**
     * Landing pause: set when the tile lands, cleared when it activates or a drop piece holds
     * its cell.
     */
    public int hold;
    public float baseX;
    public float baseY;
    public float rotation;
    public float scale;
    public float brightness;
    /**
     * Set once the clearing animation has ended and the spawner has freed its slot.
     */
    public boolean charged;
    /**
     * Time-bonus gem in clock mode.
     */
    public boolean hasBonus;
    /**
     * Set on both bombs of a bomb-and-bomb swap.
     */
    public boolean autoAim;

    /**
     * Claims a spawner slot for a gem of the given kind at pixel centre (x, y). flag is true at
     * every caller.
     */
    public Sprite(int x, int y, int kind, int state, boolean flag) {
        this.baseX = x;
        this.baseY = y;
        this.kind = kind;
        this.state = state;
        this.scale = 1.0f;
        this.brightness = 1.0f;
        this.effectId = GemPools.spawners[0].spawn(kind, x, y);
    }

    /**
     * Collectible gems, which the dispenser goal brings to the exits.
     */
    public static boolean isFlashGem(int kind) {
        return kind >= 9 && kind <= 11;
    }

    /**
     * Kinds a blast does not arm (Board.scheduleClear only hits their cell): the collectibles, and
     * kind 14, whose frame set has no clearing animation.
     */
    public static boolean isBlastGem(int kind) {
        return isFlashGem(kind) || kind == 14;
    }

    /**
     * Kinds that never take part in colour matches.
     */
    public static boolean isSpecialGem(int kind) {
        return kind > 7;
    }

    /**
     * Plain colour gems.
     */
    public static boolean isBasicGem(int kind) {
        return kind >= 1 && kind <= 7;
    }

    /**
     * Special types that combine when swapped: the area bomb and the two line sweeps.
     */
    public static boolean isStripedGem(int animType) {
        return animType == 1 || animType == 3 || animType == 4;
    }

    public void setState(int newState) {
        state = newState;
    }

    public void setKind(int newKind) {
        kind = newKind;
        GemPools.spawners[effectId].setType(newKind, effectId);
    }

    /**
     * Runs every tick: counts an armed tile's timer down, marks a clearing tile charged once its
     * spawner has freed the slot, and otherwise passes the tile's look to the spawner.
     */
    public void update() {
        if (state == 5) {
            timer -= GameHelper.framesToTicks(1);
            if (timer < 0) {
                timer = 0;
            }
        }
        if (state == 6 && !GemPools.gems[effectId].active) {
            charged = true;
            return;
        }
        GemPools.spawners[effectId].configure(state, animType, lastTarget, baseX, baseY, scale, rotation, brightness);
    }

    /**
     * Frees the spawner slot at once.
     */
    public void release() {
        GemPools.spawners[effectId].deactivate();
    }

    /**
     * Starts spawner sequence seq; 7 tosses the gem off the screen.
     */
    public void startEffect(int seq) {
        GemPools.spawners[effectId].configure(seq, animType, lastTarget, baseX, baseY, scale, rotation, brightness);
    }

    /**
     * Detaches the tile from its sprite without stopping it, so a started sequence runs on and
     * frees the slot itself.
     */
    public void dispose() {
        effectId = -1;
    }

    /**
     * Colour-bomb fire. Every resting gem of targetKind is marked and armed long enough for the
     * flight (event 26) that sets it off on arrival, or makes it special type level if level is
     * not 0. A bomb not yet clearing is armed to go off after delay ticks as a plain gem, so it
     * does not fire again.
     */
    public void activate(int targetKind, int level, int delay) {
        for (int row = Board.offsetX; row < Board.width; ++row) {
            for (int col = Board.offsetY; col < Board.height; ++col) {
                if (targetKind == -1 || Board.tileTypeAt(row, col, false, false) != targetKind
                        || Board.tiles[row][col] == this || Board.tileState(row, col) != 3) continue;
                ScoreBar.markTile(row, col, 50, source);
                Board.scheduleClear(row, col, 100);
                GameController.records.addFullRecord(26, row, col, level, (int) baseX, (int) baseY);
            }
        }
        if (state != 6) {
            animType = 0;
            setState(5);
            timer = delay;
        }
    }

    public void startWait() {
        hold = 1;
    }

    public void clearWait() {
        hold = 0;
    }
}
