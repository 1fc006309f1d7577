/*
 * Static helpers for the game loop: angle and step maths, frame timing, digit drawing, drag
 * tracking, sound and music toggles, level progress and screen shake. updateFrameTimer sets
 * deltaTime, which frameScaled and framesToTicks then read, so it must run first each frame.
 * updateTouchInput reads the TouchInput snapshot and sets dragDelta and the tap flag.
 * getSmoothedValue then pushes each dragging frame's delta into history, and after release returns
 * an average of that history that decays toward zero. Progress, scene, wobble and redraw state
 * live in GameState and are read and written here.
 */
package com.belbeza.GemsJourney.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belbeza.GemsJourney.board.LevelScreen;
import com.belbeza.GemsJourney.save.GameConfig;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.SaveData;
import com.rabbit.gbd.c_2;

public class GameHelper {
    /**
     * Clamped frame time in seconds from the last updateFrameTimer call; frameScaled and
     * framesToTicks read it.
     */
    private static float deltaTime;
    /**
     * Fraction of a 60 Hz tick carried over between frames, kept below 1, so partial ticks add up
     * instead of being dropped.
     */
    private static float tickRemainder;
    /**
     * Four diagonal shake directions indexed by wobbleLevel % 4, giving (-1,-1), (1,-1), (1,1) and
     * (-1,1) before updateWobble doubles them.
     */
    private static int[] offsetX = {-1, 1, 1, -1};
    private static int[] offsetY = {-1, -1, 1, 1};
    /**
     * This frame's horizontal movement as previous x minus new x, so moving left is positive;
     * reset to 0 at the start of each updateTouchInput.
     */
    private static int dragDelta = 0;
    /**
     * Sum of dragDelta since the last press; once it passes 12 in either direction the gesture
     * stops being a tap.
     */
    private static int dragTotal = 0;
    private static int touchPos = 0;
    private static boolean dragging = false;
    /**
     * True from a press until the drag passes 12; while true, getSmoothedValue returns 0 for drags
     * and release produces no fling.
     */
    private static boolean tapCandidate = false;
    private static int lastTouchPos = 0;
    private static int pendingTicks = 0;
    private static int pendingCount = 0;
    // Recent drag deltas, used to compute the fling speed on release
    public static int historySize = 0;
    /**
     * Holds at most 10 entries; pushHistory drops the oldest when full.
     */
    public static int[] history = new int[10];
    /**
     * Fling value after release: the average drag delta, or 0 for a tap, then moved 1 toward zero
     * every 8 ticks by getSmoothedValue.
     */
    public static int smoothedValue = 0;
    private static int idleTicks = 0;
    /**
     * Whole 60 Hz ticks in the last frame, split off from tickRemainder.
     */
    private static float elapsedTicks;

    public static double radToDeg(double angle) {
        return 180.0 * angle / 3.141592653589793;
    }

    public static double degToRad(double angle) {
        return 3.141592653589793 * angle / 180.0;
    }

    public static double angleDifference(double first, double second) {
        // Both angles are wrapped into [0,360) first because Java % keeps the dividend's sign, so
        // -30 % 360 is -30 and becomes 330. The result is the shorter arc, 0 to 180: 350 and 10
        // give 20.
        double firstWrapped = first % 360.0;
        if (firstWrapped < 0.0) firstWrapped += 360.0;
        double secondWrapped = second % 360.0;
        if (secondWrapped < 0.0) secondWrapped += 360.0;
        double d = Math.abs(firstWrapped - secondWrapped);
        if (d < 180.0) return d;
        return 360.0 - d;
    }

