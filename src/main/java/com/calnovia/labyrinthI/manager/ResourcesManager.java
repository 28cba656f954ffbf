/*
 * Eager singleton that holds the engine, activity, camera and vertex buffer manager passed to
 * prepareManager, and loads the fonts, texture regions, music and sound each screen reads.
 * prepareManager must be called first, because every loader reads activity for its texture, font,
 * music or sound manager. Assets load in groups: loadSplashScreen, loadMenuResources (graphics,
 * font, audio) and loadGameResources (graphics, font). Each group packs its images into one
 * buildable atlas and then loads it. Scenes read the public fields directly, and the unload/load
 * helpers move atlases out of and back into memory without repacking.
 */
package com.calnovia.labyrinthI.manager;

import android.graphics.Color;

import com.calnovia.labyrinthI.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ResourcesManager {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private static final ResourcesManager INSTANCE = new ResourcesManager();

    /**
     * Set only by prepareManager. Every loader goes through activity, so these fields are null
     * until prepareManager runs.
     */
    public Engine engine;
    public GameActivity activity;
    public Camera camera;
    public VertexBufferObjectManager vbom;

    /**
     * font is the splash stroke font, fontLoadingScene the menu stroke font and fontGameScene the
     * plain game font; each has its own 256x256 texture.
     */
    public Font font;
    public Font fontLoadingScene;
    public Font fontGameScene;

    //---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    //---------------------------------------------

    //---------------------------------------------
    // SPLASH SCREEN
    //---------------------------------------------
    public BuildableBitmapTextureAtlas splashTextureAtlas;
    public ITextureRegion splash_region;
    public ITextureRegion splashLogo;

    //---------------------------------------------
    // MENU SCENE
    //---------------------------------------------

    private BuildableBitmapTextureAtlas menuTextureAtlas;
    public TiledTextureRegion menuBackground;
    public TiledTextureRegion menuHUDDownRegion;
    public TiledTextureRegion menuHUDMusicRegion;
    public TiledTextureRegion menuHUDSoundRegion;
    public TiledTextureRegion menuNumbersTR;
    public ITextureRegion menuHUDUPRegion;
    public ITextureRegion menuHUDWoodRegion;
    public ITextureRegion menuArrowRegion;
    public ITextureRegion menuFacebookIconRegion;
    public ITextureRegion menuTwitterIconRegion;
    public ITextureRegion menuWebSiteIconRegion;

    //---------------------------------------------
    // GAME SCENE
    //---------------------------------------------

    public ITextureRegion gameHUDRegion;
    public TiledTextureRegion gamePauseButton;
    public TiledTextureRegion gameHUDGlassTTRegion;
    public TiledTextureRegion gameHUDGearTTRegion;
    public ITextureRegion gameHUDArrowTRegion;
    public ITextureRegion gameHUDProgresBarGlTRegion;
    public ITextureRegion gameHUDProgresSmallGlTRegion;
    public ITextureRegion gameHUDProgresBarTRegion;
    public ITextureRegion gameHelpIconRegion;
    public ITextureRegion gameWebSiteIconRegion;
    public ITextureRegion gameBackgroundRegion;
    public ITextureRegion gameBackgroundShadowRegion;

    public ITextureRegion ballTextureRegion;

    public TiledTextureRegion gPStartTTRegion;
    public TiledTextureRegion gPAimTTRegion;
    public ITextureRegion gPPathTRegion;
    public ITextureRegion gPColumnTRegion;
    public TiledTextureRegion gPBreakRegion;
    public TiledTextureRegion gPBreak1TTRegion;
    public TiledTextureRegion gPFireTTRegion;
    public ITextureRegion gPHoleTRegion;
    public TiledTextureRegion gPBigTTRegion;
    public TiledTextureRegion gPMiddleTTRegion;
    public TiledTextureRegion gPFastTTRegion;
    public TiledTextureRegion gPNormalTTRegion;
    public TiledTextureRegion gPTeleportInTTRegion;
    public TiledTextureRegion gPTeleportExitTTRegion;
    public TiledTextureRegion gPDoorTTRegion;
    public TiledTextureRegion gPKeyTTRegion;


    /**
     * Kept private. Scenes reach its contents through the region fields, and unloadGameTextures
     * frees it.
     */
    private BuildableBitmapTextureAtlas gameTextureAtlas;

    //---------------------------------------------
    // AUDIO
    //---------------------------------------------

    public Music menuMusic;
    public Sound menuButonSound;


    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public void loadMenuResources() {
        // Graphics come first, then font, then audio; each step sets its own factory base path
        // before reading assets.
        loadMenuGraphics();
        loadMenuSceneFont();
        loadMenuAudio();
    }

    /**
     * Loads no audio. menuMusic and menuButonSound are created only by loadMenuResources.
     */
    public void loadGameResources() {
        loadGameGraphics();
        loadGameFonts();
    }

    /**
     * Packs every menu image into one 2500x1700 atlas with bilinear filtering. All sources
     * together must fit in that area, or the build throws and the atlas is not loaded.
     */
    private void loadMenuGraphics() {
        // The base path is static state on the factory, shared by every loader, so it is set again
        // here before this group's assets are read.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2500, 1700, TextureOptions.BILINEAR);

        // createTiledFromAsset splits the image into a grid of equal tiles, columns by rows. Here
        // it is 5 by 1, giving five frames; HUDDown.jpg below is 2 by 5, giving ten.
        menuBackground = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "BackGround.jpg", 5, 1);
        menuHUDUPRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "HUDUP.png");
        menuHUDDownRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "HUDDown.jpg", 2, 5);
        menuHUDMusicRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "Music.jpg", 2, 1);
        menuHUDSoundRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "Sound.jpg", 2, 1);
        menuNumbersTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "Numbers.jpg", 10, 1);
        menuHUDWoodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "HudWood.jpg");
        menuArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "Arrow.jpg");
        menuFacebookIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "FB-f-Logo__blue_144.png");
        menuTwitterIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "TwitterLogo_white_blue.png");
        menuWebSiteIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "WebSiteIcon.png");


        try {
            // Uses BlackPawn packing with no border, 1 pixel between images and no padding. build
            // must come before load. If build throws, load is skipped and the method returns
            // normally, with the regions created but never uploaded.
            this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
            this.menuTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        }

    }

    private void loadMenuAudio() {

        // The music and sound factories keep separate base paths, so each is set to mfx/ on its
        // own.
        MusicFactory.setAssetBasePath("mfx/");
        try {
            // If the asset can't be opened, the IOException is swallowed and menuMusic keeps its
            // previous value, which is null on the first load. menuButonSound below behaves the
            // same way.
            menuMusic = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "Volatile Reaction.mp3");
        } catch (final IOException e) {
        }

        SoundFactory.setAssetBasePath("mfx/");
        try {
            menuButonSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Button_Press_3-Sample_Author-771871963.wav");
        } catch (IOException e) {

        }

    }

    private void loadGameGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // Uses REPEATING_BILINEAR, unlike the menu atlas, and a 1700x1700 area that must hold all
        // the game images at once.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1700, 1700, TextureOptions.REPEATING_BILINEAR);

        gameHUDRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneHUD.png");
        gamePauseButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "PauseButton.jpg", 2, 1);
        // The tile arguments here are 1 by 2, so the glass is cut into two frames stacked
        // vertically; the gear below is 1 by 6, giving six.
        gameHUDGlassTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "SceneHUDGlass.png", 1, 2);
        gameHUDArrowTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "Arrow.png");
        gameHUDGearTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "SceneHUDGear.jpg", 1, 6);
        gameHUDProgresBarGlTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneHUDProgresGlass.png");
        gameHUDProgresSmallGlTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneHUDProgresSmall.png");
        gameHUDProgresBarTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneHUDProgresBar.jpg");
        gameWebSiteIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "WebSiteIcon.png");
        gameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneBackground.jpg");
        gameBackgroundShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "SceneBackgroundShadow.png");
        ballTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "Ball.png");
        gPStartTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Start.jpg", 2, 1);
        gPAimTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Aim.jpg", 2, 1);
        gPPathTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "Path.jpg");
        gPColumnTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "Column.jpg");
        gPBreakRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Break.jpg", 2, 1);
        gPBreak1TTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Break1.jpg", 2, 1);
        // Split into three horizontal frames, while most game pieces above and below use two. The
        // teleports, door and key are one column of three rows.
        gPFireTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Fire.jpg", 3, 1);
        gPHoleTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "Hole.jpg");
        gPBigTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "BallBig.jpg", 2, 1);
        gPMiddleTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "BallMiddle.jpg", 2, 1);
        gPFastTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "BallFast.jpg", 2, 1);
        gPNormalTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "BallNormal.jpg", 2, 1);
        gPTeleportInTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "TeleportIn.jpg", 1, 3);
        gPTeleportExitTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "TeleportExit.jpg", 1, 3);
        gPDoorTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Door.jpg", 1, 3);
        gPKeyTTRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "Key.jpg", 1, 3);


        try {
            // Same packing parameters and the same handling of a build failure as the menu atlas.
            this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
            this.gameTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        }

    }

    private void loadGameFonts() {
        FontFactory.setAssetBasePath("font/");
        // A fresh premultiplied-alpha texture is created on each call. The font is size 22,
        // antialiased and drawn in one fill colour with no stroke.
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        fontGameScene = FontFactory.createFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "PENHURSB.TTF", 22, true, Color.rgb(140, 120, 83));
        fontGameScene.load();
    }


    /**
     * Loads the splash stroke font first (size 55, stroke width 1.5 with a dark outline colour),
     * then packs Splash.jpg and LogoS.png into a 1700x1000 atlas.
     */
    public void loadSplashScreen() {

        FontFactory.setAssetBasePath("font/");
        final ITexture splashFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), splashFontTexture, activity.getAssets(), "PENHURSB.TTF", 55, true, Color.rgb(240, 224, 178), 1.5f, Color.rgb(27, 22, 0));
        font.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1700, 1000, TextureOptions.REPEATING_BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "Splash.jpg");
        splashLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "LogoS.png");

        try {
            this.splashTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
            this.splashTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        }
    }

    /**
     * Requires loadSplashScreen to have run; otherwise splashTextureAtlas and font are null and
     * this throws NullPointerException. splash_region is cleared, but splashLogo still refers to
     * the unloaded atlas.
     */
    public void unloadSplashScreen() {
        splashTextureAtlas.unload();
        splash_region = null;
        font.unload();
    }

    /**
     * Public and also called from loadMenuResources. Each call creates a new texture and font and
     * replaces fontLoadingScene without unloading the earlier one.
     */
    public void loadMenuSceneFont() {
        FontFactory.setAssetBasePath("font/");
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        fontLoadingScene = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "PENHURSB.TTF", 65, true, Color.rgb(0, 0, 0), 1.5f, Color.rgb(140, 120, 83));
        fontLoadingScene.load();
    }

    //---------------------------------------------
    // UNLOAD / LOAD RESOURCES
    //---------------------------------------------

    public void unloadMenuTextures() {
        // Unloads only the atlas. The region objects stay, so loadMenuTextures can bring back the
        // same packed layout without rebuilding it. Both methods require loadMenuGraphics to have
        // run first.
        menuTextureAtlas.unload();
    }

    public void loadMenuTextures() {
        menuTextureAtlas.load();
    }

    public void unloadGameTextures() {
        // Frees only the game atlas; fontGameScene stays loaded.
        gameTextureAtlas.unload();
    }

    /**
     * Must run before any loader or BaseScene constructor, since those read these fields. Calling
     * it again replaces the stored references.
     */
    public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    /**
     * Returns the instance created when the class loads; there is no lazy creation, so the result
     * is never null.
     */
    public static ResourcesManager getInstance() {
        return INSTANCE;
    }
}
