// Stand-in for AndEngine's Box2D PhysicsFactory, written for this project: builds libGDX Box2D bodies from shapes, 32 pixels to the metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.Shape;

public final class PhysicsFactory {

    public static final float PIXEL_TO_METER_RATIO = 32;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        return createFixtureDef(pDensity, pElasticity, pFriction, false);
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        fixtureDef.isSensor = pSensor;
        return fixtureDef;
    }

    /** A box of the shape's scaled size, centred on the shape's centre. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() * pShape.getScaleX() / 2 / PIXEL_TO_METER_RATIO, pShape.getHeight() * pShape.getScaleY() / 2 / PIXEL_TO_METER_RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
    }

    /** A circle as wide as the shape's scaled width, centred on the shape's centre. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(pShape.getWidth() * pShape.getScaleX() / 2 / PIXEL_TO_METER_RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef,
                                   final com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PIXEL_TO_METER_RATIO, (pShape.getY() + pShape.getHeight() / 2) / PIXEL_TO_METER_RATIO);
        bodyDef.angle = MathUtils.degreesToRadians * pShape.getRotation();
        final Body body = pPhysicsWorld.createBody(bodyDef);
        // The fixture copies the shape, so the native shape is freed at once; the caller's FixtureDef is left as it was.
        final com.badlogic.gdx.physics.box2d.Shape previousShape = pFixtureDef.shape;
        pFixtureDef.shape = pBox2DShape;
        try {
            body.createFixture(pFixtureDef);
        } finally {
            pFixtureDef.shape = previousShape;
            pBox2DShape.dispose();
        }
        return body;
    }
}
