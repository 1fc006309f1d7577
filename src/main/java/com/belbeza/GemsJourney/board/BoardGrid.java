/*
 * Keeps the level grid in a 70 by 8 int array and draws it with its border pieces. In each cell,
 * the low 16 bits count the layers left and the high bits hold overlay stages, a flag bit and
 * marker bits. reset must run first: it loads the level rows and the trailing settings row, copies
 * them into cells, sets up Board, the timers and the scheduled events, rewinds the slide-in scroll
 * and builds edgeFlags from which cells are non-zero. Each frame, update draws the cells, then the
 * edges, then advances the scroll. Game logic calls triggerCell for a hit cell and revealNeighbors
 * or triggerIfInBounds for its neighbours; these step the overlay stages down and log effects
 * through GameController.records.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.FrameSelector;
import com.belbeza.GemsJourney.save.GameState;
import com.rabbit.gbd.c_2;

public class BoardGrid {

    /**
     * Filled by loadLevel; every row but the last is board data, and the last is the settings row
     * that reset reads.
     */
    public static int [][]  levelData;
    private final int       tileSize = 20;
    /**
     * levelIndex is the index of that settings row, which also equals the number of board rows;
     * columnCount is the width of row 1.
     */
    public static int       levelIndex, columnCount;
    // low 16 bits hold the cell value, the high bits hold overlay/state flags
    public static int [][]  cells;

    /**
     * Named single bits that drawEdges matches against edgeFlags; each equality test holds only
     * when that one bit is set.
     */
    public final int        maskBit2 = 2;
    public final int        maskBit4 = 4;
    public final int        maskBit8 = 8;
    public final int        maskBit16 = 16;
    public final int        maskBit32 = 32;
    public final int        maskBit64 = 64;
    public final int        maskBit128 = 128;
    public final int        maskBit256 = 256;
    public final int        maskBit512 = 512;
    public final int        maskBit1024 = 1024;
    public final int        maskBit2048 = 2048;
    public final int        maskBit4096 = 4096;
    public final int        maskBit8192 = 8192;
    public final int        maskBit16384 = 16384;
    public final int        maskBit32768 = 32768;
    public final int        maskBit65536 = 65536;
    /**
     * Sprite frame ids for the border pieces, which drawEdges pairs with flag bits.
     */
    public final int        spriteFrame222 = 222;
    public final int        spriteFrame223 = 223;
    public final int        spriteFrame224 = 224;
    public final int        spriteFrame225 = 225;
    public final int        spriteFrame226 = 226;
    public final int        spriteFrame227 = 227;
    public final int        spriteFrame228 = 228;
    public final int        spriteFrame229 = 229;
    public final int        spriteFrame230 = 230;
    public final int        spriteFrame231 = 231;
    public final int        spriteFrame232 = 232;
    public final int        spriteFrame233 = 233;
    public final int        spriteFrame234 = 234;
    public final int        spriteFrame235 = 235;
    public final int        spriteFrame236 = 236;
    public final int        spriteFrame237 = 237;
    public final int        spriteFrame238 = 238;
    public final int        spriteFrame239 = 239;
    public final int        spriteFrame240 = 240;
    public final int        spriteFrame241 = 241;
    public final int        spriteFrame242 = 242;
    public final int        spriteFrame243 = 243;
    public final int        spriteFrame244 = 244;
    public final int        spriteFrame245 = 245;
    public final int        spriteFrame246 = 246;
    public final int        spriteFrame247 = 247;
    public final int        spriteFrame248 = 248;
    public final int        spriteFrame249 = 249;
    public final int        typeOne = 1;
    public final int        typeTwo = 2;
    Board game;

    /**
     * Allocates both grids at their fixed 70 by 8 size; the arrays are static, so constructing a
     * new BoardGrid replaces them for every other user of the class.
     */
    public BoardGrid(Board game){
        this.game = game;
        cells = new int[70 ][8];
        edgeFlags = new int[70][8];
    }

    /**
     * Masks away the high flag half, so a cell that holds only flags reads as 0.
     */
    public static int getCellValue(int row, int col){
        return cells[row][col] & 65535;
    }


    /**
     * Replaces the whole high half with value and keeps the low 16 bits. Passing 0 drops every
     * flag and stage at once, and any stage step also erases unrelated high bits such as 0x10000
     * or 0x10000000. value must carry no low bits, since they would be ORed into the count.
     */
    public static void setHighBits(int row, int col, int value){

        cells[row][col] &= 65535;
        cells[row][col] |= value;
    }



    public static void revealNeighbors(int row, int col, boolean requireSpreadFlag){
        // When requireSpreadFlag is true, the tile at (row, col) must exist, and only tiles with flag
        // bit 0x200 spread to neighbours.
        if ((!requireSpreadFlag) || ((Board.tiles[row][col].phase & 0x200) == 512))
        {
            // Neighbours get the reduced trigger, which never lowers their count or steps stage A;
            // triggerIfInBounds filters out positions off the board.
            triggerIfInBounds(row + 1, col);
            triggerIfInBounds(row - 1, col);
            triggerIfInBounds(row, col + 1);
            triggerIfInBounds(row, col - 1);
        }
    }

    /**
     * Removes a layer only from a bare cell (no high bits) with at least two layers, so this
     * method never takes a count from 1 to 0. Example: a value of 3 logs sprite 154 for the
     * current layer and then becomes 2.
     */
    public static void consumeCell(int row, int col)
    {
        if ((getHighBits(row, col) == 0) && (getCellValue(row, col)>1))
        {
            GameController.records.addFullRecord(20, getValueSprite(row, col), 0, 0, Board.colToX(col), Board.rowToY(row));
            cells[row][col] -= 1;
        }
    }

    /**
     * Tests the whole int, so a cell with count 0 but some flag set is not empty.
     */
    public static boolean isEmpty(int row, int col){
        return cells[row][col] == 0;
    }

    /**
     * Requires none of the bits 0x800000 to 0x4000000, meaning no stage C step and no flag; cells
     * at stage A or B still count as playable.
     */
    public static boolean isPlayable(int row, int col){
        return (cells[row][col] != 0) && ((0x7800000 & cells[row][col]) == 0);
    }

    /**
     * Needs at least two rows in levelData, since the column count is taken from row 1.
     */
    private void loadLevel(){
        levelData = FrameSelector.selectFrames(GameState.level);
        levelIndex = levelData.length - 1;
        columnCount = levelData[1].length;
        Board.levelRows = levelIndex;
        Board.levelColumns = columnCount;
    }

    /**
     * Stricter than isPlayable: any bit from 0x20000 to 0x4000000 (stages A, B, C and the flag)
     * makes the cell not free, while 0x10000 and 0x10000000 do not.
     */
    public static boolean isFree(int row, int col){
        return (cells[row][col] != 0) && ((0x7fe0000 & cells[row][col]) == 0);
    }

    /**
     * Walks the visible window using the shared row and column fields as counters, so it must not
     * run inside another method that uses them.
     */
    private void drawCells(){
        row = Board.offsetX;
        while (row<(Board.width+Board.extentRight)){
            column = Board.offsetY;
            while (column<(Board.height+Board.extentDown)){
                // Draws only cells with at least one layer; a flag-only cell is skipped along with
                // its overlay.
                if (getCellValue(row, column)>=1){
                    // scrollOffset shifts the whole board horizontally, which is what makes it
                    // slide in after reset.
                    int posX = Board.colToX(column)+ GameState.wobbleX+ scrollOffset;
                    int posY = Board.rowToY(row)+GameState.wobbleY;
                    c_2.f.c(getValueSprite(row, column), posX-Board.bonusCount, posY - Board.specialCount, 0);
                    if (getHighBits(row, column)!=0){
                        int variant = getSpriteVariant(row, column);
                        // The hint gets the first chance to draw a flagged cell; when it declines,
                        // frame 715 is drawn with the hint's scale and shade.
                        if (isFlagged(row, column)){
                            if (!game.hint.drawTarget(row, column, variant))
                                c_2.f.a(715, posX, posY, variant, 1.0F, 1.0F, 1.0F, 1.0F, Hint.scale, Hint.shade, 0.0F, false, false);
                        } else
                            c_2.f.c(getHighSprite(row,column), posX-Board.bonusCount, posY-Board.specialCount, variant);
                    }
                }
                ++column;
            }
            ++row;
        }
    }

    /**
     * Bit 0x10000 is the lowest high bit, and clearFlags removes it.
     */
    public static boolean isMarked(int row, int col){
        return (cells[row][col] & 65536) != 0;
    }

    /**
     * Keeps the bits in place, so comparisons use full values such as 524288 rather than shifted
     * ones.
     */
    public static int getHighBits(int row, int col){
        return cells[row][col] & 0xffff0000;
    }
    /**
     * reverse picks which clamp updateScroll applies; animTime drives pulseAlpha in drawEdges.
     */
    private boolean reverse;
    private float animTime;
    private float pulseAlpha;
    /**
     * Border-piece bits for each cell, rebuilt by computeEdges.
     */
    public static int[][] edgeFlags;
    public static int scrollOffset;

    /**
     * Always adds, so the offset only grows. After setReverse(true) it climbs from -480 and stops
     * at 0; otherwise it stops at 480. The step size comes from GameHelper.framesToTicks(20).
     */
    private void updateScroll(){
        scrollOffset += GameHelper.framesToTicks(20);
        if (reverse) {
            if (scrollOffset >= 0) {
                scrollOffset = 0;
            }
        } else if (scrollOffset >= 480) {
            scrollOffset = 480;
        }
    }

    /**
     * Compares each of the 70 by 8 cells with its eight neighbours, counting positions outside the
     * grid as empty, and sets one bit per border piece. Bits 2, 4, 8 and 0x10 are outer corners of
     * a filled cell. Bits 0x20 to 0x100 are inner corners of an empty cell with two filled sides.
     * Bits 0x200 to 0x1000 mark a filled side neighbour with an empty vertical neighbour and
     * diagonal, and bits 0x2000 to 0x10000 mark the reverse. Example: a lone filled cell gets
     * 2|4|8|0x10 = 0x1E.
     */
    private void computeEdges(){
        for (int row = 0; row< 70; ++row){
            for (int col = 0; col<8; ++col){
                // Cleared first because every bit below is ORed in.
                edgeFlags[row][col] = 0;
                boolean point = isFilledInside(row, col);
                boolean up = isFilledInside(row - 1, col);
                boolean down = isFilledInside(row + 1, col);
                boolean left = isFilledInside(row, col - 1);
                boolean right = isFilledInside(row, col + 1);
                boolean upLeft = isFilledInside(row - 1, col - 1);
                boolean upRight = isFilledInside(row - 1, col + 1);
                boolean downLeft = isFilledInside(row + 1, col - 1);
                boolean downRight = isFilledInside(row + 1, col + 1);
                if ((point) && (!upLeft) && (!left) && (!up)){
                    edgeFlags[row][col] |= 2;
                }
                if ((point) && (!upRight) && (!right) && (!up))     edgeFlags[row][col] |= 4;
                if ((point) && (!downLeft) && (!left) && (!down))   edgeFlags[row][col] |= 8;
                if ((point) && (!downRight) && (!right) && (!down)) edgeFlags[row][col] |= 0x10;
                if ((!point) && (left) && (up))                     edgeFlags[row][col] |= 0x20;
                if ((!point) && (right) && (up))                    edgeFlags[row][col] |= 0x40;
                if ((!point) && (left) && (down))                   edgeFlags[row][col] |= 0x80;
                if ((!point) && (right) && (down))                  edgeFlags[row][col] |= 0x100;
                if ((point) && (!upLeft) && (left) && (!up))        edgeFlags[row][col] |= 0x200;
                if ((point) && (!upRight) && (right) && (!up))      edgeFlags[row][col] |= 0x400;
                if ((point) && (!downLeft) && (left) && (!down))    edgeFlags[row][col] |= 0x800;
                if ((point) && (!downRight) && (right) && (!down))  edgeFlags[row][col] |= 0x1000;
                if ((point) && (!upLeft) && (!left) && (up))        edgeFlags[row][col] |= 0x2000;
                if ((point) && (!downLeft) && (!left) && (down))    edgeFlags[row][col] |= 0x4000;
                if ((point) && (!upRight) && (!right) && (up))      edgeFlags[row][col] |= 0x8000;
                if ((point) && (!downRight) && (!right) && (down))  edgeFlags[row][col] |= 0x10000;
            }
        }
    }

    /**
     * Stage A occupies bits 0x100000, 0x200000 and 0x400000.
     */
    public static boolean hasStageBits(int row, int col){
        return (getHighBits(row, col) & 0x700000) != 0;
    }

    private void drawEdges(){
        animTime+= GameHelper.frameScaled(0.015F);
        // (animTime mod 1.2) - 0.6 runs from -0.6 to 0.6, so alpha swings 1.0 to 0.4 and back
        // every 1.2 units. At animTime 0.3 it is |0.3 - 0.6| + 0.4 = 0.7.
        pulseAlpha = Math.abs((animTime % 1.2F) - 0.6F) + 0.4F;
        // Uses the same shared counters and window bounds as drawCells.
        row = Board.offsetX;
        while (row<(Board.width+Board.extentRight)) {
            column = Board.offsetY;
            while (column<(Board.height+ Board.extentDown)){
                int posX = Board.colToX(column)+GameState.wobbleX -Board.bonusCount + scrollOffset;
                int topY = Board.rowToY(row)+GameState.wobbleY - Board.specialCount;
                int bottomY = Board.rowToY(row+1)+GameState.wobbleY - Board.specialCount;
                // The condition reduces to: mode 3, this column's dispenser armed, and this row at
                // or below its row. Only then are the pulsing pieces drawn.
                if ((Board.mode==3) && ((Board.mode!=3) || ((row>=Dispenser.rowOf[column]) && (Dispenser.armed[column]!=0)))){
                    if ((edgeFlags[row][column] & 2) == maskBit2)     c_2.f.c(spriteFrame222, posX, topY, 1);
                    if ((edgeFlags[row][column] & 4) == maskBit4)     c_2.f.c(spriteFrame223, posX, topY, 1);
                    if ((edgeFlags[row][column] & 128) == maskBit128) c_2.f.c(spriteFrame228, posX, topY, 1);
                    if ((edgeFlags[row][column] & 256) == maskBit256) c_2.f.c(spriteFrame229, posX, topY, 1);
                    if ((edgeFlags[row][column] & 512) == maskBit512) c_2.f.c(spriteFrame230, posX, topY, 1);
                    if ((edgeFlags[row][column] & 1024) == maskBit1024) c_2.f.c(spriteFrame231, posX, topY, 1);
                    if ((edgeFlags[row][column] & 8192) == maskBit8192) c_2.f.c(spriteFrame234, posX, topY, 1);
                    if ((edgeFlags[row][column] & 16384) == maskBit16384) c_2.f.c(spriteFrame235, posX, topY, 1);
                    if ((edgeFlags[row][column] & 32768) == maskBit32768) c_2.f.c(spriteFrame236, posX, topY, 1);
                    if ((edgeFlags[row][column] & 65536) == maskBit65536) c_2.f.c(spriteFrame237, posX, topY, 1);
                    if ((edgeFlags[row][column] & 2048) == maskBit2048) {
                        c_2.f.a(spriteFrame246, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                        c_2.f.c(spriteFrame248, posX, topY, 2);
                    }
                    if ((edgeFlags[row][column] & 4096) == maskBit4096) {
                        c_2.f.a(spriteFrame247, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                        c_2.f.c(spriteFrame249, posX, topY, 2);
                    }
                    // In this branch, bits 8 and 16 draw frames 235 and 237 plus a pulsing
                    // overlay, instead of frames 224 and 225.
                    if ((edgeFlags[row][column] & 8) == maskBit8) {
                        c_2.f.c(spriteFrame235, posX, topY, 1);
                        c_2.f.a(spriteFrame246, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                        c_2.f.c(spriteFrame248, posX, topY, 2);
                    }
                    if ((edgeFlags[row][column] & 16) == maskBit16) {
                        c_2.f.c(spriteFrame237, posX, topY, 1);
                        c_2.f.a(spriteFrame247, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                        c_2.f.c(spriteFrame249, posX, topY, 2);
                    }
                    // Inner-corner bits 0x20 and 0x40 are read from the cell below and drawn at
                    // its top edge (bottomY); the guard keeps row + 1 below Board.width.
                    if (row+1<Board.width) {
                        if ((edgeFlags[row + 1][column] & 32) == maskBit32) {
                            c_2.f.c(spriteFrame242, posX, bottomY, 1);
                            c_2.f.a(spriteFrame246, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                            c_2.f.c(spriteFrame248, posX + 8, topY, 2);
                        }
                        if ((edgeFlags[row + 1][column] & 64) == maskBit64) {
                            c_2.f.c(spriteFrame244, posX, bottomY, 1);
                            c_2.f.a(spriteFrame247, posX, topY, 1, 1.0F, 1.0F, 1.0F, pulseAlpha, 1.0F, 1.0F, 0.0F, false, false);
                            c_2.f.c(spriteFrame249, posX - 8, topY, 2);
                        }
                    }
                } else {
                    // Outside that case, each bit draws its own frame, from 0x2 to 222 up to
                    // 0x10000 to 237, at this cell's top-left corner.
                    if ((edgeFlags[row][column] & 2) == 2)   c_2.f.c(spriteFrame222, posX, topY, 1);
                    if ((edgeFlags[row][column] & 4) == 4)   c_2.f.c(spriteFrame223, posX, topY, 1);
                    if ((edgeFlags[row][column] & 8) == 8)   c_2.f.c(spriteFrame224, posX, topY, 1);
                    if ((edgeFlags[row][column] & 16) == 16) c_2.f.c(spriteFrame225, posX, topY, 1);
                    if ((edgeFlags[row][column] & 32) == 32) c_2.f.c(spriteFrame226, posX, topY, 1);
                    if ((edgeFlags[row][column] & 64) == 64) c_2.f.c(spriteFrame227, posX, topY, 1);
                    if ((edgeFlags[row][column] & 128) == 128) c_2.f.c(spriteFrame228, posX, topY, 1);
                    if ((edgeFlags[row][column] & 256) == 256) c_2.f.c(spriteFrame229, posX, topY, 1);
                    if ((edgeFlags[row][column] & 512) == 512) c_2.f.c(spriteFrame230, posX, topY, 1);
                    if ((edgeFlags[row][column] & 1024) == 1024) c_2.f.c(spriteFrame231, posX, topY, 1);
                    if ((edgeFlags[row][column] & 2048) == 2048) c_2.f.c(spriteFrame232, posX, topY, 1);
                    if ((edgeFlags[row][column] & 4096) == 4096) c_2.f.c(spriteFrame233, posX, topY, 1);
                    if ((edgeFlags[row][column] & 8192) == 8192) c_2.f.c(spriteFrame234, posX, topY, 1);
                    if ((edgeFlags[row][column] & 16384) == 16384) c_2.f.c(spriteFrame235, posX, topY, 1);
                    if ((edgeFlags[row][column] & 32768) == 32768) c_2.f.c(spriteFrame236, posX, topY, 1);
                    if ((edgeFlags[row][column] & 65536) == 65536) c_2.f.c(spriteFrame237, posX, topY, 1);
                }
                ++column;
            }
            ++row;
        }
    }

    /**
     * The flag is bit 0x4000000.
     */
    public static boolean isFlagged(int row, int col){
        return (getHighBits(row, col) & 0x4000000) != 0;
    }
    /**
     * Stage B occupies 0x20000, 0x40000 and 0x80000, and 917504 is their union.
     */
    public static boolean hasSpecialA(int row, int col){
        return  (getHighBits(row, col) & 917504) != 0;
    }

    /**
     * Stage C occupies 0x800000, 0x1000000 and 0x2000000.
     */
    public static boolean isStunned(int row, int col){
        return (getHighBits(row, col) & 0x3800000) != 0;
    }

    /**
     * Order matters. consumeCell runs first and acts only on a cell without high bits, so a
     * covered cell keeps its count while its overlays step down. applyFlagEffect may then clear
     * every high bit before the stage steps see them.
     */
    public static void triggerCell(int row, int col){
        consumeCell(row, col);
        applyFlagEffect(row, col);
        advanceStageA(row, col);
        advanceStageB(row, col);
        advanceStageC(row, col);
    }

    /**
     * Rows are bounded by Board.width and columns by Board.height, the same bounds drawMarker
     * uses.
     */
    public static void triggerIfInBounds(int row, int col){
        if ((row >= 0) && (row < Board.width) && (col >= 0) && (col < Board.height))
        {
            applyFlagEffect(row, col);
            advanceStageB(row, col);
            advanceStageC(row, col);
        }
    }

    /**
     * Any flagged cell turns autoplay off, even when the flag stays because the hint reports the
     * cell as a target.
     */
    public static void applyFlagEffect(int row, int col){
        if (isFlagged(row, col)){
            Hint.setAutoPlay(false);
            if (Hint.isNotTarget(row, col)){
                setHighBits(row, col, 0);
                GameController.records.addFullRecord(34, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
            }
        }
    }

    /**
     * Steps 0x100000 to 0x200000 to 0x400000 to none, logging 3, 2 and then 1 with record 60. The
     * switch matches only a single bit, so a cell with two stage A bits set at once is left
     * unchanged.
     */
    public static void advanceStageA(int row, int col){
        if (hasStageBits(row, col)){
            switch (0x700000 & cells[row][col])
            {
                case 1048576:
                    setHighBits(row, col, 2097152);
                    GameController.records.addFullRecord(60, 3, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
                case 2097152:
                    setHighBits(row, col, 4194304);
                    GameController.records.addFullRecord(60, 2, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
                case 4194304:
                    setHighBits(row, col, 0);
                    GameController.records.addFullRecord(60, 1, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
            }
        }
    }

    /**
     * Follows the same three-step pattern for stage B, 0x20000 to 0x40000 to 0x80000 to none,
     * logging record 61 at every step.
     */
    public static void advanceStageB(int row, int col){
        if (hasSpecialA(row, col)){
            switch (0xE0000 & cells[row][col])
            {
                case 131072:
                    setHighBits(row, col, 262144);
                    GameController.records.addFullRecord(61, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;

                case 262144:
                    setHighBits(row, col, 524288);
                    GameController.records.addFullRecord(61, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;

                case 524288:
                    setHighBits(row, col, 0);
                    GameController.records.addFullRecord(61, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
            }
        }
    }

    /**
     * Steps stage C from 0x800000 to 0x1000000 to 0x2000000 to none, logging 63 on the first two
     * steps and 62 on the last.
     */
    public static void advanceStageC(int row, int col){
        if (isStunned(row, col)){
            switch (0x3800000 & cells[row][col])
            {
                case 8388608:
                    setHighBits(row, col, 16777216);
                    GameController.records.addFullRecord(63, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
                case 16777216:
                    setHighBits(row, col, 33554432);
                    GameController.records.addFullRecord(63, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
                case 33554432:
                    setHighBits(row, col, 0);
                    GameController.records.addFullRecord(62, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
                    break;
            }
        }
    }

    /**
     * Calls drawMarker for the 3 by 3 block centred on the cell; drawMarker filters out positions
     * off the board.
     */
    public static void revealArea(int row, int col){
        drawMarker(row - 1, col - 1);
        drawMarker(row - 1, col + 0);
        drawMarker(row - 1, col + 1);
        drawMarker(row + 0, col - 1);
        drawMarker(row + 0, col + 0);
        drawMarker(row + 0, col + 1);
        drawMarker(row + 1, col - 1);
        drawMarker(row + 1, col + 0);
        drawMarker(row + 1, col + 1);
    }

    /**
     * Logs record 36 only for a non-empty cell with no high bits, or with exactly the last stage B
     * bit 0x80000.
     */
    public static void drawMarker(int row, int col){
        if ((row >= 0) && (row < Board.width) && (col >= 0) && (col < Board.height) && (!isEmpty(row, col)))
        {
            int h = getHighBits(row, col);
            if ((h == 0) || (h == 524288))
                GameController.records.addFullRecord(36, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
        }
    }

    /**
     * True for counts 0 and 1, the cells that consumeCell leaves alone.
     */
    public boolean isSingle(int row, int col){
        return (getCellValue(row, col) <= 1);
    }

    /**
     * Counts 1 to 4 map to the descending frames 156 to 153; any other count yields -1.
     */
    private static int getValueSprite(int row, int col){
        int result = 0;
        switch (getCellValue(row, col))
        {
            case 1:
                result = 156;
                break;
            case 2:
                result = 155;
                break;
            case 3:
                result = 154;
                break;
            case 4:
                result = 153;
                break;
            default:
                result = -1;
        }
        return result;
    }

    /**
     * Matches the whole high half, so it returns a frame only when exactly one known bit is set;
     * combinations, and the lone bits 0x10000 or 0x10000000, yield -1.
     */
    private int getHighSprite(int row, int col){
        int result = 0;
        switch (getHighBits(row, col))
        {
            case 1048576:
                result = 455;
                break;
            case 2097152:
                result = 456;
                break;
            case 4194304:
                result = 457;
                break;
            case 8388608:
                result = 479;
                break;
            case 16777216:
                result = 480;
                break;
            case 33554432:
                result = 481;
                break;
            case 67108864:
                result = 715;
                break;
            case 131072:
                result = 464;
                break;
            case 262144:
                result = 463;
                break;
            case 524288:
                result = 462;
                break;
            default:
                result = -1;
        }
        return result;
    }

    /**
     * Stage C bits and the flag draw with variant 0; everything else draws with variant 2.
     */
    private int getSpriteVariant(int row, int col){
        int result = 0;
        switch (getHighBits(row, col))
        {
            case 67108864:
            case 33554432:
            case 16777216:
            case 8388608:
                result = 0;
                break;
            default:
                result = 2;
        }
        return result;
    }

    private boolean isFilledInside(int row, int col){
        return (row >= 0) && (row < 70) && (col >= 0) && (col < 8) && (cells[row][col] != 0);
    }

    /**
     * Loop counters shared by reset, drawCells, drawEdges, activateFlagged and clearFlags.
     */
    private int row, column;
    
    public void reset(){
        loadLevel();
        // Copies only the level's own rows and columns; the rest of cells keeps whatever it held
        // before.
        for (row = 0 ; row<Board.levelRows; ++row){

            for (column = 0; column<Board.levelColumns; ++column){
                cells[row][column] = levelData[row][column];
            }
        }
        // Settings row layout: column 0 is the mode, 1 the colour count, 4 the timer type, 5 the
        // timer data, 6 to 9 the goals, 10 to 15 the scheduled events and 16 to 18 the targets.
        Board.mode = levelData[levelIndex][0];
        Board.colorCount = levelData[levelIndex][1];
        Board.gameMode = levelData[levelIndex][4];
        Board.goalCount = levelData[levelIndex][6];
        Board.goalTypes[0] = levelData[levelIndex][7];
        Board.goalTypes[1] = levelData[levelIndex][8];
        Board.goalTypes[2] = levelData[levelIndex][9];
        Board.targetValues[0] = levelData[levelIndex][16];
        Board.targetValues[1] = levelData[levelIndex][17];
        Board.targetValues[2] = levelData[levelIndex][18];
        Board.currentGoal = Board.goalTypes[0];
        if (Board.gameMode == 1)
            HeatGauge.setValue(levelData[levelIndex][5]);
        // Mode 2 packs four bytes into column 5: the top two are the spawn range, the next is
        // minutes and the low byte is seconds, each written as two decimal digits in nibbles.
        // Example: bytes 0x02 and 0x30 give 2 * 60000 + 30 * 1000 = 150000 ms.
        if (Board.gameMode == 2){

            int v = levelData[levelIndex][5];
            CountdownClock.setSpawnRange(v >> 24 & 255, v >> 16 & 255);
            int n = v >> 8 & 255;
            int s = v >> 0 & 255;
            CountdownClock.setRemaining((long) ((s & 15) + (s >> 4 & 15) * 10) * 1000L + (long) ((n & 15) + (n >> 4 & 15) * 10) * 60000L);
        }
        game.delayedEvents.clearSlots();
        // Fills three event slots: column 10 + 2i holds the time, and column 11 + 2i packs two
        // bytes that are passed high first, then low.
        for (int i = 0; i<3; i++){
            int t = levelData[levelIndex][i * 2 + 10 + 0];
            int r = levelData[levelIndex][i * 2 + 10 + 1];
            game.delayedEvents.schedule(t, (r & 0xFF00) >> 8, (r & 255));

        }
        // Counts the non-zero targets, giving a value from 0 to 3.
        Board.activeTargets = 0;
        if (Board.targetValues[0] != 0)
            Board.activeTargets++;
        if (Board.targetValues[1] != 0)
            Board.activeTargets++;
        if (Board.targetValues[2] != 0)
            Board.activeTargets++;
        // Starts the slide-in from -480 and builds edges from the freshly copied cells.
        setReverse(true);
        computeEdges();
    }

    /**
     * true also resets the offset to -480; false keeps the current offset and lets updateScroll
     * head toward 480.
     */
    public void setReverse(boolean reverse){
        if (reverse)
            scrollOffset = -480;
        this.reverse = reverse;
    }

    /**
     * Direction 1 finishes at offset 0 and direction 2 at 480; direction 3 counts as finished at
     * once, and any other value returns false.
     */
    public boolean isScrollAtLimit(int direction){
        return ((direction == 1) && (scrollOffset == 0)) ||
                ((direction == 2) && (scrollOffset == 480)) ||
                (direction == 3);
    }

    /**
     * Scans downward from Board.offsetX and returns the first non-empty row. An all-empty column
     * also returns Board.offsetX.
     */
    public int findFirstOpenRow(int col){
        int result = Board.offsetX;
        for (int i = result; i < Board.width; ++i)
            if (!isEmpty(i, col)){
                return i;
            }
        return result;
    }

    /**
     * Arms a countdown on each visible cell that carries bit 0x10000000 and also has a tile
     * object.
     */
    public void activateFlagged(){
        row = Board.offsetX;
        while (row<Board.width){
            column = Board.offsetY;
            while (column<Board.height){
                if ((cells[row][column] & 0x10000000) == 268435456 && Board.tiles[row][column] != null) {
                    Countdown.armCountdown(row, column);
                }
                column++;
            }
            row++;
        }
    }

    /**
     * Scans from Board.width - 1 down to Board.offsetX + 1 and returns the first non-empty row;
     * when none is found it returns Board.width - 1.
     */
    public int findLastOpenRow(int col){
        int result = Board.width - 1;
        for (int i = result; i > Board.offsetX; --i)
            if (!isEmpty(i, col))
                return i;
        return result;
    }

    /**
     * Mask 0xE7FEFFFF clears bits 0x10000, 0x8000000 and 0x10000000 across the visible window and
     * leaves counts and stages intact.
     */
    public void clearFlags(){
        row = Board.offsetX;
        while (row<Board.width){
            column = Board.offsetY;
            while (column<Board.height){
                cells[row][column] &= 0xE7FEFFFF;
                column++;
            }
            row++;
        }
    }

    /**
     * Returns true once the slide-in reaches offset 0, the state that setReverse(true) sets up.
     */
    public boolean update(){
        drawCells();
        drawEdges();
        updateScroll();
        return isScrollAtLimit(1);
    }



}
