/*
 * Pools 32x32 tiled sprites, each on its own clone of one region, so they can be reused instead of
 * created anew. When the pool is empty, an obtain allocates a sprite and attaches it to the scene
 * once, if a scene was given. Obtaining resets the sprite and then sets the pool's Z index.
 * Recycling only hides the sprite and stops its updates, so it stays attached to the scene.
 */
package com.cytavio.FruitWorm;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class FruitSpritePool extends GenericPool<TiledSprite> {
    // ===========================================================
    // Fields
    // ===========================================================

    private final TiledTextureRegion mTiledTextureRegion;
    private int mZIndex;
    private Scene mScene;
    // ===========================================================
    // Constructors
    // ===========================================================

    public FruitSpritePool(final TiledTextureRegion textureRegion, int zIndex, Scene scene) {
        // A null region is rejected here because every allocation clones it.
        if (textureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTiledTextureRegion = textureRegion;
        this.mZIndex = zIndex;
        this.mScene = scene;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public TiledSprite obtainPoolItem() {
        TiledSprite item = super.obtainPoolItem();
        // Set after super.obtainPoolItem, so it is applied after the reset in onHandleObtainItem.
        item.setZIndex(mZIndex);
        return item;
    }

    @Override
    protected TiledSprite onAllocatePoolItem() {
        TiledSprite sprite = new TiledSprite(0.0f, 0.0f, 32.0f, 32.0f, this.mTiledTextureRegion.clone());
        if(mScene != null) {
        	mScene.attachChild(sprite);
        }
        
        return sprite;
    }

    @Override
    protected void onHandleObtainItem(final TiledSprite pTiledSprite) {
        pTiledSprite.reset();
    }

    @Override
    protected void onHandleRecycleItem(final TiledSprite pTiledSprite) {
        // Hidden and frozen rather than detached, so a later obtain can reuse it without attaching
        // it again.
        pTiledSprite.setVisible(false);
        pTiledSprite.setIgnoreUpdate(true);
    }
}
