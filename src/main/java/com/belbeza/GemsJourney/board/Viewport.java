package com.belbeza.GemsJourney.board;

/**
 * Goal-3 panel of the level intro and failure screens: LevelScreen.drawPanel has no case for goal
 * type 3, so the ComboMode entries and their progress are drawn here in that goal's panel slot.
 * reset and update have no work: the screen shake is GameHelper.updateWobble, run by the game
 * loop, and the board and gem draws add GameState.wobbleX/Y themselves.
 */
public class Viewport {
    Board game;

    public Viewport(Board game) {
        this.game = game;
    }

    public static void reset() {
    }

    public void update() {
    }

    public void drawIntro(int x, int y, int layer) {
        drawGoal(x, y, layer, LevelScreen.offsetTable);
    }

    public void drawSummary(int x, int y, int layer) {
        drawGoal(x, y, layer, LevelScreen.panelOffsets);
    }

    /**
     * offsets are the panel offsets by goal count, as LevelScreen places its own panels.
     */
    private void drawGoal(int x, int y, int layer, int[][] offsets) {
        for (int i = 0; i < Board.goalCount; ++i) {
            if (Board.goalTypes[i] == 3) {
                game.comboMode.draw(x, y + offsets[Board.goalCount - 1][i], layer);
            }
        }
    }
}
