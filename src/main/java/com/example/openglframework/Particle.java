package com.example.openglframework;

/**
 * One pooled particle of ParticleSystem; an inactive one is a free slot.
 */
public class Particle {
	public float mX;
	public float mY;
	public float mSize;
	public float mMoveX;
	public float mMoveY;
	public boolean mIsActive;
	public int mFrameNumber;
	public int mLifeSpan;

	// One step: moves by the speed and ages one frame; past the life span the slot is free again.
	public void update() {
		mX += mMoveX;
		mY += mMoveY;
		mFrameNumber++;
		if (mFrameNumber >= mLifeSpan) {
			mIsActive = false;
		}
	}
}