    /**
     * Signed step that turns current toward target by the shorter way, never larger than the
     * remaining gap. With current=350, target=10, speed=5 it returns +5, so current crosses 360
     * instead of turning back 340 degrees.
     */
    public static double turnToward(double current, double target, double speed) {
        double currentWrapped = current % 360.0;
        if (currentWrapped < 0.0) currentWrapped += 360.0;
        double targetWrapped = target % 360.0;
        if (targetWrapped < 0.0) targetWrapped += 360.0;
        double d = Math.abs(currentWrapped - targetWrapped);
        // Gap under 180: the direct path is shorter, so the step is negative when current is the
        // larger angle.
        if (d < 180.0) {
            if (speed > d) speed = d;
            if (currentWrapped > targetWrapped) return -speed;
            return speed;
        }
        // Otherwise the short way crosses 0/360, so the sign flips: current 10 and target 350 give
        // a negative step, turning down through 0.
        double gapAcrossZero = 360.0 - d;
        if (speed > gapAcrossZero) speed = gapAcrossZero;
        if (currentWrapped < targetWrapped) return -speed;
        return speed;
    }

    /**
     * Returns a signed step, not a new position, clipped to the remaining gap so adding it never
     * overshoots. Current 10, target 4, step 5 gives -5, and step 8 gives -6. With a positive
     * step, equal values give 0.
     */
    public static double moveTowardLimited(double current, double target, double step) {
        if (current > target) {
            if (current - target < step) step = -(current - target);
            else step = -step;
        } else if (target - current < step) {
            step = target - current;
        }
        return step;
    }

    public static float frameScaled(float value) {
        // Scales a value tuned per 60 fps frame by the real frame time: at deltaTime 1/30 s a
        // value of 2 becomes 4.
        return deltaTime * 60.0f * value;
    }

    /**
     * Sum of the counts of all earlier stages plus progress in the current stage. Stage counts 10
     * and 12, world 2, level 5 give 27.
     */
    public static int totalProgress() {
        int index = GameState.world;
        int totalProgress = GameState.level;
        // Pre-decrement adds the stage counts of worlds world-1 down to 0, never the current
        // world; world 0 adds nothing.
        while (--index >= 0) {
            totalProgress += SaveData.getStageCount(index);
        }
        return totalProgress;
    }

    /**
     * Draws abs(value) one digit at a time from the least significant, padded with leading zeros
     * up to alignment digits and capped at 8 digits. digitFrames is indexed by digit, so it needs at
     * least 10 entries. Mode 1 puts the leftmost digit at x, mode 5 centres the number on x, and
     * mode 2 puts the last digit at x. Example: mode 1, value 42, alignment 4, width 10, x=100
     * draws 0,0,4,2 at 100..130 and returns 130. A value of 0 draws anything only when alignment
     * is at least 1.
     */
    public static int drawNumberAligned(int value, int x, int y, int digitWidth, int alignment, int mode, int[] digitFrames, int layer) {
        // The sign is dropped. lastIndex becomes the zero-based position of the leftmost digit:
        // the larger of the digit count and alignment, minus one.
        int remaining = Math.abs(value);
        int lastIndex = digitCount(remaining);
        if (lastIndex < alignment) lastIndex = alignment;
        lastIndex--;
        switch (mode) {
            case 1:
                // Moves x to the units digit's slot. The loop then places digits right to left at
                // x - i*digitWidth while digits remain or padding is still owed, for at most 8
                // digits.
                x += lastIndex * digitWidth;
                for (int i = 0; i < 8 && (remaining != 0 || i < alignment); i++) {
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.c(digitFrames[d], x - i * digitWidth, y, layer);
                }
                break;
            case 5:
                // Shifts by half the width of all digits but one, so the middle of the number sits
                // on x: 3 digits at width 10 put the units digit at x+10 and the leftmost at x-10.
                x += lastIndex * digitWidth / 2;
                for (int i = 0; i < 8 && (remaining != 0 || i < alignment); i++) {
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.c(digitFrames[d], x - i * digitWidth, y, layer);
                }
                break;
            case 2:
                // Mode 2 leaves x unshifted, so the units digit is at x, the rest go to its left,
                // and the input x is returned.
                for (int i = 0; i < 8; i++) {
                    if (remaining == 0) {
                        if (i >= alignment) {
                            break;
                        }
                    }
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.c(digitFrames[d], x - i * digitWidth, y, layer);
                }
                break;
            default:
                // Any other mode draws nothing and returns 0.
                x = 0;
                break;
        }
        return x;
    }

