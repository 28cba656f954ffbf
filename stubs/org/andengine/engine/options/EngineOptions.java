// Stand-in for AndEngine's EngineOptions, written for this project: what the engine is built with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final Camera camera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
                         final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.fullscreen = pFullscreen;
        this.screenOrientation = pScreenOrientation;
        this.camera = pCamera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public Camera getCamera() {
        return camera;
    }
}
