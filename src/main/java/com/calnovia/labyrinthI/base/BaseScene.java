/*
 * Abstract base for every scene. Its constructor copies the engine, activity, vertex buffer
 * manager and camera out of the ResourcesManager singleton into protected fields, then calls
 * createScene. Subclasses supply the back-key, type, disposal, resume and pause hooks.
 */
package com.calnovia.labyrinthI.base;

import com.calnovia.labyrinthI.GameActivity;
import com.calnovia.labyrinthI.manager.ResourcesManager;
import com.calnovia.labyrinthI.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected Engine engine;
    protected GameActivity activity;
    protected ResourcesManager resourcesManager;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public BaseScene() {
        // ResourcesManager.prepareManager must have run before any scene is constructed; otherwise
        // all four fields below are copied as null.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // This call runs inside the superclass constructor, before subclass field initializers
        // have executed. A value that createScene stores into a subclass field that has its own
        // initializer is overwritten once the subclass constructor continues.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    public abstract void onResume();

    public abstract void onPause();

}
