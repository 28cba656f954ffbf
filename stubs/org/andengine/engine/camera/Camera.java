// Stand-in for AndEngine's Camera, written for this project: the game's pixel size and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {

    private final float width;
    private final float height;
    private HUD hud;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.width = pWidth;
        this.height = pHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public HUD getHUD() {
        return hud;
    }

    public void setHUD(final HUD pHUD) {
        this.hud = pHUD;
    }
}
