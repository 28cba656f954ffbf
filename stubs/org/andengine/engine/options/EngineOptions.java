// Stand-in for AndEngine's EngineOptions, written for this project: what the engine is built with.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

    private final Camera camera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
                         final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.camera = pCamera;
    }

    public Camera getCamera() {
        return camera;
    }
}
