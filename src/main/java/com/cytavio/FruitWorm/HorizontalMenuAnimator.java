/*
 * Arranges the items of a menu scene and fades them in. prepareAnimations places up to four items
 * side by side, starting from a point worked out from the item sizes and the available area. It
 * centres a fifth item below the row and makes each placed item transparent. buildAnimations then
 * gives every item a one-second fade to full opacity. prepareAnimations neither places nor hides
 * items after the fifth.
 */
package com.cytavio.FruitWorm;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.menu.animator.BaseMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Lays menu items out as a row of up to four, with an optional fifth centred below, and fades
 * them all in.
 */
public class HorizontalMenuAnimator extends BaseMenuAnimator{
        // ===========================================================
        // Constants
        // ===========================================================
        private static final float ALPHA_FROM = 0.0f;
        private static final float ALPHA_TO = 1.0f;


        // ===========================================================
        // Constructors
        // ===========================================================
        public HorizontalMenuAnimator() {
                super();
        }

        public HorizontalMenuAnimator(final IEaseFunction pEaseFunction) {
                super(pEaseFunction);
        }

        public HorizontalMenuAnimator(final float pMenuItemSpacing) {
                super(pMenuItemSpacing);
        }

        public HorizontalMenuAnimator(final float pMenuItemSpacing, final IEaseFunction pEaseFunction) {
                super(pMenuItemSpacing, pEaseFunction);
        }

        public HorizontalMenuAnimator(final HorizontalAlign pHorizontalAlign) {
                super(pHorizontalAlign);
        }

        public HorizontalMenuAnimator(final HorizontalAlign pHorizontalAlign, final IEaseFunction pEaseFunction) {
                super(pHorizontalAlign, pEaseFunction);
        }

        public HorizontalMenuAnimator(final HorizontalAlign pHorizontalAlign, final float pMenuItemSpacing) {
                super(pHorizontalAlign, pMenuItemSpacing);
        }

        public HorizontalMenuAnimator(final HorizontalAlign pHorizontalAlign, final float pMenuItemSpacing, final IEaseFunction pEaseFunction) {
                super(pHorizontalAlign, pMenuItemSpacing, pEaseFunction);
        }


        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================


        @Override
        public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pWidth, final float pHeight) {
                final IEaseFunction easeFunction = this.mEaseFunction;
                final int menuItemCount = pMenuItems.size();

                for(int i = menuItemCount - 1; i >= 0; i--) {

                        final AlphaModifier alphaMod = new AlphaModifier(1.0f, ALPHA_FROM, ALPHA_TO, easeFunction);
                        // Keeps the modifier registered on the item after it finishes, instead of
                        // letting it remove itself.
                        alphaMod.setRemoveWhenFinished(false);
                        pMenuItems.get(i).registerEntityModifier(alphaMod);
                }
        }

        @Override
        public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pWidthTotal, final float pHeightTotal) {
                // The tallest scaled item height is used as the row height for vertical placement.
                final float height = this.getMaximumHeight(pMenuItems);
                final float widthTotal = this.getOverallWidth(pMenuItems);

                float menuItemWidth = 0.0f;
                float menuItemX = 0.0f;
                float menuItemY = 0.0f;

                final float menuItemSpacing = this.mMenuItemSpacing;

                // The horizontal start centres the measured width, and the vertical start is 68%
                // of the free height, which is below centre. With an area of 480x320, a measured
                // width of 300 and a height of 40, x starts at 90 and y at (320 - 40) * 0.68 =
                // 190.4.
                float textHorizontalOffset = (pWidthTotal - widthTotal) * 0.50f;
                float textVerticalOffset = (pHeightTotal - height) * 0.68f;

                // In the example above, a four-item menu would start at 67 instead of 90.
                if(pMenuItems.size() == 4){
                        // Shift four-item menus to the left
                        textHorizontalOffset -= 23;
                }
                // Menus of 0 or 1 items get no layout.
                if( pMenuItems.size() >= 2 ) {
                        // Up to four items form one row; a fifth item is centred below it
                        for(int j = 0; j < Math.min(4, pMenuItems.size()); j++) {
                                final IMenuItem menuItem = pMenuItems.get(j);
                                // Each item starts where the previous one ended, plus the spacing:
                                // four 60-wide items with spacing 10, starting at 90, sit at 90,
                                // 160, 230 and 300.
                                menuItemX = textHorizontalOffset + menuItemWidth;
                                menuItemY = textVerticalOffset;
                                menuItem.setPosition(menuItemX, menuItemY);
                                menuItem.setAlpha(ALPHA_FROM);
                                menuItemWidth += menuItem.getWidth() + menuItemSpacing;
                        }
                        if(pMenuItems.size() > 4){
                                final IMenuItem menuItem = pMenuItems.get(4);
                                // The fifth item is centred on the full area width and placed one
                                // of its own heights below the top of the row.
                                menuItem.setPosition((pWidthTotal - menuItem.getWidth()) * 0.5f, textVerticalOffset + menuItem.getHeight());
                                menuItem.setAlpha(ALPHA_FROM);
                        }
                }
        }

        // ===========================================================
        // Methods
        // ===========================================================

        protected float getMaximumHeight(final ArrayList<IMenuItem> pMenuItems) {
                // Float.MIN_VALUE is the smallest positive float, so an empty list returns that
                // tiny value rather than 0.
                float height = Float.MIN_VALUE;
                for(int i = pMenuItems.size() - 1; i >= 0; i--) {
                        height = Math.max(height, pMenuItems.get(i).getHeightScaled());
                }
                return height;
        }

        protected float getOverallWidth(final ArrayList<IMenuItem> pMenuItems) {
                float width = 0.0f;
                // Sums the widths of every item except the last. For five items this is the
                // four-item row; for four items it covers only the first three.
                for(int j = pMenuItems.size() - 2; j >= 0; j--) {
                        width += pMenuItems.get(j).getWidth();
                }
                // Adds one spacing per gap between the summed items. With one item this gives
                // minus one spacing, and with none minus two; prepareAnimations skips layout for
                // those counts anyway.
                width += (pMenuItems.size() - 2) * this.mMenuItemSpacing;
                return width;
        }
}
