package com.example.openglframework;

import java.lang.reflect.Array;

public class Sizeof {
	public static int sizeof(float[] array) {
		int length = Array.getLength(array);
		// Byte count of the array, 4 bytes per float.
		return length * 4;
	}
}
