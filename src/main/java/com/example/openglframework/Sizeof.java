/*
 * Returns a float array's size in bytes, at four bytes per element.
 */
package com.example.openglframework;

public class Sizeof {
	public static int sizeof(float[] array) {
		return array.length * 4;
	}
}