    public static void hideSprite(int index) {
        c_2.f.a(index, false);
    }

    /**
     * Same digit layout as drawNumberAligned with float positions. Digits are spaced by digitWidth
     * times scale, and each one is passed alpha, scale, and tint for all three colour channels.
     * Returns nothing.
     */
    public static void drawNumberFloat(int value, float x, float y, int digitWidth, int alignment, int mode, int[] digitFrames, int layer, float alpha, float scale, float tint) {
        int remaining = Math.abs(value);
        int lastIndex = digitCount(remaining);
        if (lastIndex < alignment) lastIndex = alignment;
        lastIndex--;
        float scaledWidth = scale * ((float) digitWidth);
        switch (mode) {
            case 1:
                float lastDigitX = x + ((float) lastIndex) * scaledWidth;
                for (int i = 0; i < 8 && (remaining != 0 || i < alignment); i++) {
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.a(digitFrames[d], lastDigitX - ((float) i) * scaledWidth, y, layer, tint, tint, tint, alpha, scale, scale, 0.0f, false, false);
                }
                return;
            case 2:
                for (int i = 0; i < 8; i++) {
                    if (remaining == 0) {
                        if (i >= alignment) {
                            return;
                        }
                    }
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.a(digitFrames[d], x - ((float) i) * scaledWidth, y, layer, tint, tint, tint, alpha, scale, scale, 0.0f, false, false);
                }
                return;
            case 5:
                float centredLastDigitX = x + ((float) lastIndex) * scaledWidth / 2.0f;
                for (int i = 0; i < 8 && (remaining != 0 || i < alignment); i++) {
                    int d = remaining % 10;
                    remaining /= 10;
                    c_2.f.a(digitFrames[d], centredLastDigitX - ((float) i) * scaledWidth, y, layer, tint, tint, tint, alpha, scale, scale, 0.0f, false, false);
                }
                return;
            default:
                return;
        }
    }

    public static void drawFadingIcon(int frame, int x, int y, int layer, float percent) {
        com.rabbit.gbd.graphics.g2d.b info = c_2.f.i(frame);
        float w = info.i();
        // cutoff is (1 - percent) of info.i(), so the size argument passed below is percent of it:
        // percent 0.25 with i() of 100 passes 25. Percent is not clamped.
        float cutoff = w * (1.0f - percent);
        float transparency = 1.0f;
        c_2.f.a(frame, x, y, layer, info.k(), info.l(), info.g(), info.h(), (int) (info.i() - cutoff), (int) info.j(), 1.0f, 1.0f, 1.0f, transparency, transparency, transparency, 0.0f, false, false);
    }

    public static void drawSoundButton(int x, int y, int layer, boolean touchable) {
        // SaveData.soundOn is refreshed from c_2.e.b() on each call, so the frame chosen below
        // follows that value.
        SaveData.soundOn = c_2.e.b();
        if (SaveData.soundOn) {
            Blinker.drawFlashing(5, 510, 515, x, y, layer, touchable);
        } else {
            Blinker.drawFlashing(5, 513, 515, x, y, layer, touchable);
        }
    }

    public static void drawMusicButton(int x, int y, int layer, boolean touchable) {
        // SaveData.musicOn is refreshed from c_2.e.a() on each call before the frame is chosen.
        SaveData.musicOn = c_2.e.a();
        if (SaveData.musicOn) {
            Blinker.drawFlashing(6, 511, 515, x, y, layer, touchable);
        } else {
            Blinker.drawFlashing(6, 514, 515, x, y, layer, touchable);
        }
    }

    public static boolean hasFlags(int value, int flags) {
        // True only if every bit of flags is set in value; flags of 0 always gives true.
        return (value & flags) == flags;
    }

