// Plain stand-in for AndEngine's PhysicsWorld: an update handler that steps a real libGDX Box2D
// World by the elapsed time, then moves the shapes of its physics connectors.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsWorld implements IUpdateHandler {
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for(int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			this.mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for(int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			this.mPhysicsConnectors.get(i).reset();
		}
	}
}
