/*
 * Loads the TMX map for the selected world and level into the static map and layer fields
 * inherited from Game, and picks out the layers flagged base and under. It needs the engine in
 * mEngine to exist already, because its texture manager backs the loader.
 */
package com.cytavio.FruitWorm;

import android.content.Context;

import java.util.Locale;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.Debug;

public class LevelMapLoader extends Game {
	
	public static void loadLevelMap(Context context){
		try {
        	// Load the correct level
        	String levelNumber = String.format(Locale.US, "%03d", MenuSelectWorld.SELECTED_WORLD * 100 + MenuSelectLevel.SELECTED_LEVEL);
        	// The file number is world * 100 + level, with at least three digits: world 2, level 5
        	// gives tmx/level205.tmx. If either value is 0, level 101 is loaded instead.
        	if(MenuSelectWorld.SELECTED_WORLD == 0 || MenuSelectLevel.SELECTED_LEVEL == 0) levelNumber = "101";
        	
            TMXLoader tmxLoader = new TMXLoader(context, mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, null);
            mTMXTiledMap = tmxLoader.loadFromAsset(context, "tmx/level" + levelNumber + ".tmx");
            
            for(int i = 0; i < mTMXTiledMap.getTMXLayers().size(); i++) {
                TMXLayer layer = mTMXTiledMap.getTMXLayers().get(i);
                
                // If several layers carry the same flag, the last one in the list wins; if none
                // does, the field keeps its earlier value.
                if(layer.getTMXLayerProperties().containsTMXProperty("base", "true")) {
                    mBaseLayer = layer;
                }
                
                if(layer.getTMXLayerProperties().containsTMXProperty("under", "true")) {
                    mUnderLayer = layer;
                }
            }
        } catch (final TMXLoadException e) {
        	// A failed load is only logged, so the map and layer fields keep whatever they held
        	// before.
        	Debug.e(">>>>> LOAD LEVEL FAILED: " + StackTraceUtil.getStackTrace(e));
        }
	}
}
