/*
 * Pools animated sprites built from one tiled region so they can be reused. Allocation creates a
 * sprite at (0, 0) and attaches it to the scene only when one was given, so with the two-argument
 * constructor the caller must attach sprites itself. Obtaining resets the sprite and then applies
 * the pool's Z index. Recycling hides the sprite and stops its updates but leaves it in the scene.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class GenericAnimatedSpritePool extends GenericPool<AnimatedSprite> {
    // ===========================================================
    // Fields
    // ===========================================================

    private final TiledTextureRegion mTiledTextureRegion;
    /**
     * Applied to every obtained sprite, whether new or reused.
     */
    private int mZIndex;
    private Scene mScene;
    // ===========================================================
    // Constructors
    // ===========================================================

    public GenericAnimatedSpritePool(final TiledTextureRegion tiledTextureRegion, int zIndex) {
        if (tiledTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTiledTextureRegion = tiledTextureRegion;
        this.mZIndex = zIndex;
        // With no scene, onAllocatePoolItem leaves new sprites unattached.
        this.mScene = null;
    }

    public GenericAnimatedSpritePool(final TiledTextureRegion tiledTextureRegion, int zIndex, Scene scene) {
        if (tiledTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTiledTextureRegion = tiledTextureRegion;
        this.mZIndex = zIndex;
        this.mScene = scene;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public AnimatedSprite obtainPoolItem() {
        AnimatedSprite item = super.obtainPoolItem();
        item.setZIndex(mZIndex);
        return item;
    }

    @Override
    protected AnimatedSprite onAllocatePoolItem() {
        // The region is passed without cloning, so every sprite from this pool uses the same
        // region object.
        AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, this.mTiledTextureRegion);
        if(mScene != null) {
        	mScene.attachChild(sprite);
        }        
        return sprite;
    }

    @Override
    protected void onHandleObtainItem(final AnimatedSprite pAnimatedSprite) {
        pAnimatedSprite.reset();
    }

    @Override
    protected void onHandleRecycleItem(final AnimatedSprite pAnimatedSprite) {
        // Hidden and frozen rather than detached, so the next obtain only needs the reset to bring
        // it back.
        pAnimatedSprite.setVisible(false);
        pAnimatedSprite.setIgnoreUpdate(true);
    }
}
