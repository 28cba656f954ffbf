// Stand-in for AndEngine's Vector2Pool, written for this project: reuses Vector2 objects handed back with recycle.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public final class Vector2Pool {

    private static final ArrayDeque<Vector2> FREE = new ArrayDeque<>();

    private Vector2Pool() {
    }

    public static synchronized Vector2 obtain(final float pX, final float pY) {
        final Vector2 vector = FREE.poll();
        return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector) {
        FREE.push(pVector);
    }
}
