// Plain stand-in for AndEngine's PhysicsFactory: makes libGDX Box2D fixture definitions and bodies
// placed and sized like a shape (32 pixels to a metre).
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

public class PhysicsFactory implements PhysicsConstants {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
	}

	/**
	 * AndEngine places the body at the shape's scene centre, sizes it from the scaled width and
	 * height, and turns it by the shape's rotation. This stub uses the unscaled size and local
	 * position, and sets no angle.
	 */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pBox2DShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT, (pShape.getY() + pShape.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pBox2DShape.dispose();
		pFixtureDef.shape = null;
		return body;
	}
}
