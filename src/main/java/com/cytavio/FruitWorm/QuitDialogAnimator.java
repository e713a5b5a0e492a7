/*
 * Animates a menu of exactly three items as a quit prompt. prepareAnimations places one item
 * centred above two items set side by side and makes all three invisible, then buildAnimations
 * attaches a fade-in to each item. The constructors only forward alignment, total duration and
 * easing to the base animator, and the easing stored there is the one each fade uses. With any
 * other item count nothing is placed or hidden, but the fades are still attached.
 */
package com.cytavio.FruitWorm;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.menu.animator.BaseMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class QuitDialogAnimator extends BaseMenuAnimator {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float ALPHA_FROM = 0.0f;
	private static final float ALPHA_TO = 1.0f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public QuitDialogAnimator() {
		super();
	}

	public QuitDialogAnimator(final IEaseFunction pEaseFunction) {
		super(pEaseFunction);
	}

	public QuitDialogAnimator(final HorizontalAlign pHorizontalAlign) {
		super(pHorizontalAlign);
	}

	public QuitDialogAnimator(final HorizontalAlign pHorizontalAlign,
			final IEaseFunction pEaseFunction) {
		super(pHorizontalAlign, pEaseFunction);
	}

	public QuitDialogAnimator(final float pMenuAnimationTotalDuration) {
		super(pMenuAnimationTotalDuration);
	}

	public QuitDialogAnimator(final float pMenuAnimationTotalDuration,
			final IEaseFunction pEaseFunction) {
		super(pMenuAnimationTotalDuration, pEaseFunction);
	}

	public QuitDialogAnimator(final HorizontalAlign pHorizontalAlign,
			final float pMenuAnimationTotalDuration) {
		super(pHorizontalAlign, pMenuAnimationTotalDuration);
	}

	public QuitDialogAnimator(final HorizontalAlign pHorizontalAlign,
			final float pMenuAnimationTotalDuration,
			final IEaseFunction pEaseFunction) {
		super(pHorizontalAlign, pMenuAnimationTotalDuration, pEaseFunction);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems,
			final float pMenuWidth, final float pMenuHeight) {
		final IEaseFunction easeFunction = this.mEaseFunction;
		// Each fade runs for a fixed 1 set here, whatever total duration was passed to a
		// constructor.
		final float duration = 1;
		
		for (int i = pMenuItems.size() - 1; i >= 0; i--) {
			final IMenuItem menuItem = pMenuItems.get(i);

			final AlphaModifier alphaModifier = new AlphaModifier(duration,
					ALPHA_FROM, ALPHA_TO, easeFunction);
			// Keeps the finished modifier registered on the item instead of letting it be removed
			// when it completes.
			alphaModifier.setRemoveWhenFinished(false);

			menuItem.registerEntityModifier(alphaModifier);
		} // for

		

		
	}

	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems,
			final float pMenuWidth, final float pMenuHeight) {

		// Positions are fractions of the free space around each item. With a menu 800 wide and
		// items 100 wide the free width is 700, so item 0 sits at x=350, item 1 at 294 and item 2
		// at 406. Item 0 goes at 45% of the free height and the other two at 60%, which puts it
		// above them.
		if (pMenuItems.size() == 3) {
			IMenuItem menuItem0 = pMenuItems.get(0);
			menuItem0.setPosition((pMenuWidth - menuItem0.getWidth()) * 0.5f, (pMenuHeight - menuItem0.getHeight()) * 0.45f);
			menuItem0.setAlpha(0);
			
			IMenuItem menuItem1 = pMenuItems.get(1);
			menuItem1.setPosition((pMenuWidth - menuItem1.getWidth()) * 0.42f, (pMenuHeight - menuItem1.getHeight()) * 0.60f);
			menuItem1.setAlpha(0);
			
			IMenuItem menuItem2 = pMenuItems.get(2);
			menuItem2.setPosition((pMenuWidth - menuItem2.getWidth()) * 0.58f, (pMenuHeight - menuItem2.getHeight()) * 0.60f);
			menuItem2.setAlpha(0);
	
		}
		
	}
}
