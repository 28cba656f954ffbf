// Stand-in for AndEngine's Entity, written for this project: the scene graph's bookkeeping (children,
// z-order, visibility, alpha, colour, position, scale, rotation, ignore-update flags, update handlers).
// Nothing is drawn; describe() writes the visible entities in draw order instead.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Entity implements IEntity {

    protected float mX;
    protected float mY;
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private boolean visible = true;
    private boolean ignoreUpdate;
    private boolean childrenIgnoreUpdate;
    private int zIndex;
    private float alpha = 1;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float rotationCenterX;
    private float rotationCenterY;

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    /** Position in the scene's pixels: the parents' offsets added. */
    public float getSceneX() {
        // Only the parents' offsets are added here; scale and rotation are left out. AndEngine's
        // local-to-scene conversion applies each parent's full transform, so the two agree only
        // while no parent is scaled or rotated.
        return parent == null ? mX : parent.getSceneX() + mX;
    }

    public float getSceneY() {
        return parent == null ? mY : parent.getSceneY() + mY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean pVisible) {
        visible = pVisible;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        ignoreUpdate = pIgnoreUpdate;
    }

    public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
        childrenIgnoreUpdate = pChildrenIgnoreUpdate;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(final int pZIndex) {
        zIndex = pZIndex;
    }

    public void setAlpha(final float pAlpha) {
        alpha = pAlpha;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(final float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(final float pRotation) {
        rotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        rotationCenterX = pRotationCenterX;
        rotationCenterY = pRotationCenterY;
    }

    public void attachChild(final Entity pEntity) {
        if (pEntity.parent != null) {
            throw new IllegalStateException("The entity already has a parent");
        }
        pEntity.parent = this;
        children.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        if (!children.remove(pEntity)) {
            return false;
        }
        pEntity.parent = null;
        return true;
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public void detachChildren() {
        for (final Entity child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** Stable: children of equal z-index keep the order they were attached in. */
    public void sortChildren() {
        children.sort(Comparator.comparingInt(Entity::getZIndex));
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return updateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    /** No entity modifiers exist in this stand-in. */
    public void clearEntityModifiers() {
    }

    /** Nothing is drawn, so there is nothing to free. */
    public void dispose() {
    }

    public final void onUpdate(final float pSecondsElapsed) {
        if (!ignoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (!childrenIgnoreUpdate) {
            for (final Entity child : new ArrayList<>(children)) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** Writes this entity, if visible, and then its children, one line each in draw order. */
    public void describe(final StringBuilder pOut) {
        if (!visible) {
            return;
        }
        final String line = describeSelf();
        if (line != null) {
            pOut.append(line).append('\n');
        }
        for (final Entity child : children) {
            child.describe(pOut);
        }
    }

    /** This entity's line, or null for a plain group. */
    protected String describeSelf() {
        return null;
    }

    /** The entity's kind: the nearest named class, for anonymous subclasses. */
    protected String kind() {
        Class<?> type = getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    protected String describeLook() {
        final StringBuilder look = new StringBuilder();
        if (alpha != 1) {
            look.append(" alpha ").append(format(alpha));
        }
        if (red != 1 || green != 1 || blue != 1) {
            look.append(" colour ").append(format(red)).append(',').append(format(green)).append(',').append(format(blue));
        }
        if (rotation != 0) {
            look.append(" rotation ").append(format(rotation));
        }
        return look.toString();
    }

    protected static String format(final float pValue) {
        return pValue == Math.round(pValue) ? Integer.toString(Math.round(pValue)) : String.format(java.util.Locale.ROOT, "%.2f", pValue);
    }
}
