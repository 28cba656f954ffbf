/*
 * Keeps one shared instance that builds each scene, has ResourcesManager load or unload the
 * matching assets, and tells the engine which scene to show while remembering it as the current
 * one for GameActivity's key and pause forwarding. The calls have an order: createSplashScene runs
 * first from the activity's scene callback, createMenuScene runs once after it and frees the
 * splash, and from then on loadGameScene and loadMenuScene swap the screen between a freshly built
 * game scene and the one kept menu scene, swapping only textures for the menu.
 */
package com.calnovia.labyrinthI.manager;

import com.calnovia.labyrinthI.base.BaseScene;
import com.calnovia.labyrinthI.scene.GameScene;
import com.calnovia.labyrinthI.scene.MainMenuScene;
import com.calnovia.labyrinthI.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Process-wide singleton that creates the scenes, loads and unloads their resources and sets the
 * one the engine shows. The menu scene is built once and shown again after each game, so the level
 * it has picked stays picked.
 */
public class SceneManager {

    //---------------------------------------------
    // SCENES
    //---------------------------------------------

    private BaseScene splashScene;
    /**
     * Built by createMenuScene only; loadMenuScene shows this same object again after each game.
     */
    private BaseScene menuScene;
    /**
     * Replaced by each loadGameScene and disposed by loadMenuScene when leaving a game.
     */
    private BaseScene gameScene;

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private static final SceneManager INSTANCE = new SceneManager();

    /**
     * Starts as the splash so the guard in loadMenuScene lets the first return from a game
     * through.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;

    /**
     * Stays null until createSplashScene runs; GameActivity calls into it on back, pause and
     * resume.
     */
    private BaseScene currentScene;

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
    }

    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public void setScene(BaseScene scene) {
        // The engine switches first, then the fields follow, so getCurrentScene and
        // getCurrentSceneType always name what the engine was just told to show.
        ResourcesManager.getInstance().engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }

    public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        // The engine receives the splash through the callback below rather than setScene, so the
        // fields are set here by hand.
        currentScene = splashScene;
        currentSceneType = SceneType.SCENE_SPLASH;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /**
     * Textures are unloaded before the scene is disposed, and the field is cleared so the splash
     * can be freed only once.
     */
    private void disposeSplashScene() {
        ResourcesManager.getInstance().unloadSplashScreen();
        splashScene.disposeScene();
        splashScene = null;
    }

    /**
     * The menu is shown before the splash is freed, so the engine is never left pointing at a
     * disposed scene.
     */
    public void createMenuScene() {
        ResourcesManager.getInstance().loadMenuResources();
        menuScene = new MainMenuScene();
        setScene(menuScene);
        disposeSplashScene();
    }

    /**
     * Only menu textures are dropped, not all menu resources, which is why loadMenuScene needs
     * only loadMenuTextures to show the kept menu again.
     */
    public void loadGameScene(final Engine mEngine) {
        ResourcesManager.getInstance().unloadMenuTextures();
        ResourcesManager.getInstance().loadGameResources();
        gameScene = new GameScene();
        setScene(gameScene);
    }

    public void loadMenuScene(final Engine mEngine) {
        // A request while the menu is shown leaves it as it is.
        if (currentSceneType == SceneType.SCENE_MENU) {
            return;
        }
        // Order: dispose the game scene, free its textures, reload menu textures, then show the
        // menu, so the menu is drawn only once its textures are back.
        gameScene.disposeScene();
        ResourcesManager.getInstance().unloadGameTextures();
        ResourcesManager.getInstance().loadMenuTextures();
        setScene(menuScene);
    }

    //---------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType() {
        return currentSceneType;
    }

    /**
     * Null before createSplashScene.
     */
    public BaseScene getCurrentScene() {
        return currentScene;
    }
}
