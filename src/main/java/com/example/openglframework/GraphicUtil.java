package com.example.openglframework;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

public class GraphicUtil {
	// Kept from frame to frame and grown only when a caller asks for more.
	private static float[] mVertices = new float[0];
	private static float[] mColors = new float[0];
	private static float[] mCoords = new float[0];
	// Every quad maps texture (0,0), the picture's top-left as in ParticleSystem, to its top-left.
	private static final FloatBuffer QUAD_COORDS = makeTexCoordsBuffer(new float[] {
			0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f });

	public static float[] getVertices(int n) {
		return mVertices = atLeast(mVertices, n);
	}

	public static float[] getColors(int n) {
		return mColors = atLeast(mColors, n);
	}

	public static float[] getCoords(int n) {
		return mCoords = atLeast(mCoords, n);
	}

	private static float[] atLeast(float[] arr, int n) {
		return arr.length < n ? new float[n] : arr;
	}

	public static FloatBuffer makeVerticesBuffer(float[] arr) {
		return makeFloatBuffer(arr);
	}

	public static FloatBuffer makeColorsBuffer(float[] arr) {
		return makeFloatBuffer(arr);
	}

	public static FloatBuffer makeTexCoordsBuffer(float[] arr) {
		return makeFloatBuffer(arr);
	}

	private static FloatBuffer makeFloatBuffer(float[] arr) {
		FloatBuffer fb = ByteBuffer.allocateDirect(Sizeof.sizeof(arr)).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	/**
	 * Decodes the drawable unscaled into a new texture with linear filters and returns its name.
	 */
	public static int loadTexture(GL10 gl, Resources resources, int resId) {
		int[] textures = new int[1];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
		return textures[0];
	}

	/**
	 * Draws the texture on a width x height quad centred at (x, y), tinted by r, g, b, a.
	 */
	public static void drawTexture(GL10 gl, float x, float y, float width, float height, int texture,
			float r, float g, float b, float a) {
		float left = x - width * 0.5f;
		float right = x + width * 0.5f;
		float top = y + height * 0.5f;
		float bottom = y - height * 0.5f;
		// Triangle strip: top-left, top-right, bottom-left, bottom-right.
		float[] vertices = { left, top, right, top, left, bottom, right, bottom };
		float[] colors = { r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a };

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, makeVerticesBuffer(vertices));
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, makeColorsBuffer(colors));
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, QUAD_COORDS);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