    public static boolean isTapInside(int id, int x, int y) {
        // Tests the snapshot's press point, so it is true on the frame the touch goes down, not on
        // release.
        if (TouchInput.isPressed() && c_2.f.a(TouchInput.getPressX(), TouchInput.getPressY(), 2, 2, 2, 2, id, x, y)) {
            return true;
        }
        return false;
    }

    public static boolean isReleasedInside(int id, int x, int y) {
        // Tests only the release point, so a press that starts elsewhere and lifts inside still
        // returns true.
        if (!TouchInput.isReleased() || !c_2.f.a(TouchInput.getReleaseX(), TouchInput.getReleaseY(), 2, 2, 2, 2, id, x, y)) {
            return false;
        }
        return true;
    }

    public static boolean showBackgroundImage(String fileName, int slot, int alpha) {
        com.rabbit.gbd.graphics.c_2 bitmap = new com.rabbit.gbd.graphics.c_2(c_2.c.a("bg//" + fileName));
        c_2.f.a(slot, bitmap, 0, 0);
        c_2.f.a(slot, true);
        c_2.f.a(slot, alpha);
        bitmap.j();
        c_2.f.a(slot, true);
        return true;
    }

    /**
     * Opens a store listing with an ACTION_VIEW intent; FLAG_ACTIVITY_NEW_TASK starts it as a
     * separate task.
     */
    public static void openMarketJewelsStar() {
        ((Activity)c_2.a).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game.JewelsStar")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMarketJewelsLegend() {
        ((Activity)c_2.a).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game.JewelsLegend")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openMarketForApp() {
        Activity activity = (Activity)c_2.a;
        // Builds the listing id from the running package name, so it matches whatever id the app
        // is installed under.
        Uri marketUri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void setSubState(int subState) {
        // Resets sceneTicks so timing in the new sub-state counts from zero.
        GameState.sceneTicks = 0;
        GameState.subState = subState;
    }

    /**
     * Requests screen n of ScreenManager.switchTo; the current screen fades out, then switches.
     */
    public static void setNextScreen(int screen) {
        GameState.nextScreen = screen;
    }

    /**
     * Step from current toward target for the HUD score: an eighth of the gap, at least 1, never
     * past target. (0, 80) gives 10 and (0, 3) gives 1.
     */
    public static int scoreStep(int current, int target) {
        return (int) moveTowardLimited(current, target, Math.max(1, Math.abs(target - current) / 8));
    }

    public static int randomBelow(int limit) {
        // Non-positive limits return 0, since nextInt throws on a bound of 0 or less.
        if (limit <= 0) {
            return 0;
        }
        // Taking the remainder of a draw from twice the range still yields 0 to limit-1, with two
        // source values for each result.
        return (GameState.random.nextInt(limit * 2) % limit);
    }

    public static void toggleSound() {
        // Flips the value read from c_2.e.b(); only the switch to on queues sound 0.
        SaveData.soundOn = c_2.e.b();
        if (!SaveData.soundOn) {
            c_2.e.b(true);
            SoundManager.queueSound(0);
        } else {
            c_2.e.b(false);
        }
    }

    public static void toggleMusic() {
        SaveData.musicOn = c_2.e.a();
        if (!SaveData.musicOn) {
            c_2.e.a(true);
            SoundManager.playMusic(true);
        } else {
            c_2.e.a(0);
            c_2.e.a(false);
        }
    }

    /**
     * Carries overflow across as many stages as needed, staying in the last of the 4 worlds.
     * Returns false if any stage boundary was crossed. With a stage count of 10, progress 8 + 5
     * moves to the next stage with progress 3 and returns false.
     */
    public static boolean addProgress(int amount) {
        boolean done = true;
        // amount is added before the loop, so a negative amount only lowers level and returns true
        // without moving back a stage.
        GameState.level += amount;
        while (true) {
            int stageMax = SaveData.getStageCount(GameState.world);
            if (GameState.level < stageMax) {
                return done;
            }
            GameState.level -= stageMax;
            if (GameState.world < 3) GameState.world++;
            done = false;
        }
    }

    public static void pushHistory(int value) {
        // When full, entries shift one place left and history[0] is dropped, so the buffer keeps
        // the latest 10 in arrival order.
        if (historySize >= 10) {
            for (int i = 0; i < 9; i++) {
                history[i] = history[i + 1];
            }
            historySize = 9;
        }
        history[historySize] = value;
        historySize++;
    }

    public static int digitCount(int value) {
        int result = 0;
        int acc = Math.abs(value);
        // The do-while counts at least one digit, so 0 gives 1; the sign is ignored, so -123 gives
        // 3.
        do {
            result++;
            acc /= 10;
        } while (acc != 0);
        return result;
    }

    public static void requestRedraw() {
        GameState.redrawPending = true;
    }

    public static void redrawGrid() {
        // Runs only after requestRedraw and clears the flag at the end, so the 27 draws happen
        // once per request.
        if (!GameState.redrawPending) {
            return;
        }
        for (int i = 0; i < 27; i++) {
            c_2.f.c(22, 240, i * 32, 5);
        }
        GameState.redrawPending = false;
    }

    public static void updateFrameTimer() {
        // Call once per frame before anything that reads deltaTime. With capFrameRate set, 0.0167
        // is passed to h.a before the value is read, and it is read again after the clamp.
        if (GameConfig.capFrameRate) {
            com.rabbit.gbd.utils.h.a(0.0167f);
        }
        deltaTime = com.rabbit.gbd.utils.h.a();
        // Clamp the frame time between 1/60 and 1/30 of a second
        if (deltaTime > 0.0333f) com.rabbit.gbd.utils.h.a(0.0333f);
        if (deltaTime < 0.0167f) com.rabbit.gbd.utils.h.a(0.0167f);
        deltaTime = com.rabbit.gbd.utils.h.a();
        // Converts the frame to 60 Hz ticks, keeps the whole part and carries the fraction. At
        // 0.025 s, 1.5 ticks advances sceneTicks by 1 and carries 0.5, and the next frame's 2.0
        // advances it by 2.
        tickRemainder += deltaTime * 60.0f;
        elapsedTicks = (float) ((int) tickRemainder);
        tickRemainder -= elapsedTicks;
        GameState.sceneTicks = (int) ((float) GameState.sceneTicks + elapsedTicks);
    }

    public static int framesToTicks(int count) {
        // Truncates with no carried remainder. framesToTicks(1) is 1 across the clamped range,
        // since 0.0167*60 and 0.0333*60 both truncate to 1; count 10 at 0.0333 gives 19.
        return (int) (deltaTime * 60.0f * ((float) count));
    }

    public static void setScene(int newScene) {
        // Repeating the current scene does nothing, so sceneTicks and the LevelScreen calls below
        // only run on a real change.
        if (GameState.scene == newScene) {
            return;
        }
        GameState.scene = newScene;
        GameState.sceneTicks = 0;
        // Scenes 5, 7, 8 and 9 first set LevelScreen state (1, -1). Then 5 resets its timer, 7
        // disposes it and 8 initialises it; other scenes do nothing more.
        switch (GameState.scene) {
            case 5:
                LevelScreen.setState(1, -1);
                LevelScreen.resetTimer();
                return;
            case 7:
                LevelScreen.setState(1, -1);
                LevelScreen.dispose();
                return;
            case 8:
                LevelScreen.setState(1, -1);
                LevelScreen.init();
                return;
            case 9:
                LevelScreen.setState(1, -1);
                return;
        }
    }

    /**
     * wobbleX and wobbleY are 0 on every frame except those where wobbleTick passes 3. On those
     * frames wobbleLevel drops by framesToTicks(1) and a corner offset of plus or minus 2 is
     * picked. From 15 it takes 15 such steps to reach 0.
     */
    public static void updateWobble() {
        GameState.wobbleX = 0;
        GameState.wobbleY = 0;
        if (GameState.wobbleLevel > 0) {
            GameState.wobbleTick += framesToTicks(1);
            if (GameState.wobbleTick > 3) {
                GameState.wobbleTick = 0;
                GameState.wobbleLevel -= framesToTicks(1);
                if (GameState.wobbleLevel < 0) GameState.wobbleLevel = 0;
                GameState.wobbleX = (offsetX[GameState.wobbleLevel % 4] * 2);
                GameState.wobbleY = (offsetY[GameState.wobbleLevel % 4] * 2);
            }
        }
    }

    public static void boostWobble() {
        // Restarts the shake at 15 only once it has decayed below 10, so repeated calls during a
        // strong shake do not hold it at 15.
        if (GameState.wobbleLevel < 10) {
            GameState.wobbleLevel = 15;
        }
    }

    public static void resetState() {
        pendingCount = 0;
        pendingTicks = 0;
        touchPos = 0;
        lastTouchPos = 0;
        dragDelta = 0;
        dragging = false;
        historySize = 0;
        smoothedValue = 0;
        tapCandidate = false;
    }

    /**
     * Call once per frame before getSmoothedValue. A press starts a fresh gesture and clears
     * history; each tapped event adds its delta to dragTotal. Release turns the history into
     * smoothedValue unless the gesture is still a tap. Returns whether a touch is held.
     */
    public static boolean updateTouchInput() {
        dragDelta = 0;
        if (TouchInput.isPressed()) {
            touchPos = TouchInput.getPressX();
            dragging = true;
            lastTouchPos = touchPos;
            historySize = 0;
            smoothedValue = 0;
            dragTotal = 0;
            tapCandidate = true;
        }
        if (TouchInput.isTapped()) {
            touchPos = TouchInput.getTapX();
            dragging = true;
            // Measured against the previous frame's x, because lastTouchPos is updated at the end
            // of every call.
            dragDelta = lastTouchPos - touchPos;
            dragTotal += dragDelta;
            // Moved too far to still count as a tap
            if (Math.abs(dragTotal) > 12) {
                tapCandidate = false;
            }
        }
        if (TouchInput.isReleased()) {
            if (tapCandidate) {
                smoothedValue = 0;
            } else {
                recomputeAverage();
            }
            dragging = false;
        }
        lastTouchPos = touchPos;
        return dragging;
    }

    /**
     * While dragging, it records this frame's delta and returns it once the tap is ruled out, else
     * 0. After release it returns smoothedValue, moved 1 toward 0 every 8 idle ticks, so 5 fades
     * to 0 over 40 ticks.
     */
    public static int getSmoothedValue() {
        int result = 0;
        if (dragging) {
            pushHistory(dragDelta);
            if (!tapCandidate) {
                result = dragDelta;
            }
        } else {
            idleTicks += framesToTicks(1);
            if (idleTicks >= 8) {
                idleTicks = 0;
                smoothedValue = (int) (smoothedValue + moveTowardLimited((double) smoothedValue, 0.0d, 1.0d));
            }
            result = smoothedValue;
        }
        return result;
    }

    public static boolean isDragging() {
        return dragging;
    }

    public static boolean isTapReleased() {
        if (TouchInput.isReleased() && tapCandidate) {
            return true;
        }
        return false;
    }

    /**
     * Integer average of the stored deltas, truncated toward zero: deltas 5, 6 and 6 sum to 17 and
     * give 5. An empty history or a zero sum gives 0.
     */
    private static void recomputeAverage() {
        int sum = 0;
        for (int i = 0; i < historySize; i++) {
            sum += history[i];
        }
        if (historySize == 0 || sum == 0) {
            smoothedValue = 0;
        } else {
            smoothedValue = (int) ((1.0d * ((double) (sum / historySize))));
        }
    }
}
