/*
 * Moves, animates and draws one game object each tick: update applies a queued sequence change,
 * integrates velocity and position, steps the frame timer, runs the attached listener and then
 * draws through Engine.renderer. spawn activates a sprite and queues loading of sequence 0, so
 * setFrames and setSequenceData must hold tables before that first update, since applySequence and
 * advanceTimer index them by sequence. Touch input is only forwarded to the listener, and stop
 * deactivates the sprite and detaches the listener.
 */
package com.belbeza.GemsJourney.sprite;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbeza.GemsJourney.InputHandler;

/**
 * Animated sprite driven once per tick by update. dirtyFlags bits 0x800-0x8000 control how a
 * pending sequence is loaded.
 */
public class Sprite implements InputHandler {
	public boolean active;
	public int sequence;
	public int dirtyFlags;
	public int frameImage;
	public int frameIndex;
	public int frameTimer;
	public int frameCount;
	public boolean customPaint;
	public float posX;
	public float posY;
	public float posZ;
	public float velX;
	public float velY;
	public float velZ;
	public float accelX;
	public float accelY;
	public float accelZ;
	public float offsetX;
	public float offsetY;
	public int srcX;
	public int srcY;
	public int frameLeft;
	public int frameRight;
	public int frameTop;
	public int frameBottom;
	public int frameWidth;
	public int frameHeight;
	public int layer;
	public float scaleX;
	public float scaleY;
	public boolean flipX;
	public boolean flipY;
	public float rotation;
	public float tintR;
	public float tintG;
	public float tintB;
	public float tintA;
	
	/**
	 * Per-tick hook and touch target; update calls it after motion and animation and before
	 * drawing.
	 */
	public SpriteListener listener;
	/**
	 * frames[sequence][frameIndex] gives the image id drawn; each sequenceData row holds eight
	 * ints: velocity x/y/z, acceleration x/y/z, frame duration and frame count.
	 */
	public int[][] frames;
	public int[][] sequenceData;
	
	public boolean animationEnded;
	public int pendingSequence;
	public int currentSequence;
	/**
	 * Time per frame in the same 16.16 fixed-point units as frameTimer.
	 */
	public int frameDuration;
	
	public Sprite() {
		this.listener = null;
		this.frames = null;
		this.sequenceData = null;
		this.reset();
	}
	
	/**
	 * Loads the pending sequence only when 0x8000 is set, honouring the hold bits captured before
	 * the flags are cleared. Writing 0xffff07ff clears bits 0x800 through 0x8000, so inside update
	 * the holds shape only this load and are gone before updateMotion and advanceTimer read them.
	 */
	public final void applySequence() {
		final int updates = this.dirtyFlags;
		if ((this.dirtyFlags & 0x8000) != 0x0) {
			this.sequence = this.pendingSequence;
			final int j = this.sequence;
			if ((updates & 0x2000) == 0x0) {
				this.velX = (float)this.sequenceData[j][0];
				this.velY = (float)this.sequenceData[j][1];
				this.velZ = (float)this.sequenceData[j][2];
			}
			if ((updates & 0x1000) == 0x0) {
				this.accelX = (float)this.sequenceData[j][3];
				this.accelY = (float)this.sequenceData[j][4];
				this.accelZ = (float)this.sequenceData[j][5];
			}
			this.frameDuration = this.sequenceData[j][6];
			this.frameCount = this.sequenceData[j][7];
			if ((updates & 0x4000) == 0x0) {
				this.frameIndex = 0;
				this.frameTimer = 0;
			}
			if ((updates & 0x800) == 0x0) {
				// Shows the sequence's current frame at once instead of waiting for the timer to
				// roll over.
				this.frameImage = this.frames[this.sequence][this.frameIndex];
				this.loadFrameInfo();
			}
			this.dirtyFlags = 0xffff07ff;
		}
	}
	
	/**
	 * Adds deltaTime times 65536 to the timer, so a deltaTime of 0.5 adds 32768. At most one frame
	 * is advanced per call and the excess stays in frameTimer. Wrapping past frameCount returns to
	 * frame 0 and sets animationEnded, which stays true only until the next call.
	 */
	public final void advanceTimer(float deltaTime) {
		this.animationEnded = false;
		if ((this.dirtyFlags & 0x4000) == 0x0) {
			// Timer runs in 16.16 fixed point
			this.frameTimer = (int)(this.frameTimer + 65536.0f * deltaTime);
			if (this.frameTimer >= this.frameDuration) {
				this.frameTimer -= this.frameDuration;
				this.frameIndex++;
				if (this.frameIndex >= this.frameCount) {
					this.frameIndex = 0;
					this.animationEnded = true;
				}
				this.frameImage = this.frames[this.sequence][this.frameIndex];
				this.loadFrameInfo();
			}
		}
	}
	/**
	 * Caches the current image's edges and size from the renderer; a horizontal flip swaps left
	 * and right and a vertical flip swaps top and bottom, so the edges match the mirrored drawing.
	 * With bit 0x800 set the cached values are left as they are.
	 */
	public final void loadFrameInfo() {
		com.rabbit.gbd.graphics.g2d.SpriteRenderer renderer = com.rabbit.gbd.Engine.renderer;
		if ((this.dirtyFlags & 0x800) == 0x0) {
			if (!this.flipX) {
				this.frameLeft = renderer.getLeft(frameImage);
			} else {
				this.frameLeft = renderer.getRight(frameImage);
			}
			if (!this.flipX) {
				this.frameRight = renderer.getRight(frameImage);
			} else {
				this.frameRight = renderer.getLeft(frameImage);
			}
			if (!this.flipY) {
				this.frameTop = renderer.getTop(frameImage);
			} else {
				this.frameTop = renderer.getBottom(frameImage);
			}
			if (!this.flipY) {
				this.frameBottom = renderer.getBottom(frameImage);
			} else {
				this.frameBottom = renderer.getTop(frameImage);
			}
			this.frameWidth = renderer.getWidth(frameImage);
			this.frameHeight = renderer.getHeight(frameImage);
		}
	}
	
