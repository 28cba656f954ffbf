// Stand-in for AndEngine's BaseGameActivity, written for this project: an Activity that builds the engine,
// runs the game's start order (engine options, engine, resources, scene, populate) in onCreate, turns
// touches on its content view into camera pixels for the engine, and starts and stops the engine's update
// loop with the app's resume and pause. Nothing is rendered.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {

    protected Engine mEngine;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(final MotionEvent pEvent) {
                final int action = pEvent.getActionMasked();
                final Camera camera = mEngine.getCamera();
                mEngine.onTouch(new TouchEvent(pEvent.getX() * camera.getWidth() / getWidth(), pEvent.getY() * camera.getHeight() / getHeight(),
                        action == MotionEvent.ACTION_DOWN ? TouchEvent.ACTION_DOWN
                                : action == MotionEvent.ACTION_UP ? TouchEvent.ACTION_UP : TouchEvent.ACTION_MOVE));
                return true;
            }
        });
        onCreateResources(() -> onCreateScene(pScene -> {
            mEngine.setScene(pScene);
            onPopulateScene(pScene, () -> { });
        }));
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public MusicManager getMusicManager() {
        return mEngine.getMusicManager();
    }

    public SoundManager getSoundManager() {
        return mEngine.getSoundManager();
    }
}
