/*
 * Checks the game scene from start to finish through Device, reading every result from the frame
 * text: lines are found by asset path or quoted text, and positions parsed from fields such as
 * "Sprite -52,753 301x22 path". Shared helpers set up common states (a level started from the
 * menu, level 1 won, level 2 started after a win) that LevelTest also uses. The tests cover the
 * intro and HUD timing, tilt physics, the end of a game by win or time over and the return to the
 * menu, pausing by button or by the app, the back key and the website icon.
 */
package com.calnovia.labyrinthI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnovia.labyrinthI.scene.MainMenuScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Quoted because the frame shows text between double quotes.
     */
    static final String SUCCESS = "\"Jesse Grey: Success! You did it!\"", STUCK = "\"Archy: I'm stuck! Help!\"";

    /** Level N started from the menu, with levels up to N open: the intro has just begun. */
    static Device game(int level) {
        // The menu opens with the highest open level picked, so touching start plays level N
        // itself.
        final Device device = MenuTest.menu(level);
        device.touch(MenuTest.START[0], MenuTest.START[1]);
        assertEquals("GameScene", device.scene());
        return device;
    }

    /** The line of the first visible entity that shows the asset. */
    static String line(Device device, String asset) {
        // Returns null when no line matches, so callers that split the result throw instead.
        return Arrays.stream(device.frame().split("\n")).filter(l -> l.contains(asset)).findFirst().orElse(null);
    }

    /** x, y and width of the ball as drawn. */
    static float[] ball(Device device) {
        // The second field is "x,y" and the third "wxh", e.g. "Sprite 65,385 20x20
        // gfx/game/Ball.png" gives 65, 385 and 20.
        final String[] word = line(device, "gfx/game/Ball.png").split(" ");
        final String[] xy = word[1].split(",");
        return new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(word[2].split("x")[0])};
    }

    static float rotation(Device device) {
        final String dial = line(device, "gfx/game/Arrow.png");
        // Reads the number after "rotation ", whose nine characters are skipped.
        return Float.parseFloat(dial.substring(dial.indexOf("rotation ") + 9));
    }

    /** The players of the sounds that the app makes from now on. */
    static List<ShadowMediaPlayer> sounds() {
        final List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // The listener replaces any earlier one and the list grows only with players created after
        // this call.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        return sounds;
    }

    /** Waits until the frame shows the text, at most the given seconds; returns the seconds waited. */
    static double waitFor(Device device, String text, double seconds) {
        // Steps 0.05 s, three updates, at a time and fails once the limit is reached; the returned
        // time is a multiple of 0.05.
        double waited = 0;
        while (!device.frame().contains(text)) {
            assertTrue("no " + text + " within " + seconds + " s", waited < seconds);
            device.waitSeconds(0.05);
            waited += 0.05;
        }
        return waited;
    }

    @Test
    public void playBeginsAfterTheIntroAndTheHudFollowsTheClockAndThePath() {
        final Device device = game(1);
        device.tilt(0, 0);
        assertTrue(device.frame().contains("\"Jesse Grey: Ready to go?\""));
        // The first line shows for about 5 s, the second for about 2 more, and the pause button
        // appears only with play, about 7 s in.
        device.waitSeconds(5.1);
        assertTrue(device.frame().contains("\"Archy: I'm born ready!\""));
        assertFalse(device.frame().contains("Ready to go?"));
        assertEquals(null, line(device, "PauseButton.jpg"));
        device.waitSeconds(2);
        assertFalse(device.frame().contains("born ready"));
        assertTrue(line(device, "PauseButton.jpg") != null);
        assertTrue(line(device, "SceneBackgroundShadow.png").endsWith("alpha 0.10"));
        device.waitSeconds(30);
        // Thirty seconds into play the dial reads 0 within 2 degrees, half of the 60 s that the
        // time-over test waits for.
        assertEquals("half the time gone", 0, rotation(device), 2);
        assertTrue(line(device, "Sprite -52,753 301x22 gfx/game/SceneHUDProgresBar.jpg") != null);
        device.tilt(-3, 0);
        waitFor(device, SUCCESS, 3);
        // The bar starts at x -52 and moves to 216 at the goal, 268 px along.
        assertTrue("the bar follows the path's progress", line(device, "301x22 gfx/game/SceneHUDProgresBar.jpg").startsWith("Sprite 216,753 "));
    }

    @Test
    public void tiltRollsTheBallWithGravitySpeedTimesTilt() {
        final Device device = game(1);
        device.tilt(-2, 0);
        // 7.2 s puts the samples past the intro, when the ball is free.
        device.waitSeconds(7.2);
        final float[] x = new float[3];
        for (int sample = 0; sample < 3; sample++) {
            // Three samples 0.25 s apart; their second difference over dt squared is the
            // acceleration, e.g. 0, 20 and 60 px give 20 / 0.0625 = 320.
            x[sample] = ball(device)[0];
            device.waitSeconds(0.25);
        }
        // 5 x 2 m/s2 at 32 px to the metre: 320 px/s2 to the right
        assertEquals(320, (x[2] - 2 * x[1] + x[0]) / (0.25 * 0.25), 16);
        final float[] rolled = ball(device);
        assertEquals(395 - 10, rolled[1], 0.5);
        // Positive y tilt rolls the ball down, so its drawn top grows by more than 5 px within
        // 0.25 s.
        device.tilt(0, 4);
        device.waitSeconds(0.25);
        assertTrue("down", ball(device)[1] > rolled[1] + 5);
    }

    /** Level 1 tilted to a win: the success text has just shown. */
    static Device wonLevelOne() {
        final Device device = game(1);
        device.tilt(-3, 0);
        // Ten seconds covers the 7 s intro and the roll to the goal.
        waitFor(device, SUCCESS, 10);
        return device;
    }

    /** The menu shows level 2 picked, and start plays it. */
    static void menuStartsLevelTwo(Device device) {
        assertEquals("MainMenuScene", device.scene());
        // Level 2 is picked because the win opened it.
        assertEquals("--2", MenuTest.digits(device));
        MenuTest.touch(device, MenuTest.START);
        device.waitSeconds(7.5);
        // A drawn x above 0 shows the level 2 ball is on the board after its intro.
        assertTrue("level 2 plays", ball(device)[0] > 0);
    }

    @Test
    public void winUnlocksTheNextLevelAndTheMenuComesBackAfterTenSeconds() {
        // Registered before the game starts so every player the game makes is collected.
        final List<ShadowMediaPlayer> sounds = sounds();
        final Device device = wonLevelOne();
        // The win saves the new open level at once, before the menu returns.
        assertEquals(2, MenuTest.settings().getInt("maxOpenLevel", 0));
        // The menu comes back between 9.8 and 10.2 s after the win shows.
        device.waitSeconds(9.8);
        assertEquals("GameScene", device.scene());
        device.waitSeconds(0.4);
        assertEquals(null, line(device, "gfx/game/"));
        // each sound file here lasts ten minutes
        device.waitSeconds(650);
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals("the game's players are freed", ShadowMediaPlayer.State.END, sound.getState());
        }
        menuStartsLevelTwo(device);
    }

    @Test
    public void backKeyInTheLastSecondsAfterAWinTakesTheEndTimerAlong() {
        final Device device = wonLevelOne();
        // Eight seconds is inside the 10 s window before the menu would return by itself.
        device.waitSeconds(8);
        device.back();
        device.waitSeconds(0.1);
        assertEquals("MainMenuScene", device.scene());
        // Starting level 2 and waiting 7.5 s spans the moment the old timer would have fired, so a
        // leftover timer would change the scene under this check.
        menuStartsLevelTwo(device);
    }

    @Test
    public void timeOverEndsTheGameAndTheMenuComesBackAfterSixSeconds() {
        final Device device = game(1);
        device.tilt(0, 0);
        // The 7 s intro plus 59.8 s of play stops just before the 60 s clock runs out.
        device.waitSeconds(7 + 59.8);
        assertFalse(device.frame().contains("Time over"));
        device.waitSeconds(0.4);
        assertTrue(device.frame().contains("\"Archy: Time over!\""));
        assertTrue(device.frame().contains("\"My spring get unwound.\""));
        assertFalse(device.frame().contains("RESUME?"));
        // 100,452 is where the resume text is touched; the shadow line ending on the path, with no
        // alpha suffix, means the board is still shaded.
        device.touch(100, 452);
        assertTrue("no resume after the end", line(device, "SceneBackgroundShadow.png").endsWith("SceneBackgroundShadow.png"));
        // The menu returns between 6.0 and 6.5 s after time over.
        device.waitSeconds(5.7);
        assertEquals("GameScene", device.scene());
        device.waitSeconds(0.4);
        assertEquals("MainMenuScene", device.scene());
        // A lost game opens no level.
        assertEquals(1, MainMenuScene.maxOpenLevel);
    }

    @Test
    public void pauseShadesTheBoardUntilResumeIsTouched() {
        final Device device = game(1);
        device.tilt(0, 0);
        // 355,757 is the pause button; pressing it during the intro does nothing.
        device.down(355, 757);
        device.waitSeconds(0.1);
        assertFalse("no pause during the intro", device.frame().contains("RESUME?"));
        device.touch(100, 452);
        assertTrue("no resume during the intro", line(device, "SceneBackgroundShadow.png").endsWith("SceneBackgroundShadow.png"));
        device.waitSeconds(7);
        device.touch(355, 757);
        device.waitSeconds(0.1);
        assertTrue(line(device, "SceneBackgroundShadow.png").endsWith("SceneBackgroundShadow.png"));
        assertTrue(device.frame().contains("\"RESUME?\""));
        assertEquals(null, line(device, "PauseButton.jpg"));
        final float dial = rotation(device);
        device.tilt(-3, 0);
        device.waitSeconds(2);
        assertEquals("the clock stands", dial, rotation(device), 0);
        // The ball keeps its x of 65 while paused even under a tilt.
        assertEquals(65, ball(device)[0], 0.5);
        device.touch(100, 452);
        device.waitSeconds(0.1);
        assertFalse(device.frame().contains("RESUME?"));
        assertTrue(line(device, "SceneBackgroundShadow.png").endsWith("alpha 0.10"));
        // Pausing the app itself also pauses a running game.
        device.pause();
        device.resume();
        device.waitSeconds(0.1);
        assertTrue("the app's pause pauses the game", device.frame().contains("\"RESUME?\""));
    }

    @Test
    public void backKeyLeavesTheGameForTheMenuAgainAndAgain() {
        final Device device = game(1);
        for (int round = 0; round < 2; round++) {
            // Round 0 leaves during the intro, round 1 after 8 s of play.
            device.waitSeconds(round * 8);
            device.back();
            device.waitSeconds(0.1);
            assertEquals("MainMenuScene", device.scene());
            assertEquals(null, line(device, "gfx/game/"));
            MenuTest.touch(device, MenuTest.START);
            assertEquals("GameScene", device.scene());
        }
        device.back();
        // Collected only after the last back, so any sound the intro still made in the next 8 s
        // would be counted.
        final List<ShadowMediaPlayer> sounds = sounds();
        device.waitSeconds(8);
        assertEquals("the intro ends with the game", 0, sounds.size());
        assertFalse(device.activity.isFinishing());
    }

    @Test
    public void websiteIconInTheGameOpensTheWebsite() {
        final Device device = game(1);
        // 442,702 is the website icon on the game board.
        device.touch(442, 702);
        assertTrue(device.pages().contains("android.intent.action.VIEW http://www.game-studio.example"));
    }
}
