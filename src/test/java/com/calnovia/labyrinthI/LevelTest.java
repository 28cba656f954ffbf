/*
 * Plays chosen levels by tilting and checks what each board tile does from the frame text. A tilt
 * script runs on a fresh Device and the final frame is reduced to "won", "stuck" or "neither",
 * which lets one test compare several levels and paths; other tests follow the ball step by step
 * through helpers that read its centre, wait until it passes an x and measure its acceleration.
 * Each device is torn down before the next one is made in the same test.
 */
package com.calnovia.labyrinthI;

import static com.calnovia.labyrinthI.GameTest.STUCK;
import static com.calnovia.labyrinthI.GameTest.SUCCESS;
import static com.calnovia.labyrinthI.GameTest.ball;
import static com.calnovia.labyrinthI.GameTest.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnovia.labyrinthI.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipped levels played by tilting: the stuck rules, the bonus tiles, teleports, keys and doors. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Level N tilted right, left, up or down in turn ("R:0.6" holds it 0.6 s, else 3 s), the first tilt
     * given before the intro ends; returns what the frame then shows: the win, the stuck text or neither.
     */
    static String play(int level, String... tilts) {
        final Device device = GameTest.game(level);
        for (int turn = 0; turn < tilts.length; turn++) {
            final String[] tilt = tilts[turn].split(":");
            // R, L, U and D give 1, 0, 2 and 3; any other letter gives -1 and no tilt.
            final int along = "LRUD".indexOf(tilt[0]);
            // Game x runs against the sensor's x, so L is +4 and R is -4; y runs with it, so U is
            // -4 and D is +4.
            device.tilt(along == 0 ? 4 : along == 1 ? -4 : 0, along == 2 ? -4 : along == 3 ? 4 : 0);
            // The first turn adds the 7 s intro, e.g. "R:0.6" as first turn waits 7.6 s.
            device.waitSeconds((turn == 0 ? 7 : 0) + (tilt.length > 1 ? Double.parseDouble(tilt[1]) : 3));
        }
        final String frame = device.frame();
        // Frees this activity before the caller builds the next device.
        device.controller.pause().stop().destroy();
        return frame.contains(SUCCESS) ? "won" : frame.contains(STUCK) ? "stuck" : "neither";
    }

    /** The centre of the ball as drawn. */
    static float[] centre(Device device) {
        final float[] ball = ball(device);
        // The drawn width is used for both axes, so the ball's box is square.
        return new float[]{ball[0] + ball[2] / 2, ball[1] + ball[2] / 2};
    }

    static void rollPastX(Device device, float x) {
        // One update per step, failing after 600 updates, that is 10 s.
        for (int update = 0; centre(device)[0] <= x; update++) {
            assertTrue("the ball never passed x " + x, update < 600);
            device.waitSeconds(1.0 / 60);
        }
    }

    /** The ball's acceleration along x, from three places dt apart, in px/s2. */
    static float accelerationX(Device device, double dt) {
        final float[] x = new float[3];
        for (int sample = 0; sample < 3; sample++) {
            x[sample] = centre(device)[0];
            device.waitSeconds(dt);
        }
        // A second central difference, e.g. 100, 102 and 106 px at dt 0.05 give (106 - 204 + 100)
        // / 0.0025 = 800 px/s2.
        return (float) ((x[2] - 2 * x[1] + x[0]) / (dt * dt));
    }

    @Test
    public void holeStopsTheBallHidesItAndTheMenuComesBackAfterEightSeconds() {
        final Device device = GameTest.game(5);
        // The small y tilt steers the ball, rolling right, onto the hole.
        device.tilt(-4, 0.6f);
        device.waitSeconds(7);
        GameTest.waitFor(device, STUCK, 3);
        device.waitSeconds(0.1);
        assertEquals(null, line(device, "gfx/game/Ball.png"));
        // The menu returns between 7.8 and 8.1 s after the stuck text shows, with no level opened.
        device.waitSeconds(7.7);
        assertEquals("GameScene", device.scene());
        device.waitSeconds(0.3);
        assertEquals("MainMenuScene", device.scene());
        assertEquals(5, MenuTest.settings().getInt("maxOpenLevel", 0));
    }

    @Test
    public void breakStopsABigNormalBallOnly() {
        assertEquals("middle normal crosses", "won", play(6, "R"));
        assertEquals("big normal sticks", "stuck", play(18, "R", "U"));
        assertEquals("big fast crosses, then big normal crosses break1", "won", play(27, "R", "D", "L"));
    }

    @Test
    public void break1StopsAMiddleNormalBallOnly() {
        assertEquals("middle normal sticks", "stuck", play(8, "U"));
        assertEquals("big normal crosses", "won", play(8, "R"));
        assertEquals("middle fast crosses", "won", play(19, "R", "D"));
    }

    @Test
    public void litFireStopsAMiddleNormalBallOnItsSecondCrossing() {
        assertEquals("the first crossing lights it", "won", play(10, "R"));
        assertEquals("middle normal sticks", "stuck", play(10, "R:0.6", "L"));
        assertEquals("big normal crosses", "won", play(22, "R", "L", "U"));
        assertEquals("middle fast crosses", "won", play(24, "R", "L", "U"));
    }

    @Test
    public void bonusTilesResizeAndSpeedTheBallAndMoveTheHudMarkers() {
        final Device sized = GameTest.game(9);
        sized.tilt(-1, 0);
        rollPastX(sized, 160);
        sized.waitSeconds(0.1);
        // Widths are 35 px for big and 20 px for middle.
        assertEquals("big", 35, ball(sized)[2], 0);
        // Each bonus tile also moves its HUD marker, read here by its x.
        assertTrue(line(sized, "Sprite 87,65 100x10 gfx/game/SceneHUDProgresBar.jpg") != null);
        rollPastX(sized, 250);
        sized.waitSeconds(0.1);
        assertEquals("middle", 20, ball(sized)[2], 0);
        assertTrue(line(sized, "Sprite 62,65 100x10 gfx/game/SceneHUDProgresBar.jpg") != null);
        sized.controller.pause().stop().destroy();

        final Device sped = GameTest.game(12);
        sped.tilt(-1, 0);
        rollPastX(sped, 165);
        sped.waitSeconds(0.05);
        assertTrue(line(sped, "Sprite 345,65 100x10 gfx/game/SceneHUDProgresBar.jpg") != null);
        // At 32 px to the metre, 25 x 1 m/s2 gives 800 px/s2 and the normal 5 x 1 m/s2 gives 160.
        assertEquals("fast: 25 x 1 m/s2", 800, accelerationX(sped, 0.05), 80);
        rollPastX(sped, 250);
        sped.waitSeconds(0.05);
        assertTrue(line(sped, "Sprite 320,65 100x10 gfx/game/SceneHUDProgresBar.jpg") != null);
        assertEquals("normal: 5 x 1 m/s2", 160, accelerationX(sped, 0.1), 16);
    }

    @Test
    public void teleportsMoveTheBallToTheExitOfTheirId() {
        final Device device = GameTest.game(25);
        device.tilt(-4, 0);
        device.waitSeconds(10);
        assertEquals("exit 1 is on row 7", 305, centre(device)[1], 1);
        device.tilt(0, 4);
        device.waitSeconds(3);
        assertEquals("exit 2 is on column 10", 345, centre(device)[0], 1);
        assertFalse(device.frame().contains(STUCK));
        device.tilt(4, 0);
        device.waitSeconds(3);
        assertTrue(device.frame().contains(SUCCESS));
    }

    @Test
    public void keysOpenTheDoorOfTheirId() {
        final Device device = GameTest.game(26);
        // A closed door shows its id as the tile, 1 or 2, and an open door shows tile 0.
        final String door1 = "TiledSprite 390,200 30x30 gfx/game/Door.jpg tile ", door2 = "TiledSprite 270,680 30x30 gfx/game/Door.jpg tile ";
        assertTrue(device.frame().contains(door1 + 1) && device.frame().contains(door2 + 2));
        device.tilt(-4, 0);
        device.waitSeconds(7);
        rollPastX(device, 150);
        // Two updates let the key's effect reach the frame.
        device.waitSeconds(1.0 / 30);
        assertTrue("key 1 opens door 1", device.frame().contains(door1 + 0));
        assertTrue("and only door 1", device.frame().contains(door2 + 2));
        rollPastX(device, 270);
        device.waitSeconds(1.0 / 30);
        assertTrue(device.frame().contains(door2 + 0));
        device.waitSeconds(3);
        device.tilt(0, 4);
        device.waitSeconds(3);
        device.tilt(4, 0);
        device.waitSeconds(3);
        assertTrue("the ball crossed both doors", device.frame().contains(SUCCESS));
    }

    @Test
    public void winOnALowerLevelOpensNoNewLevel() {
        final Device device = MenuTest.menu(3);
        // MINUS picks level 2 while levels up to 3 are open.
        MenuTest.touch(device, MenuTest.MINUS);
        MenuTest.touch(device, MenuTest.START);
        device.tilt(0, 4);
        device.waitSeconds(10);
        assertTrue(device.frame().contains(SUCCESS));
        device.waitSeconds(10);
        assertEquals(3, MenuTest.settings().getInt("maxOpenLevel", 0));
        // After the win on level 2, the open level stays 3 and the picker shows 3.
        assertEquals("--3", MenuTest.digits(device));
    }

    @Test
    public void winOnTheLastLevelStaysOnIt() {
        // 32 is the last level: a win on it neither raises the open level nor moves the picker
        // past it.
        assertEquals("won", play(32, "R", "D", "R"));
        assertEquals(32, MenuTest.settings().getInt("maxOpenLevel", 0));
        assertEquals(32, MainMenuScene.level);
    }
}
