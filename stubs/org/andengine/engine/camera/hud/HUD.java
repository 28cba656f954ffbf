// Stand-in for AndEngine's HUD, written for this project: a scene the camera updates and shows over
// the current scene, and asks first about each touch.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
