// Stand-in for AndEngine's Box2D PhysicsWorld, written for this project: hands the physics on to libGDX's Box2D World and moves the connected shapes after each step.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

    private static final int VELOCITY_ITERATIONS = 8;
    private static final int POSITION_ITERATIONS = 8;

    private final World world;
    private final List<PhysicsConnector> physicsConnectors = new ArrayList<>();
    /**
     * The bodies alive in the world. libGDX pools Body objects: destroyBody puts the object back in a pool and the
     * next createBody hands out the last one put back, so a Body object can be alive, destroyed, and alive again
     * as a new body. Destroying one that is not alive would free native memory twice, so it throws instead.
     */
    private final Set<Body> liveBodies = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean disposed;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        world = new World(pGravity, pAllowSleep);
    }

    /** Steps the world by the elapsed time, then puts each connected shape on its body. Does nothing once disposed. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (disposed) {
            return;
        }
        world.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        for (int i = 0; i < physicsConnectors.size(); i++) {
            physicsConnectors.get(i).onUpdate(pSecondsElapsed);
        }
    }

    /** Drops the forces not yet applied; bodies and connectors stay. */
    @Override
    public void reset() {
        if (!disposed) {
            world.clearForces();
        }
    }

    public void setGravity(final Vector2 pGravity) {
        world().setGravity(pGravity);
    }

    public void setContactListener(final ContactListener pContactListener) {
        world().setContactListener(pContactListener);
    }

    public void clearForces() {
        world().clearForces();
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        physicsConnectors.add(pPhysicsConnector);
    }

    public void clearPhysicsConnectors() {
        physicsConnectors.clear();
    }

    public Body createBody(final BodyDef pBodyDef) {
        checkUnlocked("create a body");
        final Body body = world.createBody(pBodyDef);
        liveBodies.add(body);
        return body;
    }

    /**
     * Destroys the body with its fixtures and joints, and drops the connectors that follow it, so that none reads
     * the destroyed body, nor the new body that libGDX may later hand out in the same Body object.
     */
    public void destroyBody(final Body pBody) {
        checkUnlocked("destroy a body");
        if (!liveBodies.remove(pBody)) {
            throw new IllegalArgumentException("The body is not in this world: destroyed already?");
        }
        physicsConnectors.removeIf(connector -> connector.getBody() == pBody);
        world.destroyBody(pBody);
    }

    public Joint createJoint(final JointDef pJointDef) {
        checkUnlocked("create a joint");
        return world.createJoint(pJointDef);
    }

    /** Frees the native world; afterwards the world is not stepped and any other use throws. */
    public void dispose() {
        if (!disposed) {
            disposed = true;
            physicsConnectors.clear();
            liveBodies.clear();
            world.dispose();
        }
    }

    private World world() {
        if (disposed) {
            throw new IllegalStateException("The physics world is disposed");
        }
        return world;
    }

    /** Box2D refuses changes during a step (e.g. from a contact listener); the game defers them to the update thread. */
    private void checkUnlocked(final String pWhat) {
        if (world().isLocked()) {
            throw new IllegalStateException("Cannot " + pWhat + " while the physics world steps");
        }
    }
}
