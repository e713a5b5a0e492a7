package com.cytavio.FruitWorm;

import org.anddev.andengine.engine.Engine;

/**
 * Training: the game played on the training map, with nothing stored.
 */
public class Training extends Game {

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// No world selected: LevelMapLoader falls back to the map level101.
		MenuSelectWorld.SELECTED_WORLD = 0;
		return super.onLoadEngine();
	}

	@Override
	protected boolean isTraining() {
		return true;
	}
}
