/*
 * Checks the menu by starting a Device with a chosen highest open level saved in the
 * "Settings.set" preferences, touching buttons at fixed points in 480x800 game units and reading
 * the picked level back from the three digit sprites in the frame. Setting the preference must
 * come before the device starts, since the menu reads it when built. The tests cover the splash
 * and its 2 s hand-over, the level picker's limits, the music and sound switches and what they
 * save, the credits panel blocking other buttons, web links and exit.
 */
package com.calnovia.labyrinthI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.calnovia.labyrinthI.manager.ResourcesManager;
import com.calnovia.labyrinthI.scene.MainMenuScene;

import java.util.Arrays;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Button centres in game units; Device scales them to the view.
     */
    static final float[] START = {240, 710}, MINUS = {167, 677}, PLUS = {312, 677}, TENS = {94, 677}, ONES = {382, 677},
            CREDITS = {94, 752}, MUSIC = {167, 752}, SOUND = {312, 752}, EXIT = {382, 752};

    static SharedPreferences settings() {
        // Mode 0 is private, the same file the app reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings.set", 0);
    }

    /** The device as a player who has opened levels up to maxOpenLevel left it, on the menu. */
    static Device menu(int maxOpenLevel) {
        // commit writes at once, so the value is saved before the activity starts.
        settings().edit().putInt("maxOpenLevel", maxOpenLevel).commit();
        final Device device = new Device();
        // 2.5 s outlasts the 2 s splash timer.
        device.waitSeconds(2.5);
        assertEquals("MainMenuScene", device.scene());
        return device;
    }

    static void touch(Device device, float[] button) {
        device.touch(button[0], button[1]);
        // 0.1 s, six updates, lets the menu react before the caller checks.
        device.waitSeconds(0.1);
    }

    /** The digits shown, hundreds to ones, with '-' for a hidden one. */
    static String digits(Device device) {
        final StringBuilder digits = new StringBuilder();
        // Sprites at x 198, 225 and 251 on y 34 are hundreds, tens and ones.
        for (String x : new String[]{"198", "225", "251"}) {
            final String line = Arrays.stream(device.frame().split("\n")).filter(l -> l.startsWith("TiledSprite " + x + ",34 ")).findFirst().get();
            // A digit with alpha 0 reads '-', any other gives the one character after "tile ",
            // e.g. 25 reads "-25".
            digits.append(line.endsWith("alpha 0") ? "-" : line.substring(line.indexOf("tile ") + 5, line.indexOf("tile ") + 6));
        }
        return digits.toString();
    }

    @Test
    public void startShowsTheSplashThenTheMenu() {
        final Device device = new Device();
        assertEquals("SplashScene", device.scene());
        final String frame = device.frame();
        for (String shown : new String[]{"gfx/Splash.jpg", "\"The Adventures of  \"", "\"Mr.Jesse Grey Jr.\"", "\"Labyrinth I\"", "\"Example Studio \"", "gfx/LogoS.png alpha 0.75"}) {
            assertTrue(shown, frame.contains(shown));
        }
        // Back on the splash leaves it, and the menu arrives between 1.9 and 2.1 s.
        device.back();
        device.waitSeconds(1.9);
        assertEquals("SplashScene", device.scene());
        device.waitSeconds(0.2);
        assertEquals("MainMenuScene", device.scene());
        // With nothing saved, the picker shows level 1.
        assertEquals("--1", digits(device));
        // Back on the menu neither changes the scene nor closes the app.
        device.back();
        device.waitSeconds(1);
        assertEquals("MainMenuScene", device.scene());
        assertFalse(device.activity.isFinishing());
    }

    @Test
    public void pickerStepsEachDigitWithinOneToMaxOpenLevel() {
        final Device device = menu(25);
        assertEquals("-25", digits(device));
        // PLUS at 25 would pass the open limit, so nothing changes.
        touch(device, PLUS);
        assertEquals("-25", digits(device));
        touch(device, MINUS);
        assertEquals("-24", digits(device));
        // TENS moves the arrow to x 223, above the tens digit.
        touch(device, TENS);
        assertTrue(device.frame().contains("Sprite 223,16 23x16 gfx/menu/Arrow.jpg"));
        // With the arrow on tens, MINUS steps by ten: 24 gives 14, and PLUS then gives 24 again.
        touch(device, MINUS);
        assertEquals("-14", digits(device));
        touch(device, PLUS);
        assertEquals(24, MainMenuScene.level);
        // 24 plus ten would be 34, past 25, so it stays.
        touch(device, PLUS);
        assertEquals("tens stay within maxOpenLevel", "-24", digits(device));
        // Two tens down go 24, 14, 4; a third would go below 1, so 4 stays.
        touch(device, MINUS);
        touch(device, MINUS);
        assertEquals("--4", digits(device));
        touch(device, MINUS);
        assertEquals("--4", digits(device));
        touch(device, ONES);
        assertTrue(device.frame().contains("Sprite 250,16 23x16 gfx/menu/Arrow.jpg"));
        // Below 10 the tens digit is hidden and can't be chosen.
        touch(device, TENS);
        assertTrue("below 10 the arrow stays on the ones", device.frame().contains("Sprite 250,16 23x16 gfx/menu/Arrow.jpg"));
        // Five steps down from 4 go 3, 2, 1 and then stay at 1.
        for (int press = 0; press < 5; press++) {
            touch(device, MINUS);
        }
        assertEquals("--1", digits(device));
    }

    @Test
    public void musicSwitchIsSavedAndFadesTheMenuMusic() {
        final Device device = menu(1);
        final Music music = ResourcesManager.getInstance().menuMusic;
        assertTrue(music.isPlaying());
        assertEquals(MainMenuScene.menuMusicVolume, music.getVolume(), 0);
        assertTrue(device.frame().contains("gfx/menu/Music.jpg tile 0"));
        // Touched without the 0.1 s wait so single updates of the fade can be read.
        device.touch(MUSIC[0], MUSIC[1]);
        assertFalse(settings().getBoolean("Music", true));
        final float[] fading = new float[3];
        for (int update = 0; update < 3; update++) {
            device.waitSeconds(1.0 / 60);
            fading[update] = music.getVolume();
        }
        // One update lowers the volume by 0.04; the music keeps playing until it reaches 0.
        assertEquals("fades out 0.04 an update", 0.04, fading[1] - fading[2], 1e-4);
        assertTrue(music.isPlaying());
        assertTrue(device.frame().contains("gfx/menu/Music.jpg tile 1"));
        // Another 24 updates finish the fade, and the music stops.
        device.waitSeconds(0.4);
        assertFalse(music.isPlaying());
        assertEquals(0, music.getVolume(), 0);
        // The app's pause and resume do not restart music that is switched off.
        device.pause();
        device.resume();
        assertFalse("music off stays off when the app comes back", music.isPlaying());
        device.touch(MUSIC[0], MUSIC[1]);
        assertTrue(settings().getBoolean("Music", false));
        assertTrue(music.isPlaying());
        // Two updates from 0 give 0.08, and 0.1 s more reaches the menu volume, where it stops
        // rising.
        device.waitSeconds(2.0 / 60);
        assertEquals("fades in from 0, 0.04 an update", 0.08, music.getVolume(), 1e-4);
        device.waitSeconds(0.1);
        assertEquals(MainMenuScene.menuMusicVolume, music.getVolume(), 0);
        assertTrue(device.frame().contains("gfx/menu/Music.jpg tile 0"));
    }

    @Test
    public void soundSwitchIsSavedAndClicks() {
        final Device device = menu(1);
        // Taken as a base since earlier clicks may already be counted.
        final int clicks = ResourcesManager.getInstance().menuButonSound.getPlayCount();
        touch(device, SOUND);
        assertFalse(settings().getBoolean("Sound", true));
        assertTrue(device.frame().contains("gfx/menu/Sound.jpg tile 1"));
        // Switching sound off still plays its one click, but CREDITS then plays none.
        assertEquals("switching off still clicks", clicks + 1, ResourcesManager.getInstance().menuButonSound.getPlayCount());
        touch(device, CREDITS);
        assertEquals(clicks + 1, ResourcesManager.getInstance().menuButonSound.getPlayCount());
        // Switching back on clicks and so does CREDITS, two more on top of the first.
        touch(device, SOUND);
        assertTrue(settings().getBoolean("Sound", false));
        assertTrue(device.frame().contains("gfx/menu/Sound.jpg tile 0"));
        touch(device, CREDITS);
        assertEquals(clicks + 3, ResourcesManager.getInstance().menuButonSound.getPlayCount());
    }

    @Test
    public void creditsPanelBlocksThePickerAndStartWhileOpen() {
        final Device device = menu(25);
        touch(device, CREDITS);
        assertTrue(device.frame().contains("gfx/menu/HudWood.jpg"));
        // While the panel is open, the picker, the arrow and start all ignore touches.
        for (float[] button : new float[][]{MINUS, TENS, MINUS, START}) {
            touch(device, button);
        }
        assertEquals("MainMenuScene", device.scene());
        assertEquals("-25", digits(device));
        assertTrue(device.frame().contains("Sprite 250,16 23x16 gfx/menu/Arrow.jpg"));
        // Closing the panel gives the picker back its touches.
        touch(device, CREDITS);
        assertFalse(device.frame().contains("gfx/menu/HudWood.jpg"));
        touch(device, MINUS);
        assertEquals("-24", digits(device));
    }

    @Test
    public void webLinksOpenTheirPagesWhenTheAppsAreMissing() {
        final Device device = menu(1);
        // The three link icons at x 65; with no app of their own installed, each opens its web
        // page, in the order touched.
        device.touch(65, 415);
        device.touch(65, 470);
        device.touch(65, 525);
        assertEquals(Arrays.asList("android.intent.action.VIEW https://www.facebook.com/pages/example-page/0000000000000000",
                "android.intent.action.VIEW https://twitter.com/example", "android.intent.action.VIEW http://www.studio.example"), device.pages());
    }

    @Test
    public void exitEndsTheApp() {
        final Device device = menu(1);
        // Exit acts on release, not on press, and ends with status 0.
        device.down(EXIT[0], EXIT[1]);
        assertEquals(null, device.exitStatus);
        device.up(EXIT[0], EXIT[1]);
        assertEquals(Integer.valueOf(0), device.exitStatus);
    }
}