	public final boolean isAnimationEnded() {
		return this.animationEnded;
	}
	
	/**
	 * Velocity is updated before position, so the new velocity already moves the sprite this tick;
	 * with 0x2000 set the velocity stays fixed but position still moves.
	 */
	public final void updateMotion(float deltaTime) {
		if ((this.dirtyFlags & 0x2000) == 0x0) {
			this.velX += this.accelX * deltaTime;
			this.velY += this.accelY * deltaTime;
			this.velZ += this.accelZ * deltaTime;
		}
		this.posX += this.velX * deltaTime;
		this.posY += this.velY * deltaTime;
		this.posZ += this.velZ * deltaTime;
	}
	
	/**
	 * customPaint selects the region draw, which also passes srcX and srcY; both calls draw at
	 * position plus offset.
	 */
	public final void render() {
		com.rabbit.gbd.graphics.g2d.SpriteRenderer renderer = com.rabbit.gbd.Engine.renderer;
		if (!this.customPaint) {
			renderer.draw(
			    frameImage,
			    posX + offsetX, posY + offsetY,
			    layer,
			    tintR, tintG, tintB, tintA,
			    scaleX, scaleY,
			    rotation,
			    flipX, flipY
		    );
		} else {
			renderer.drawRegion(
			    frameImage,
			    posX + offsetX, posY + offsetY,
			    layer,
			    srcX, srcY,
			    tintR, tintG, tintB, tintA,
			    scaleX, scaleY,
			    rotation,
			    flipX, flipY
		    );
		}
	}

	/**
	 * Keys are never consumed.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		return false;
	}
	
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
		return false;
	}
	
	/**
	 * Returns state to defaults, with scale and tint at 1, but keeps listener, frames,
	 * sequenceData and frameDuration.
	 */
	public final void reset() {
		this.active = false;
		this.currentSequence = 0;
		this.dirtyFlags = 0;
		this.sequence = 0;
		this.pendingSequence = 0;
		this.frameImage = 0;
		this.frameIndex = 0;
		this.frameTimer = 0;
		this.frameCount = 0;
		this.customPaint = false;
		this.posX = 0.0f;
		this.posY = 0.0f;
		this.posZ = 0.0f;
		this.velX = 0.0f;
		this.velY = 0.0f;
		this.velZ = 0.0f;
		this.accelX = 0.0f;
		this.accelY = 0.0f;
		this.accelZ = 0.0f;
		this.offsetX = 0.0f;
		this.offsetY = 0.0f;
		this.srcX = 0;
		this.srcY = 0;
		this.frameLeft = 0;
		this.frameRight = 0;
		this.frameTop = 0;
		this.frameBottom = 0;
		this.frameWidth = 0;
		this.frameHeight = 0;
		this.layer = 0;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.flipX = false;
		this.flipY = false;
		this.rotation = 0.0f;
		this.tintR = 1.0f;
		this.tintG = 1.0f;
		this.tintB = 1.0f;
		this.tintA = 1.0f;
		this.animationEnded = false;
	}
	
	@Override
	public void update(final float deltaTime) {
		if (this.active) {
			this.applySequence();
			this.updateMotion(deltaTime);
			this.advanceTimer(deltaTime);
			if (this.listener != null) {
				this.listener.update(deltaTime);
			}
			// The listener may have called stop, which skips drawing for this tick.
			if (this.active) {
				this.render();
			}
		}
	}
	
	// 0x8000 marks a pending sequence change; 0x4000, 0x2000, 0x1000 and 0x800 keep
	// the frame timing, velocity, acceleration and frame image from being reloaded
	public final void setSequence(final int sequence, final int dirtyFlags) {
		// Starting from 0xffff07ff drops hold bits left by an earlier call; setSequence(3, 0x2000)
		// leaves 0xffffa7ff, which loads sequence 3 on the next update while keeping the current
		// velocity.
		this.dirtyFlags = 0xffff07ff;
		this.dirtyFlags |= (0x8000 | dirtyFlags);
		this.pendingSequence = sequence;
	}
	
	public final void setListener(final SpriteListener spriteListener) {
		this.listener = spriteListener;
	}
	
	public final void setFrames(final int[][] frames) {
		this.frames = frames;
	}
	
	/**
	 * Refuses when already active. After reset, pendingSequence is 0 and dirtyFlags is 0x8000, so
	 * the next update loads sequence 0 unless setSequence is called afterwards.
	 */
	public final boolean spawn(final float x, final float y, final float z) {
		if (this.active) {
			return false;
		}
		this.reset();
		this.active = true;
		this.dirtyFlags = 32768;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		return true;
	}
	
	public final void setSequenceData(final int[][] sequenceData) {
		this.sequenceData = sequenceData;
	}
	
	public final void stop() {
		this.active = false;
		this.listener = null;
	}
	
	/**
	 * Passes the event to the listener and always reports it as unhandled.
	 */
	@Override
	public boolean onTouch(final MotionEvent motionEvent) {
		if (this.listener != null) {
			this.listener.onTouch(motionEvent);
		}
		if (motionEvent.getAction() != 0 && motionEvent.getAction() != 2) {
			motionEvent.getAction();
		}
		return false;
	}
}
