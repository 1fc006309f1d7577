package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.save.SpriteTable;
import com.rabbit.gbd.c_2;

/**
 * The tutorial's dimming overlay. drawFade stretches the dark strip 22 over the screen and then
 * draws the gems of the tutorial shape again above it, so the shape stays clear: the two cells of
 * the highlighted swap, the shape's anchor cell and the cells inside the cleared rectangle.
 */
public class SelectionOverlay {
    private static int layer;
    private static boolean enabled;
    private static int slot;
    private static int anchorX;
    private static int anchorY;
    private static int rectX;
    private static int rectY;
    private static int rectW;
    private static int rectH;

    /**
     * One-time set-up at start; overlayLayer is the layer the overlay draws on.
     */
    public static void beginOverlay(int mode, int overlayLayer) {
        layer = overlayLayer;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Sets the shape of tutorial slot shapeSlot, anchored at the cell centre (x, y), and drops the
     * last cleared rectangle.
     */
    public static void drawShape(int shapeSlot, int x, int y, boolean flag) {
        slot = shapeSlot;
        anchorX = x;
        anchorY = y;
        rectW = 0;
    }

    /**
     * Adds the cells whose centres lie in the w by h rectangle from (x, y) to the shape.
     */
    public static void clearRect(int x, int y, int w, int h) {
        rectX = x;
        rectY = y;
        rectW = w;
        rectH = h;
    }

    public static void drawFade(float alpha) {
        if (!enabled) {
            return;
        }
        // Strip 22 is 32 high (GameHelper.redrawGrid stacks 27 of them), so 25 cover 800.
        c_2.f.a(22, 240, 400, layer, 1.0f, 1.0f, 1.0f, alpha, 1.0f, 25.0f, 0.0f, false, false);
        int[] cells = SpriteTable.highlightCells[slot];
        for (int row = Board.offsetX; row < Board.width; ++row) {
            for (int col = Board.offsetY; col < Board.height; ++col) {
                int x = Board.colToX(col);
                int y = Board.rowToY(row);
                Sprite tile = Board.tiles[row][col];
                if (tile == null || !((row == cells[0] && col == cells[1]) || (row == cells[2] && col == cells[3])
                        || (x == anchorX && y == anchorY)
                        || (x >= rectX && x < rectX + rectW && y >= rectY && y < rectY + rectH))) continue;
                c_2.f.a(Sprite.layout[tile.animType][tile.kind], tile.baseX, tile.baseY, layer, 1.0f, 1.0f, 1.0f, tile.brightness, tile.scale, tile.scale, tile.rotation, false, false);
            }
        }
    }
}
