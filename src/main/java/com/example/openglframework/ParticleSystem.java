/*
 * Keeps a fixed pool of particles that all share one lifespan, and renders the active ones as
 * white, textured quads that fade in, using OpenGL ES 1.x client arrays. add activates the first
 * idle slot, update advances each active particle, and draw packs the active particles into
 * vertex, color and texture arrays for a single triangle draw call. Slots are reused rather than
 * reallocated, so the pool never grows.
 */
package com.example.openglframework;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem {
	/**
	 * Filled once in the constructor with one Particle per slot, so the loops here never meet a
	 * null entry.
	 */
	private Particle[] mParticles;
	public final int mCapacity;

	public ParticleSystem(int capacity, int particleLifeSpan)
	{
		mCapacity = capacity;
		mParticles = new Particle[mCapacity];
		final Particle[] particles = mParticles;
		for (int i = 0; i < mCapacity; i++) {
			particles[i] = new Particle();
			particles[i].mLifeSpan = particleLifeSpan;
		}
	}
	
	/**
	 * Claims the first inactive slot and resets its frame counter; when every slot is active, the
	 * call does nothing and the new particle is dropped.
	 */
	public void add(float x, float y, float size, float moveX, float moveY) {
		final Particle[] particles = mParticles;
		for (int i = 0; i < mCapacity; i++) {
			if (!particles[i].mIsActive) {
				particles[i].mIsActive = true;
				particles[i].mX = x;
				particles[i].mY = y;
				particles[i].mSize = size;
				particles[i].mMoveX = moveX;
				particles[i].mMoveY = moveY;
				particles[i].mFrameNumber = 0;
				break;
			}
		}
	}
	
	public void draw(GL10 gl, int textureId) {
		final Particle[] particles = mParticles;
		
		float centerX, centerY, size, vTop, vBottom, vLeft, vRight;
		
		// Sized for a full pool: 6 vertices per particle at 2 floats each gives 12 floats, and 6
		// vertices at 4 RGBA floats each gives 24 floats.
		float[] vertices = GraphicUtil.getVertices(mCapacity * 12);
		float[] colors = GraphicUtil.getColors(mCapacity * 6*4);
		float[] texCoord = GraphicUtil.getCoords(mCapacity * 12);
		int vi = 0;
		int ci = 0;
		int ti = 0;
		int drawCount = 0;
		
		for (int i = 0; i < mCapacity; i++) {
			if (particles[i].mIsActive) {
				centerX = particles[i].mX;
				centerY = particles[i].mY;
				size = particles[i].mSize;
		        // A square centered on (mX, mY); for example, size 2 at (5, 3) spans x from 4 to 6
		        // and y from 2 to 4.
		        vLeft = -0.5f * size + centerX;
		        vRight = 0.5f * size + centerX;
		        vTop = 0.5f * size + centerY;
		        vBottom = -0.5f * size + centerY;
		        
				// Two triangles cover the quad: (left-top, right-top, left-bottom) and (right-top,
				// left-bottom, right-bottom).
				vertices[vi++] = vLeft;
				vertices[vi++] = vTop;
				vertices[vi++] = vRight;
				vertices[vi++] = vTop;
				vertices[vi++] = vLeft;
				vertices[vi++] = vBottom;				

				vertices[vi++] = vRight;
				vertices[vi++] = vTop;
				vertices[vi++] = vLeft;
				vertices[vi++] = vBottom;				
				vertices[vi++] = vRight;
				vertices[vi++] = vBottom;				
				
		        float alpha;
		        // The cast avoids integer division; frame 20 of a lifespan of 100 gives 0.2 and
		        // alpha 0.4, and past 70% of the lifespan alpha stays at 1.0.
		        float tmp = ((float)particles[i].mFrameNumber / particles[i].mLifeSpan);
		        if (tmp <= 0.7f) {
		        	alpha = 2.0f * tmp;
		        } else {
		        	alpha = 1.0f;
		        }		        
				for (int j = 0; j < 6; j++) {
					colors[ci++] = 1.0f;
					colors[ci++] = 1.0f;
					colors[ci++] = 1.0f;
					colors[ci++] = alpha;
				}

				/* Texture is positioned
				 *   ^  (0.0,0.0)-(1.0,0.0)   
				 *   |      |        |       
				 *   |      |        |     
				 *   v  (0.0,1.0)-(1.0,1.0)
				 */
				texCoord[ti++] = 0.0f;
				texCoord[ti++] = 0.0f;

				texCoord[ti++] = 1.0f;
				texCoord[ti++] = 0.0f;

				texCoord[ti++] = 0.0f;
				texCoord[ti++] = 1.0f;

				
				texCoord[ti++] = 1.0f;
				texCoord[ti++] = 0.0f;

				texCoord[ti++] = 0.0f;
				texCoord[ti++] = 1.0f;
				
				texCoord[ti++] = 1.0f;
				texCoord[ti++] = 1.0f;
				drawCount++;
			}
		}
		FloatBuffer vertexBuffer = GraphicUtil.makeVerticesBuffer(vertices);
		FloatBuffer colorBuffer = GraphicUtil.makeColorsBuffer(colors);
		FloatBuffer texBuffer = GraphicUtil.makeTexCoordsBuffer(texCoord);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Active particles are packed at the front of each array, so drawing drawCount * 6
		// vertices leaves out the unused tail.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, drawCount * 6);
		
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	public void update() {
		final Particle[] particles = mParticles;
		for (int i = 0; i < mCapacity; i++) {
			if (particles[i].mIsActive) {
				particles[i].update();
			}
		}
	}
}
