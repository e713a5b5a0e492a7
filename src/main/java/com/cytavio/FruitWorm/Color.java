package com.cytavio.FruitWorm;

/**
 * Red, green and blue of a colour, given as 0-255 ints or 0-1 floats and read back as 0-1 floats
 * for the engine's setColor.
 */
public class Color {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Color(int r, int g, int b) {
		this(r / 255.0f, g / 255.0f, b / 255.0f);
	}

	public Color(float r, float g, float b) {
		this.mRed = r;
		this.mGreen = g;
		this.mBlue = b;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getFRed() {
		return this.mRed;
	}

	public float getFGreen() {
		return this.mGreen;
	}

	public float getFBlue() {
		return this.mBlue;
	}
}
