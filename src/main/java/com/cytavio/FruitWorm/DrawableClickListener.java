package com.cytavio.FruitWorm;

/**
 * Told which compound drawable of a CustomTextView was tapped.
 */
public interface DrawableClickListener {

	public static enum DrawablePosition {
		TOP, BOTTOM, LEFT, RIGHT
	}

	public void onClick(DrawablePosition target);
}
