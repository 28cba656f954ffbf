/*
 * Starts GameActivity under Robolectric after putting in place everything it may look up while
 * starting, then plays the player's part: time moves only through waitSeconds, which idles the
 * main looper one engine update at a time and resends any held tilt each update. Touches are given
 * in 480x800 game units and scaled to the real view, and a System.exit during a touch is caught
 * and kept in exitStatus, which also ends any later wait early. move turns one script line into
 * these calls, and its show form gathers the scene name, the frame text and the pages opened.
 */
package com.calnovia.labyrinthI;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The phone and the player's hands, under Robolectric: starts GameActivity on a 480x800 screen with an
 * accelerometer, sound, and a web browser but no Facebook or Twitter app, and carries out moves.
 * It sets no game state itself.
 */
public class Device {

    /**
     * Tests also use it to tear a device down with pause().stop().destroy() before starting
     * another in the same test.
     */
    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    /**
     * Null until the first tilt call; from then on it is resent on every update of waitSeconds.
     */
    private float[] tilt;
    /** The status the app gave System.exit, or null while it runs. */
    public Integer exitStatus;

    /**
     * Media lengths, the browser and the accelerometer are all registered before
     * controller.setup() runs create, start and resume, so the activity finds them while starting.
     */
    public Device() {
        // Each sound file plays for ten minutes here: Robolectric's player spins when a short file loops.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        controller = Robolectric.buildActivity(GameActivity.class);
        activity = controller.get();
        // With activity checks on, starting an activity nothing resolves throws, so the browser
        // registered below is what lets web links open.
        shadowOf(activity.getApplication()).checkActivities(true);
        // A browser that takes VIEW intents for http and https with the DEFAULT and BROWSABLE
        // categories, the ones a web link needs to resolve.
        final ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        sensorManager = (SensorManager) activity.getSystemService(SensorManager.class);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        controller.setup();
    }

    public Engine engine() {
        return activity.getEngine();
    }

    /** S seconds pass, 60 updates to the second; a held tilt goes on being read. */
    public void waitSeconds(double seconds) {
        // The count is rounded, e.g. 0.25 s at 60 updates to the second gives 15 updates, 0.1 s
        // gives 6 and 1/60 s gives 1; an exit during a wait stops the loop early.
        for (long update = Math.round(seconds * Engine.UPDATES_PER_SECOND); update > 0 && exitStatus == null; update--) {
            if (tilt != null) {
                // The listener gets a copy, so a change to the sent values leaves the held tilt as
                // it was.
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(tilt.clone()).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            }
            // Advancing Robolectric's clock by one update runs every main-looper task due in that
            // time, which is what drives the engine here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Engine.UPDATE_MILLIS));
        }
    }

    /** An accelerometer reading in m/s2, held until the next one. */
    public void tilt(float x, float y) {
        // z is standard gravity, so the phone reads as lying flat with x and y added.
        tilt = new float[]{x, y, SensorManager.GRAVITY_EARTH};
        // One update delivers the reading before the call returns.
        waitSeconds(1.0 / Engine.UPDATES_PER_SECOND);
    }

    public void touch(float x, float y) {
        down(x, y);
        up(x, y);
    }

    public void down(float x, float y) {
        press(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        press(MotionEvent.ACTION_UP, x, y);
    }

    private void press(int action, float x, float y) {
        final View screen = activity.getWindow().getDecorView();
        final long now = SystemClock.uptimeMillis();
        // Scaling from game units, e.g. on a 960x1600 view the game point 240,710 becomes
        // 480,1420.
        final MotionEvent event = MotionEvent.obtain(now, now, action, x * screen.getWidth() / 480f, y * screen.getHeight() / 800f, 0);
        final SecurityManager before = System.getSecurityManager();
        // This manager allows every check except exit, so installing and later restoring it still
        // work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops the exit before it happens; the throw unwinds out of
                // dispatchTouchEvent to the catch below.
                throw new ExitTrap(status);
            }
        });
        try {
            activity.dispatchTouchEvent(event);
        } catch (ExitTrap exit) {
            exitStatus = exit.status;
        } finally {
            // Restored in finally so exits outside touches behave as before, whether or not one
            // was trapped.
            System.setSecurityManager(before);
        }
    }

    public void back() {
        // Both halves of the key are sent; GameActivity acts on the down and leaves the up to the
        // default handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    /** The scene shown. */
    public String scene() {
        return engine().getScene().getClass().getSimpleName();
    }

    public String frame() {
        return engine().describeFrame();
    }

    /** The pages that the app asked Android to open since the last call, in the order asked. */
    public List<String> pages() {
        final List<String> pages = new ArrayList<>();
        // Each call drains the started intents, so a second call returns none; adding each at
        // index 0 reverses the order in which they are taken.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            pages.add(0, intent.getAction() + " " + intent.getData());
        }
        return pages;
    }

    /** Carries out one move; returns what it shows, or "" for a move that shows nothing. */
    public String move(String line) {
        final String[] word = line.trim().split("\\s+");
        // The key is the move word plus its argument count, e.g. "touch 240 710" gives "touch2"; a
        // wrong count, like "touch 240", falls to the default and throws.
        switch (word[0] + (word.length - 1)) {
            case "wait1": waitSeconds(Double.parseDouble(word[1])); return "";
            case "touch2": touch(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return "";
            case "down2": down(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return "";
            case "up2": up(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return "";
            case "tilt2": tilt(Float.parseFloat(word[1]), Float.parseFloat(word[2])); return "";
            case "back0": back(); return "";
            case "pause0": pause(); return "";
            case "resume0": resume(); return "";
            case "show0":
                final StringBuilder shown = new StringBuilder("scene " + scene() + "\n" + frame());
                for (String page : pages()) {
                    shown.append("page ").append(page).append('\n');
                }
                return shown.toString();
            default: throw new IllegalArgumentException("unknown move: " + line);
        }
    }

    /**
     * A SecurityException, the type checkExit is expected to throw, carrying the exit status out
     * to press.
     */
    private static class ExitTrap extends SecurityException {
        final int status;

        ExitTrap(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}
