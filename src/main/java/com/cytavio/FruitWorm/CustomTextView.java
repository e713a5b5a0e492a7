package com.cytavio.FruitWorm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cytavio.FruitWorm.DrawableClickListener.DrawablePosition;

/**
 * A TextView that reports taps on its compound drawables. A drawable's area is the strip between
 * the text and that edge of the view, so a tap there calls onClick with the drawable's position.
 */
public class CustomTextView extends TextView {

	private DrawableClickListener clickListener;

	public CustomTextView(Context context) {
		super(context);
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.clickListener != null) {
			final DrawablePosition target = this.drawableAt(event.getX(), event.getY());
			if (target != null) {
				// The press is consumed so that the release comes here too; the release clicks.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.clickListener.onClick(target);
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private DrawablePosition drawableAt(float x, float y) {
		// getCompoundDrawables gives left, top, right, bottom.
		final Drawable[] drawables = this.getCompoundDrawables();
		if (drawables[2] != null && x >= this.getWidth() - this.getCompoundPaddingRight()) {
			return DrawablePosition.RIGHT;
		} else if (drawables[0] != null && x < this.getCompoundPaddingLeft()) {
			return DrawablePosition.LEFT;
		} else if (drawables[1] != null && y < this.getCompoundPaddingTop()) {
			return DrawablePosition.TOP;
		} else if (drawables[3] != null && y >= this.getHeight() - this.getCompoundPaddingBottom()) {
			return DrawablePosition.BOTTOM;
		}
		return null;
	}
}
