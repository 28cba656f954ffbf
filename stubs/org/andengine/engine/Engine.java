// Stand-in for AndEngine's Engine, written for this project. Nothing is rendered: the engine runs its update
// loop at 60 updates a second on the main looper (the runOnUpdateThread queue, its update handlers, then the
// scene and the camera's HUD), hands touches to the HUD and then the scene, registers the accelerometer with
// Android's SensorManager, and can describe the current frame in text.
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class Engine {

    public static final int UPDATES_PER_SECOND = 60;
    /** The looper's delay between two updates, in milliseconds. */
    public static final long UPDATE_MILLIS = 16;

    private final EngineOptions engineOptions;
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final List<Runnable> updateThreadRunnables = new ArrayList<>();
    /**
     * Updates are posted to the main looper here, while AndEngine runs them on its own update
     * thread, so in this stub each update and each touch run on the same thread as the app's UI
     * code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Every tick reports a fixed 1/60 s (about 0.0167 s), even though ticks are posted 16
            // ms apart and may run later. AndEngine instead measures the time that really passed
            // between updates.
            onUpdate(1f / UPDATES_PER_SECOND);
            if (running) {
                handler.postDelayed(this, UPDATE_MILLIS);
            }
        }
    };
    private boolean running;
    private Scene scene;
    private SensorEventListener accelerationSensorListener;

    public Engine(final EngineOptions pEngineOptions) {
        this.engineOptions = pEngineOptions;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, UPDATE_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Takes elapsed seconds as a float, while AndEngine's Engine.onUpdate takes nanoseconds as a
     * long and converts them itself. Code that calls this directly, such as a test stepping the
     * game, has to pass seconds.
     */
    public void onUpdate(final float pSecondsElapsed) {
        final List<Runnable> runnables = new ArrayList<>(updateThreadRunnables);
        updateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        for (final IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        final HUD hud = getCamera().getHUD();
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        updateThreadRunnables.add(pRunnable);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        updateHandlers.remove(pUpdateHandler);
    }

    /** A touch in camera pixels goes to the HUD first, then to the scene. */
    public boolean onTouch(final TouchEvent pTouchEvent) {
        final HUD hud = getCamera().getHUD();
        if (hud != null && hud.onSceneTouchEvent(pTouchEvent)) {
            return true;
        }
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }

    /** Registers with the device's accelerometer; false when it has none. */
    public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
        disableAccelerationSensor(pContext);
        final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        accelerationSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent pEvent) {
                // The device's x axis points left of the screen's when held upright: the screen's x is its -x.
                pAccelerationListener.onAccelerationChanged(new AccelerationData(-pEvent.values[0], pEvent.values[1], pEvent.values[2]));
            }

            @Override
            public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
            }
        };
        return sensorManager.registerListener(accelerationSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean disableAccelerationSensor(final Context pContext) {
        if (accelerationSensorListener == null) {
            return false;
        }
        ((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerationSensorListener);
        accelerationSensorListener = null;
        return true;
    }

    /** The frame as text: each visible entity in draw order, the camera's HUD last. */
    public String describeFrame() {
        final StringBuilder frame = new StringBuilder();
        if (scene != null) {
            scene.describe(frame);
        }
        final HUD hud = getCamera().getHUD();
        if (hud != null) {
            hud.describe(frame);
        }
        return frame.toString();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(final Scene pScene) {
        scene = pScene;
    }

    public Camera getCamera() {
        return engineOptions.getCamera();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
