package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;

public class Matcher {
    Board board;
    public static Sprite[][] grid;
    private int row, col, tempRow, tempCol, col2, row2;

    public Matcher(Board board){
        this.board = board;
        // The grid is static, so each new Matcher replaces the array shared by all instances.
        this.grid = new Sprite[10][8];
    }

    /**
     * A cell is movable when it holds a tile that is not a flash gem.
     */
    private boolean isMovable(int row, int col){
        if (Board.tiles[row][col] != null && !Sprite.isFlashGem(Board.tiles[row][col].kind)) {
            return true;
        }
        return false;
    }

    /**
     * The first call picks a random start. Later calls advance the start by one cell, so repeated
     * calls return different partners; for example, row2 9, col2 7 wraps to 0, 0. The result is
     * left in tempRow/tempCol.
     */
    private boolean findHint(int skipRow, int skipCol, boolean scanned) {
        boolean found = false;
        if(!scanned){
            this.row2 = GameHelper.randomBelow(10);
            this.col2 = GameHelper.randomBelow(8);
        } else {
            this.col2++;
            if(this.col2 >= 8){
                this.col2 %= 8;
                this.row2++;
                if(this.row2 >= 10){
                    this.row2 %= 10;
                }
            }
        }
        for(int row = 0; row < 10; row++) {
            for(int col = 0; col < 8; col++) {
                this.tempRow = Board.offsetX + (row + row2) % 10;
                this.tempCol = Board.offsetY + (col + col2) % 8;
                if (this.tempRow != skipRow || this.tempCol != skipCol) {
                    if(isMovable(this.tempRow, this.tempCol)){
                        found = true;
                        return found;
                    }
                }
            }
        }
        return found;
    }

    private void fillFromMask(){
        for(row = Board.offsetX; row < Board.width; row++) {
            for(col = Board.offsetY; col < Board.height; col++) {
                if(BoardGrid.isPlayable(row, col)) {
                    // Marked cells keep their contents and are not refilled.
                    if(!BoardGrid.isMarked(row, col)) {
                        int type = LevelTables.patterns[row][col];
                        Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), type, 3, true);
                    }
                }
            }
        }
    }

    private void fillFromTemplate() {
        if(Highlight.frames != null) {
            for(row = Board.offsetX; row < Board.width; row++) {
                for(col = Board.offsetY; col < Board.height; col++) {
                    if(!BoardGrid.isPlayable(row, col))
                        continue;

                    if(BoardGrid.isMarked(row, col))
                        continue;

                    int type = Highlight.frames[row][col];
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), type, 3, true);
                    // Extra data is optional. Value 0 leaves a plain tile, 5 sets kind 8, and 2
                    // arms a countdown.
                    if(Highlight.extraFrames == null)
                        continue;

                    int extra = Highlight.extraFrames[row][col];
                    if(extra == 0)
                        continue;

                    Board.tiles[row][col].animType = extra;
                    if(extra == 5) {
                        Board.tiles[row][col].lastTarget = type;
                        Board.tiles[row][col].setKind(8);
                    }

                    if(extra == 2) {
                        Countdown.armCountdown(row, col);
                    }
                }
            }
        }
    }

    private void fillRandom(){
        for(row = Board.offsetX; row < Board.width; row++) {
            for(col = Board.offsetY; col < Board.height; col++) {
                if (!BoardGrid.isPlayable(row, col))
                    continue;

                if(BoardGrid.isMarked(row, col))
                    continue;

                // Starts at a random colour and steps to the next one until the tile would not
                // complete three in a row with the two cells before it in either direction. At
                // most two colours are excluded, so at least three distinct types are needed for
                // the loop to end.
                int next = GameHelper.randomBelow(Board.colorCount);
                while(true) {
                    int orig = board.colorTable[next];
                    int top1 = Board.tileTypeAt(row, col - 2, false, false);
                    int top2 = Board.tileTypeAt(row, col - 1, false, false);
                    int left1 = Board.tileTypeAt(row - 2, col, false, false);
                    int left2 = Board.tileTypeAt(row - 1, col, false, false);
                    boolean done = true;
                    if (orig == top1 && orig == top2) done = false;
                    if (orig == left1 && orig == left2) done = false;

                    if(done) {
                        break;
                    }

                    next = (next + 1) % Board.colorCount;
                }

                if(row < Board.width) {
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), board.colorTable[next], 3, true);
                } else {
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), board.colorTable[next], 3, false);
                }
            }
        }
    }

    /**
     * Each movable tile is swapped with a movable partner. If either cell is locked after the
     * swap, the swap is undone and the next partner is tried. Each try starts one cell on, so after
     * 80 tries every partner has been tried and the tile stays where it is.
     */
    private void resolveMatches() {
        for(row = Board.offsetX; row < Board.width; row++) {
            for(col = Board.offsetY; col < Board.height; col++) {
                if(!isMovable(row, col))
                    continue;
                boolean scanned = false;
                int tries = 0;
                while (tries++ < 10 * 8 && findHint(row, col, scanned)) {
                    scanned = true;
                    board.swapAndRelink(row, col, this.tempRow, this.tempCol);
                    boolean hasBlockerA = board.swapController.isMatchedAt(row, col);
                    boolean hasBlockerB = board.swapController.isMatchedAt(this.tempRow, this.tempCol);
                    if (hasBlockerA || hasBlockerB) {
                        board.swapAndRelink(row, col, this.tempRow, this.tempCol);
                    } else break;
                }
            }
        }
    }

    public void resolve(){
        resolveMatches();
    }

    /**
     * A ready level is shuffled in place. Otherwise the level table, then the highlight template,
     * then random colours are used.
     */
    public void fillBoard(boolean isLevelReady) {
        if(isLevelReady) {
            resolve();
        } else if(LevelTables.ready){
            fillFromMask();
        } else if(Highlight.isActive()){
            fillFromTemplate();
        } else {
            fillRandom();
        }
    }

    /**
     * Passing true keeps every tile; false removes every cell starting from 0 rather than from the
     * offsets.
     */
    public void refresh(boolean preserveFlagged){
        if(!preserveFlagged) {
            for (row = 0; row < Board.width; row++) {
                for (col = 0; col < Board.height; col++) {
                    board.removeTile(row, col);
                }
            }
        }
    }
}
