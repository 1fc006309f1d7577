/*
 * Fills the board at level start, or reshuffles the tiles already on it. fillBoard chooses one
 * source: with isLevelReady it swaps existing tiles and undoes any swap that leaves a match.
 * Otherwise it builds tiles from LevelTables patterns, then from a Highlight template, then from
 * random colours. The row and col fields are loop counters shared by several methods, and
 * findPartner leaves its result in partnerRow and partnerCol for resolveMatches to read.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;

public class Matcher {
    Board board;
    public static Sprite[][] grid;
    private int row, col, partnerRow, partnerCol, startCol, startRow;

    public Matcher(Board board){
        this.board = board;
        this.grid = new Sprite[10][8];
    }

    /**
     * Flash gems and empty cells are never moved by the shuffle.
     */
    private boolean isMovable(int row, int col){
        if (Board.tiles[row][col] != null && !Sprite.isFlashGem(Board.tiles[row][col].kind)) {
            return true;
        }
        return false;
    }

    /**
     * The first call picks a random start. Later calls advance the start by one cell, so repeated
     * calls return different partners; for example, startRow 9, startCol 7 wraps to 0, 0. The
     * result is left in partnerRow/partnerCol.
     */
    private boolean findPartner(int skipRow, int skipCol, boolean scanned) {
        boolean found = false;
        if(!scanned){
            this.startRow = GameHelper.randomBelow(10);
            this.startCol = GameHelper.randomBelow(8);
        } else {
            this.startCol++;
            if(this.startCol >= 8){
                this.startCol %= 8;
                this.startRow++;
                if(this.startRow >= 10){
                    this.startRow %= 10;
                }
            }
        }
        for(int row = 0; row < 10; row++) {
            for(int col = 0; col < 8; col++) {
                this.partnerRow = Board.offsetX + (row + startRow) % 10;
                this.partnerCol = Board.offsetY + (col + startCol) % 8;
                // The tile's own cell is skipped, so false means there is no other movable tile in
                // the window.
                if (this.partnerRow != skipRow || this.partnerCol != skipCol) {
                    if(isMovable(this.partnerRow, this.partnerCol)){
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
                // Only playable, unmarked cells get a tile, and each tile is placed at its cell's
                // position.
                if(BoardGrid.isPlayable(row, col)) {
                    if(!BoardGrid.isMarked(row, col)) {
                        int type = LevelTables.patterns[row][col];
                        Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), type, 3, true);
                    }
                }
            }
        }
    }

    private void fillFromTemplate() {
        // With no frames, this method does nothing.
        if(Highlight.frames != null) {
            for(row = Board.offsetX; row < Board.width; row++) {
                for(col = Board.offsetY; col < Board.height; col++) {
                    if(!BoardGrid.isPlayable(row, col))
                        continue;

                    if(BoardGrid.isMarked(row, col))
                        continue;

                    int type = Highlight.frames[row][col];
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), type, 3, true);
                    if(Highlight.extraFrames == null)
                        continue;

                    int extra = Highlight.extraFrames[row][col];
                    if(extra == 0)
                        continue;

                    // A nonzero extra value becomes the tile's animType. A value of 5 also keeps
                    // the template type in lastTarget and sets kind 8. A value of 2 arms a
                    // countdown, which sets animType 2 and variant 8.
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

                // From a random start, the index steps cyclically through colorTable until the
                // colour would not make three in a row with the two cells to the left or the two
                // above. For example, with colorCount 5, a start of 3, and colours 3 and 4 each
                // forming such a run, the tile gets index 0. At most two colours are ruled out per
                // cell, so the loop ends when the first colorCount entries hold three or more
                // distinct colours.
                int colorIndex = GameHelper.randomBelow(Board.colorCount);
                while(true) {
                    int color = board.colorTable[colorIndex];
                    int farLeft = Board.tileTypeAt(row, col - 2, false, false);
                    int nearLeft = Board.tileTypeAt(row, col - 1, false, false);
                    int farAbove = Board.tileTypeAt(row - 2, col, false, false);
                    int nearAbove = Board.tileTypeAt(row - 1, col, false, false);
                    boolean done = true;
                    if (color == farLeft && color == nearLeft) done = false;
                    if (color == farAbove && color == nearAbove) done = false;

                    if(done) {
                        break;
                    }

                    colorIndex = (colorIndex + 1) % Board.colorCount;
                }

                if(row < Board.width) {
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), board.colorTable[colorIndex], 3, true);
                } else {
                    Board.createTile(row, col, Board.colToX(col), Board.rowToY(row), board.colorTable[colorIndex], 3, false);
                }
            }
        }
    }

    /**
     * Each movable tile is swapped with a movable partner. If either cell is matched after the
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
                while (tries++ < 10 * 8 && findPartner(row, col, scanned)) {
                    scanned = true;
                    board.swapAndRelink(row, col, this.partnerRow, this.partnerCol);
                    // Both cells are checked because the swap changes the neighbours of each.
                    boolean matchedA = board.swapController.isMatchedAt(row, col);
                    boolean matchedB = board.swapController.isMatchedAt(this.partnerRow, this.partnerCol);
                    if (matchedA || matchedB) {
                        // Swapping the same pair again puts both tiles back.
                        board.swapAndRelink(row, col, this.partnerRow, this.partnerCol);
                    } else break;
                }
            }
        }
    }

    public void resolve(){
        resolveMatches();
    }

    /**
     * isLevelReady wins over the other sources, and fillRandom is the fallback when neither table
     * nor template is available.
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

    public void refresh(boolean keepTiles){
        // Removes tiles from row and column 0 up to width and height, not from the offsets. With
        // keepTiles true, nothing changes.
        if(!keepTiles) {
            for (row = 0; row < Board.width; row++) {
                for (col = 0; col < Board.height; col++) {
                    board.removeTile(row, col);
                }
            }
        }
    }
}
