package com.calnovia.labyrinthI;

import android.view.KeyEvent;

import com.calnovia.labyrinthI.manager.ResourcesManager;
import com.calnovia.labyrinthI.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The start: a 480x800 portrait game that shows the splash scene, then the main menu two seconds
 * later, and hands the back key and the app's pause and resume to the scene shown.
 */
public class GameActivity extends BaseGameActivity {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    /**
     * Music and sound switches; MainMenuScene reads them from the "Settings.set" preferences when
     * the menu is built.
     */
    public static boolean music = true;
    public static boolean sound = true;

    private Camera camera;

    //---------------------------------------------
    // ENGINE AND SCENES
    //---------------------------------------------

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new Camera(0, 0, 480, 800);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(480, 800), camera);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    //---------------------------------------------
    // KEYS, PAUSE AND RESUME
    //---------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each scene decides what back does; the activity itself never closes on it.
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SceneManager.getInstance().getCurrentScene().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SceneManager.getInstance().getCurrentScene().onResume();
    }
}
