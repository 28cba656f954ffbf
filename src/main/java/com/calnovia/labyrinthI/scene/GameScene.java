/*
 * Plays one level of a tilt-driven maze. It builds a Box2D world inside a play scene, fills it
 * with 30 px tiles read from a level asset, and steers the ball by turning accelerometer readings
 * into gravity. Contacts between the ball's center probe and tiles become wins, failures and size
 * or speed changes. A root scene that is never paused carries every timer and holds the play
 * scene, which is paused and resumed, while a camera HUD shows the clock, progress and controls.
 * createScene builds the play scene paused, then the HUD, then intro timers that unpause play at 7
 * s; the listener, timers and HUD share plain fields, and each ending pauses play and returns to
 * the menu by timer.
 */
package com.calnovia.labyrinthI.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.calnovia.labyrinthI.GameActivity;
import com.calnovia.labyrinthI.add.Condition;
import com.calnovia.labyrinthI.add.Coordinates;
import com.calnovia.labyrinthI.base.BaseScene;
import com.calnovia.labyrinthI.manager.SceneManager;
import com.calnovia.labyrinthI.manager.SceneManager.SceneType;

import java.io.IOException;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

/**
 * Receives tilt events once gamePlayScene has enabled the sensor with this scene as listener; the
 * sensor is switched off again by the back key, by disposeScene and by backToMenu before the menu
 * loads.
 */
public class GameScene extends BaseScene implements IAccelerationListener {

    /**
     * Gravity multiplier for tilt readings: 5 at start, set to speedFast by a fast tile and back
     * to speedNormal by a normal tile.
     */
    private int speed = 5;
    private final int speedFast = 25;
    /**
     * Field initializers run in order, so this copies speed's starting value and holds 5 even
     * after speed has changed.
     */
    private final int speedNormal = speed;
    /**
     * Game objects
     */
    private final static float gameMusicVolume = 0.2f;
    /**
     * Both volumes go to MediaPlayer.setVolume for the left and right channels, on its 0 to 1
     * scale; the clock loop plays at half the music's level.
     */
    private final static float gameClockMusicVolume = 0.1f;

    /**
     * Root scene, never paused, so the intro, sound and return-to-menu timers registered on it
     * keep running while gamePlayScene is stopped.
     */
    private Scene gameScene;
    private HUD hud;

    /**
     * Holds the physics world, tiles and ball; pausing it freezes the physics step, the countdown
     * and every tile and door handler at once.
     */
    private Scene gamePlayScene;
    /**
     * Overlay drawn above tiles and ball through z-index 3; setShadow sets its alpha to 1 while
     * paused and 0.1 during play.
     */
    private Sprite spriteBackgroundShadow;

    /**
     * Created in gamePlayScene and stepped as an update handler of the play scene; torn down in
     * disposeScene.
     */
    private PhysicsWorld mPhysicsWorld;

    /**
     * The visible 20 px ball. createBall, sizeBallBig, sizeBallMiddle and movingBall reassign the
     * body fields, so no code should keep a Body reference across those calls.
     */
    private Sprite ball;
    /**
     * A 1 px probe pinned to the ball's middle by a revolute joint; the contact listener tests its
     * body, not the ball's, against tiles, so a tile acts only when the ball's middle reaches it.
     */
    private Rectangle center;
    private Body ballBody;
    private Body centerBody;

    private int tileSoundCount;

    /**
     * Registered on the engine each time the play scene is built and unregistered in disposeScene.
     */
    private FPSLogger fpsLogger;

    /** Frees a sound's player once it has played. */
    private final static MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * The looping music and clock players live until disposeScene releases them; the win, stuck
     * and time-over players release themselves through releaseWhenDone, so these fields only point
     * at them.
     */
    private MediaPlayer gameMusicMP;
    private MediaPlayer gameTTMusicMP;
    private MediaPlayer gameWinMP;
    private MediaPlayer gameStuckMP;
    private MediaPlayer gameTimeOverMP;

    /**
     * Level number copied from MainMenuScene.level in createScene; gameWin advances it and writes
     * it back.
     */
    private int level;

    /**
     * Progress value of the last path tile the center touched; the HUD timer turns it into the
     * bar's x position.
     */
    private int progres;
    /**
     * fTime counts remaining update ticks and drops by one per running play-scene update;
     * curentTime is fTime / 60 and startTime is the level time / 60 in integer division, the pair
     * the HUD arrow compares.
     */
    private float fTime;
    private float curentTime;
    private float startTime;

    /**
     * Center of the start tile, set by the level loader and read by createBall to place the ball
     * and probe.
     */
    private float startCenterX;
    private float startCenterY;

    /**
     * Teleport targets, written by movingBall before it posts the body rebuild that reads them.
     */
    float ballX;
    float ballY;

    float centerX;
    float centerY;

    /**
     * Set by key tiles with ID 1 or 2; each door's update handler polls its flag and opens once.
     */
    private boolean door1 = false;
    private boolean door2 = false;

    /**
     * Centers of the teleport exits with ID 1 and 2; exits with any other ID are not recorded.
     */
    private float teleportExit1X;
    private float teleportExit1Y;
    private float teleportExit2X;
    private float teleportExit2Y;

    /**
     * Read by the HUD timer to place the size and speed indicators; the contact listener and the
     * sizeBall methods update them.
     */
    private String sizeBall = "middle";
    private String speedBall = "normal";

    /**
     * gameStart turns true when the intro ends, gamePlay is true only while the play scene runs,
     * and gameEnd is set by a win, time-out or stuck ball; the HUD timer and the resume text read
     * all three.
     */
    private boolean gameStart = false;
    private boolean gamePlay = false;
    private boolean gameEnd = false;

    /**
     * Private settings file; gameWin stores the highest opened level in it under maxOpenLevel.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Load Game
     */
    @Override
    public void createScene() {

        pref = activity.getApplicationContext().getSharedPreferences("Settings.set", Context.MODE_PRIVATE);
        // The editor is made once here and committed by gameWin after each unlock.
        editor = pref.edit();

        level = MainMenuScene.level;

        // The root scene hangs under this BaseScene, and the play scene is attached under the
        // root.
        gameScene = new Scene();
        attachChild(gameScene);

        // Building the play scene loads the level and posts createBall, so the ball exists only
        // after the next update-thread pass.
        gameScene.attachChild(gamePlayScene(level));
        // Play stays frozen behind the full shadow until the intro's 7 s timer resumes it.
        pauseGamePlayScene();

        // The HUD must exist before startGame, which attaches the intro text to it, and before any
        // ending method adds its message.
        camera.setHUD(hud());

        startGame();
        // The looping music starts at once, under the intro; the clock loop only starts when play
        // begins.
        playMusic();

        // Registered on the play scene, so the countdown stops whenever play is paused. With a
        // level time of 3600, after 1800 running updates fTime is 1800 and curentTime 30.
        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {

                if (fTime > 0) {
                    fTime--;
                    curentTime = fTime / 60;
                } else if (fTime <= 0) {
                    // timeOver pauses the play scene, which stops this handler, so it fires once;
                    // a level asset with no level element leaves fTime at 0, and play then ends on
                    // its first running update.
                    timeOver();

                }
            }

            @Override
            public void reset() {
            }

        });

    }

    @Override
    public void onAccelerationChanged(final AccelerationData pAccelerationData) {

        // Scales the tilt readings into gravity: a reading of x 2.0 gives gravity x 10 at speed 5
        // and 50 at speed 25. The vector is borrowed from the pool and handed back right after
        // use, so sensor events allocate nothing new.
        final Vector2 gravity = Vector2Pool.obtain(speed * pAccelerationData.getX(), speed * pAccelerationData.getY());

        mPhysicsWorld.setGravity(gravity);
        Vector2Pool.recycle(gravity);

    }

    @Override
    public void onPause() {

        // Leaving the app pauses music and play; onResume does nothing, so the player continues
        // through the RESUME text.
        pauseGame();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackKeyPressed() {

        // Posted to the update thread, so the sensor is switched off and the scene swapped between
        // engine updates rather than in the middle of one.
        engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {

                engine.disableAccelerationSensor(activity);
                SceneManager.getInstance().loadMenuScene(engine);
                stopMusic();

            }
        });

    }

    @Override
    public SceneType getSceneType() {

        return SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {

        // Runs on the update thread, so the world and scenes are torn down between updates, not
        // while the physics step or a handler is running.
        engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {

                // The looping music never completes, so its players are freed here.
                if (gameMusicMP != null) {
                    gameMusicMP.release();
                }
                if (gameTTMusicMP != null) {
                    gameTTMusicMP.release();
                }
                // The one-shot players are only dropped here, because each one releases itself
                // when it completes.
                gameMusicMP = null;
                gameTTMusicMP = null;
                gameWinMP = null;
                gameStuckMP = null;
                gameTimeOverMP = null;
                engine.unregisterUpdateHandler(fpsLogger);

                // Switched off before the world is disposed, so no later tilt event writes into
                // it.
                engine.disableAccelerationSensor(activity);

                // The world goes first: it is an update handler of gamePlayScene, which is cleared
                // next.
                mPhysicsWorld.clearForces();
                mPhysicsWorld.clearPhysicsConnectors();
                mPhysicsWorld.reset();
                mPhysicsWorld.dispose();

                gamePlayScene.clearUpdateHandlers();
                gamePlayScene.setIgnoreUpdate(true);
                gamePlayScene.clearChildScene();
                gamePlayScene.clearEntityModifiers();
                gamePlayScene.detachChildren();
                gamePlayScene.detachSelf();
                gamePlayScene.dispose();

                hud.clearUpdateHandlers();
                hud.clearChildScene();
                hud.clearEntityModifiers();
                hud.detachChildren();
                hud.detachSelf();
                hud.clearTouchAreas();
                hud.dispose();

                // Detaching the HUD from the camera stops it drawing the disposed HUD.
                camera.setHUD(null);

                gameScene.clearUpdateHandlers();
                gameScene.setIgnoreUpdate(true);
                gameScene.clearChildScene();
                gameScene.clearEntityModifiers();
                gameScene.detachChildren();
                gameScene.detachSelf();
                gameScene.dispose();
            }

        });

    }

    /**
     * Create gamePlay scene
     */
    private Scene gamePlayScene(int levelID) {

        // A new FPSLogger is registered per build and kept in the field so disposeScene can remove
        // it.
        engine.registerUpdateHandler(fpsLogger = new FPSLogger());
        gamePlayScene = new Scene();
        {
            gamePlayScene.setBackground(new Background(0.584f, 0.527f, 0.497f));
            // Static 480 × 800 background, excluded from updates.
            Sprite spriteBackground = new Sprite(0, 0, 480, 800, resourcesManager.gameBackgroundRegion, vbom);
            spriteBackground.setIgnoreUpdate(true);
            gamePlayScene.attachChild(spriteBackground);

            // Transparent at first; pauseGamePlayScene shades it right after the build, and
            // z-index 3 puts it above tiles (0) and the ball (1) once the children are sorted.
            spriteBackgroundShadow = new Sprite(0, 0, 480, 800, resourcesManager.gameBackgroundShadowRegion, vbom);
            gamePlayScene.attachChild(spriteBackgroundShadow);
            spriteBackgroundShadow.setAlpha(0);
            spriteBackgroundShadow.setZIndex(3);
        }

        // The sensor stays off while the world is replaced and is turned back on only after the
        // world and contact listener exist, since onAccelerationChanged writes straight into
        // mPhysicsWorld.
        engine.disableAccelerationSensor(activity);
        // Starts with downward earth gravity until the first tilt event; false turns off body
        // sleeping, so bodies keep reacting to each gravity change.
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        // Stepping the world as a handler of gamePlayScene is what lets pauseGamePlayScene freeze
        // physics.
        gamePlayScene.registerUpdateHandler(mPhysicsWorld);
        // Zero density, elasticity and friction. The solid version blocks the ball (columns,
        // closed doors); the sensor version only reports contacts and lets the ball roll over
        // (most tiles).
        final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
        final FixtureDef FIXTURE_DEF_Senzor = PhysicsFactory.createFixtureDef(0, 0, 0, true);
        {
            mPhysicsWorld.setContactListener(contactListener());
            engine.enableAccelerationSensor(activity, this);

            Condition wall = new Condition();
            {
                wall.type = "wall";
            }
            // The rectangles are never attached, so the walls are invisible static boxes only:
            // roof at y 108, ground at y 710, and sides at x 58 and 420 running from y 108 down to
            // 792.
            final Rectangle ground = new Rectangle(58, 710, 364, 2, vbom);
            final Rectangle roof = new Rectangle(58, 108, 364, 2, vbom);
            final Rectangle left = new Rectangle(58, 108, 2, 684, vbom);
            final Rectangle right = new Rectangle(420, 108, 2, 684, vbom);

            // Walls get elasticity 0.1 and friction 0.1, so the ball rebounds a little; they carry
            // no user data, so the contact listener skips their contacts.
            final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.1f, 0.1f);
            PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
        }

        /** Level loader */
        final LevelLoader levelLoader = new LevelLoader();
        {
            // Reads the required time attribute: 3600 gives fTime 3600 and startTime 60, while
            // 3630 also gives startTime 60 after integer division.
            levelLoader.registerEntityLoader("level", new IEntityLoader() {
                @Override
                public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                    int timeL = SAXUtils.getIntAttributeOrThrow(pAttributes, "time");
                    fTime = timeL;
                    startTime = timeL / 60;
                    // Returning null means the loader attaches nothing itself; each tile is
                    // attached by hand in the entity loader.
                    return null;
                }
            });

            // Builds one 30 × 30 tile per entity element. All five attributes are required and
            // throw if absent; the Condition made here is shared by the tile's body, its update
            // handler and the contact listener.
            levelLoader.registerEntityLoader("entity", new IEntityLoader() {
                @Override
                public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

                    final Condition condTile = new Condition();
                    final Coordinates coords = new Coordinates();
                    condTile.column = SAXUtils.getIntAttributeOrThrow(pAttributes, "column");
                    condTile.row = SAXUtils.getIntAttributeOrThrow(pAttributes, "row");
                    condTile.type = SAXUtils.getAttributeOrThrow(pAttributes, "type");
                    condTile.progress = SAXUtils.getIntAttributeOrThrow(pAttributes, "progress");
                    condTile.ID = SAXUtils.getIntAttributeOrThrow(pAttributes, "ID");
                    // presed makes a tile act only once, contact tracks whether the center is on
                    // it now, and fracture records a break; all start false.
                    condTile.presed = false;
                    // Coordinates maps the grid cell to a pixel corner and the center adds half
                    // the size, so a corner at x 88 gives centerX 88 + 15 = 103.
                    condTile.x = coords.getX(condTile.column);
                    condTile.y = coords.getY(condTile.row);
                    condTile.dX = 30;
                    condTile.dY = 30;
                    condTile.centerX = condTile.x + condTile.dX / 2;
                    condTile.centerY = condTile.y + condTile.dY / 2;
                    condTile.contact = false;
                    condTile.fracture = false;

                    // The start tile also fixes where createBall puts the ball, which is why the
                    // ball is built after loading.
                    if (condTile.type.equals("start")) {
                        startCenterX = condTile.centerX;
                        startCenterY = condTile.centerY;
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPStartTTRegion, vbom);
                        // Polls the shared contact flag on every running update and shows frame 0
                        // once the center touches the tile; nothing sets frame 1 again, so the
                        // change stays.
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setIgnoreUpdate(true);
                        // Frame 1 is the untouched look.
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        // A sensor body, so the ball passes over it and the contact only feeds the
                        // listener.
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                    } else if (condTile.type.equals("aim")) {
                        // Same pattern as the start tile; touching this goal tile wins the game.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPAimTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setIgnoreUpdate(true);
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                    } else if (condTile.type.equals("path")) {
                        // Path tiles only report progress; with no tile handler, their sprite
                        // never changes.
                        final Sprite sprite = new Sprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPPathTRegion, vbom);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("column")) {
                        // Uses the solid fixture, so columns block the ball.
                        final Sprite sprite = new Sprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPColumnTRegion, vbom);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("break")) {
                        // Frame 0 is intact; the handler switches to frame 1 only while the center
                        // is on it and the listener has set fracture.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPBreakRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact && condTile.fracture) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(1);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(0);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("break1")) {
                        // Same as break with another texture; the listener applies a different
                        // size and speed table to it.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPBreak1TTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact && condTile.fracture) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(1);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(0);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("fire")) {
                        // Starts unlit (condition off, frame 1). While the center sits on it and
                        // it is not fractured, the handler calls animate every update, looping at
                        // 100 ms a frame; this sprite is not excluded from updates, so the
                        // animation can run.
                        final AnimatedSprite sprite = new AnimatedSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPFireTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact && !condTile.fracture) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.animate(100, true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        condTile.condition = "off";
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                    } else if (condTile.type.equals("hole")) {
                        // Holes have no tile handler; touching one ends the game.
                        final Sprite sprite = new Sprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPHoleTRegion, vbom);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("ballbig")) {
                        // Size bonus: frame 1 until touched, then frame 0.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPBigTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("ballmiddle")) {
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPMiddleTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("ballspeedfast")) {
                        // Speed bonus with the same frame switching.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPFastTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("ballspeednormal")) {
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPNormalTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("teleportin")) {
                        // The entity's ID picks the starting frame here, and the same ID picks the
                        // exit in movingBall.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPTeleportInTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setCurrentTileIndex(condTile.ID);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        sprite.setIgnoreUpdate(true);
                    } else if (condTile.type.equals("teleportexit")) {
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPTeleportExitTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setIgnoreUpdate(true);
                        // Only IDs 1 and 2 are recorded; an exit may come anywhere in the file,
                        // since teleports only happen during play.
                        if (condTile.ID == 1) {
                            teleportExit1X = condTile.centerX;
                            teleportExit1Y = condTile.centerY;
                        } else if (condTile.ID == 2) {
                            teleportExit2X = condTile.centerX;
                            teleportExit2Y = condTile.centerY;
                        }
                        sprite.setCurrentTileIndex(condTile.ID);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                    } else if (condTile.type.equals("door1")) {
                        // A closed door is solid and shows frame 1 until its key sets door1.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPDoorTTRegion, vbom);
                        sprite.setCurrentTileIndex(1);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF);
                        spriteBody.setBullet(true);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);

                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                // Once the key is taken, the solid body is destroyed and a sensor
                                // body of the same shape takes its place with the same Condition,
                                // so the door becomes passable; the handler then unregisters
                                // itself so this runs once. The swap happens outside the world
                                // step, because the world is a separate handler of the same scene.
                                if (door1) {
                                    mPhysicsWorld.destroyBody(spriteBody);
                                    // This local shadows the outer spriteBody, which is the
                                    // destroyed solid body.
                                    final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                                    spriteBody.setUserData(condTile);
                                    sprite.setCurrentTileIndex(0);
                                    gamePlayScene.unregisterUpdateHandler(this);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                    } else if (condTile.type.equals("door2")) {
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPDoorTTRegion, vbom);
                        // Frame 2 is the closed look of the second door.
                        sprite.setCurrentTileIndex(2);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF);
                        spriteBody.setBullet(true);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                        // Registered on the sprite rather than the play scene, so it runs through
                        // the sprite's own update; pausing the play scene and its children stops
                        // it too.
                        sprite.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (door2) {
                                    mPhysicsWorld.destroyBody(spriteBody);
                                    final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                                    spriteBody.setUserData(condTile);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.unregisterUpdateHandler(this);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                    } else if (condTile.type.equals("key")) {
                        // ID 1 or 2 picks both the key's frame and the door it opens.
                        final TiledSprite sprite = new TiledSprite(condTile.x, condTile.y, 30, 30, resourcesManager.gPKeyTTRegion, vbom);
                        gamePlayScene.registerUpdateHandler(new IUpdateHandler() {
                            @Override
                            public void onUpdate(float pSecondsElapsed) {
                                if (condTile.contact) {
                                    sprite.setIgnoreUpdate(false);
                                    sprite.setCurrentTileIndex(0);
                                    sprite.setIgnoreUpdate(true);
                                }
                            }

                            @Override
                            public void reset() {

                            }
                        });
                        sprite.setIgnoreUpdate(true);
                        sprite.setCurrentTileIndex(condTile.ID);
                        sprite.setZIndex(0);
                        final Body spriteBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.StaticBody, FIXTURE_DEF_Senzor);
                        spriteBody.setUserData(condTile);
                        gamePlayScene.attachChild(sprite);
                    }
                    // Entities of any other type are read and dropped.
                    return null;
                }
            });
        }
        try {
            // Level N is read from level/levelN.lvl. An IOException is swallowed, leaving a board
            // with only walls, fTime at 0 and no start tile, so the ball is placed from a start
            // center of 0, 0.
            levelLoader.loadLevelFromAsset(activity.getAssets(), "level/level" + levelID + ".lvl");
        } catch (IOException e) {
        }

        // createBall posts its work, so the ball is built after this method returns, from the
        // start center the loader has just set.
        createBall();

        // Sorting by z-index draws tiles (0) under the shadow (3); the ball is sorted in later by
        // createBall.
        gamePlayScene.sortChildren();
        return gamePlayScene;
    }

    /**
     * Contact listener
     */
    private ContactListener contactListener() {
        // Box2D calls this during the world step, so bodies are never destroyed here directly:
        // ballStuck, the sizeBall methods and movingBall post that work to the update thread.
        return new ContactListener() {
            @Override
            public void beginContact(final Contact contact) {

                // Body B is read as the ball or probe and body A as the tile; a contact is handled
                // only when both bodies carry a Condition, which leaves out the walls.
                final Fixture pFixtureA = contact.getFixtureA();
                final Fixture pFixtureB = contact.getFixtureB();
                final Condition condBall1 = (Condition) pFixtureB.getBody().getUserData();
                final Condition condTile1 = (Condition) pFixtureA.getBody().getUserData();

                // Speed thresholds compared by squared length against the center body's velocity.
                // wallSpeed gives 10² + 10² = 200 (about 14.1), and breakSpeed gives 50² + 50² =
                // 5000 (about 70.7).
                final Vector2 wallSpeed = new Vector2();
                wallSpeed.add(10f, 10f);
                final Vector2 breakSpeed = new Vector2();
                breakSpeed.add(50f, 50f);
                // Comparisons use squared lengths, so no square root is taken; a velocity of (60,
                // 40) gives 3600 + 1600 = 5200.
                final Vector2 centerVelocity = centerBody.getLinearVelocity();

                if (pFixtureA.getBody().getUserData() != null && pFixtureB.getBody().getUserData() != null) {

                    // Only the probe triggers tile effects; its Condition, not the ball's, holds
                    // the combined size and speed state such as MiddleNormal.
                    if (condBall1.type.equals("center")) {
                        // A pressed tile is inert for the rest of the level; tiles that never set
                        // presed (path, column, break, break1, fire, hole) act on every touch.
                        if (!condTile1.presed) {
                            condTile1.contact = true;
                            if (condTile1.type.equals("start")) {
                                condTile1.presed = true;
                                tileSound();
                            } else if (condTile1.type.equals("aim")) {
                                tileSound();
                                condTile1.presed = true;
                                gameWin();

                            } else if (condTile1.type.equals("path")) {

                                // Each path tile carries its own progress value, so the bar
                                // follows the last tile touched, not the highest reached.
                                progres = condTile1.progress;

                            } else if (condTile1.type.equals("column")) {

                            } else if (condTile1.type.equals("break")) {
                                if (condBall1.condition.equals("MiddleNormal")) {

                                } else if (condBall1.condition.equals("BigNormal")) {
                                    ballStuck();
                                    tileBreakSound();
                                } else if (condBall1.condition.equals("MiddleFast")) {

                                } else if (condBall1.condition.equals("BigFast")) {
                                    if (breakSpeed.len2() > centerVelocity.len2()) {

                                    } else if (breakSpeed.len2() < centerVelocity.len2()) {
                                        tileBreakSound();
                                        ballStuck();
                                        condTile1.fracture = true;
                                    }
                                }
                            } else if (condTile1.type.equals("break1")) {
                                if (condBall1.condition.equals("MiddleNormal")) {
                                    ballStuck();
                                    tileBreakSound();
                                    condTile1.fracture = true;
                                } else if (condBall1.condition.equals("BigNormal")) {
                                    if (breakSpeed.len2() > centerVelocity.len2()) {

                                    } else if (breakSpeed.len2() < centerVelocity.len2()) {
                                        tileBreakSound();
                                        ballStuck();
                                        condTile1.fracture = true;
                                    }
                                } else if (condBall1.condition.equals("MiddleFast")) {
                                    if (breakSpeed.len2() > centerVelocity.len2()) {

                                    } else if (breakSpeed.len2() < centerVelocity.len2()) {
                                        tileBreakSound();
                                        ballStuck();
                                        condTile1.fracture = true;
                                    }
                                } else if (condBall1.condition.equals("BigFast")) {
                                    if (breakSpeed.len2() > centerVelocity.len2()) {

                                    } else if (breakSpeed.len2() < centerVelocity.len2()) {

                                        tileBreakSound();
                                        ballStuck();
                                        condTile1.fracture = true;
                                    }
                                }
                            } else if (condTile1.type.equals("fire")) {
                                // The first touch lights the fire through a 0.01 s timer on the
                                // engine, not on a scene, so it fires even when play is paused and
                                // then unregisters itself.
                                if (condTile1.condition.equals("off")) {
                                    tileSound();
                                    engine.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
                                        @Override
                                        public void onTimePassed(TimerHandler pTimerHandler) {
                                            engine.unregisterUpdateHandler(pTimerHandler);
                                            condTile1.condition = "on";
                                        }
                                    }));
                                } else if (condTile1.condition.equals("on")) {
                                    if (condBall1.condition.equals("MiddleNormal")) {
                                        ballStuck();
                                    } else if (condBall1.condition.equals("BigNormal")) {

                                    } else if (condBall1.condition.equals("MiddleFast")) {
                                        if (breakSpeed.len2() > centerVelocity.len2()) {

                                        } else if (breakSpeed.len2() < centerVelocity.len2()) {
                                            tileBreakSound();
                                            ballStuck();
                                            condTile1.fracture = true;
                                        }
                                    } else if (condBall1.condition.equals("BigFast")) {

                                    }

                                }
                            } else if (condTile1.type.equals("hole")) {
                                // A hole ends the game for every ball state.
                                tileBreakSound();
                                ballStuck();

                            }
                            /**
                             * Bonus size
                             */
                            else if (condTile1.type.equals("ballbig")) {
                                // The tile is used up even if the ball is already big.
                                tileSound();
                                condTile1.presed = true;
                                // Middle becomes big at the same speed; sizeBallBig rebuilds the
                                // bodies on the update thread.
                                if (condBall1.condition.equals("MiddleNormal")) {
                                    condBall1.condition = "BigNormal";
                                    sizeBallBig();
                                } else if (condBall1.condition.equals("BigNormal")) {

                                } else if (condBall1.condition.equals("MiddleFast")) {
                                    condBall1.condition = "BigFast";
                                    sizeBallBig();
                                } else if (condBall1.condition.equals("BigFast")) {

                                }
                            } else if (condTile1.type.equals("ballmiddle")) {

                                tileSound();
                                condTile1.presed = true;
                                // Big becomes middle at the same speed; a middle ball is left as
                                // it is.
                                if (condBall1.condition.equals("MiddleNormal")) {

                                } else if (condBall1.condition.equals("BigNormal")) {
                                    condBall1.condition = "MiddleNormal";
                                    sizeBallMiddle();
                                } else if (condBall1.condition.equals("MiddleFast")) {

                                } else if (condBall1.condition.equals("BigFast")) {
                                    condBall1.condition = "MiddleFast";
                                    sizeBallMiddle();
                                }
                            }
                            /**
                             * Bonus speed
                             */
                            else if (condTile1.type.equals("ballspeedfast")) {
                                tileSound();
                                condTile1.presed = true;
                                // Switching to fast raises speed to 25, which the next tilt event
                                // applies, so a tilt of 2.0 then gives gravity 50 instead of 10.
                                if (condBall1.condition.equals("MiddleNormal")) {
                                    condBall1.condition = "MiddleFast";
                                    speed = speedFast;
                                    speedBall = "fast";
                                } else if (condBall1.condition.equals("BigNormal")) {
                                    condBall1.condition = "BigFast";
                                    speed = speedFast;
                                    speedBall = "fast";
                                } else if (condBall1.condition.equals("MiddleFast")) {

                                } else if (condBall1.condition.equals("BigFast")) {

                                }
                            } else if (condTile1.type.equals("ballspeednormal")) {
                                tileSound();
                                condTile1.presed = true;
                                // Only the fast states change, back to speed 5.
                                if (condBall1.condition.equals("MiddleNormal")) {

                                } else if (condBall1.condition.equals("BigNormal")) {

                                } else if (condBall1.condition.equals("MiddleFast")) {
                                    condBall1.condition = "MiddleNormal";
                                    speed = speedNormal;
                                    speedBall = "normal";
                                } else if (condBall1.condition.equals("BigFast")) {
                                    condBall1.condition = "BigNormal";
                                    speed = speedNormal;
                                    speedBall = "normal";
                                }
                            } else if (condTile1.type.equals("teleportin")) {
                                tileSound();
                                condTile1.presed = true;
                                // movingBall moves both bodies to the exit with the same ID.
                                movingBall(condTile1.ID);

                            } else if (condTile1.type.equals("teleportexit")) {
                                tileSound();
                                condTile1.presed = true;
                            } else if (condTile1.type.equals("door")) {
                                tileSound();
                                condTile1.presed = true;
                            } else if (condTile1.type.equals("key")) {
                                tileSound();
                                condTile1.presed = true;
                                // Key IDs other than 1 and 2 are used up without opening anything.
                                if (condTile1.ID == 1) {
                                    door1 = true;
                                } else if (condTile1.ID == 2) {
                                    door2 = true;
                                }
                            }
                        }
                    } else if (condBall1.type.equals("ball")) {
                        if (condTile1.type.equals("wall") || condTile1.type.equals("column")) {
                            if (wallSpeed.len2() > centerVelocity.len2()) {

                            } else if (wallSpeed.len2() < centerVelocity.len2()) {

                            }
                        }
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
                // Leaving a tile clears its contact flag, which stops the tile handlers that test
                // it, while frames they already switched stay as they are.
                final Fixture pFixtureA = contact.getFixtureA();
                final Fixture pFixtureB = contact.getFixtureB();
                final Condition condBall1 = (Condition) pFixtureB.getBody().getUserData();
                final Condition condTile1 = (Condition) pFixtureA.getBody().getUserData();
                if (pFixtureA.getBody().getUserData() != null && pFixtureB.getBody().getUserData() != null) {
                    if (condBall1.type.equals("center")) {
                        condTile1.contact = false;

                    }
                }

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

        };
    }

    @Override
    public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {

    }

    /**
     * Create Hud scene
     */
    private HUD hud() {

        // Kept in the field so startGame, the ending methods and disposeScene can reach it.
        hud = new HUD();


        // The HUD timer moves it to x = -52 + progres × 5.36, so progres 50 puts it at 216.
        final Sprite procesBar = new Sprite(-52, 753, 301, 22, resourcesManager.gameHUDProgresBarTRegion, vbom);
        {
            hud.attachChild(procesBar);
        }
        final Sprite procesBarGlass = new Sprite(93, 750, 142, 25, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesBarGlass);
        }
        // Four small sprites in two rows (y 65 and 80) at x 86 and 344, attached before the bars
        // so the bars draw over them.
        final Sprite procesSmallGlass1 = new Sprite(86, 65, 49, 9, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesSmallGlass1);
        }
        final Sprite procesSmallGlass2 = new Sprite(86, 80, 49, 9, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesSmallGlass2);
        }
        final Sprite procesSmallGlass3 = new Sprite(344, 65, 49, 9, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesSmallGlass3);
        }
        final Sprite procesSmallGlass4 = new Sprite(344, 80, 49, 9, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesSmallGlass4);
        }
        // Bar 1 shows ball size and bar 3 ball speed, both moved by the HUD timer; bars 2 and 4
        // stay put.
        final Sprite procesBar1 = new Sprite(62, 65, 100, 10, resourcesManager.gameHUDProgresBarTRegion, vbom);
        {
            hud.attachChild(procesBar1);
        }
        final Sprite procesBar2 = new Sprite(62, 80, 100, 10, resourcesManager.gameHUDProgresBarTRegion, vbom);
        {
            hud.attachChild(procesBar2);
        }
        final Sprite procesBar3 = new Sprite(320, 65, 100, 10, resourcesManager.gameHUDProgresBarTRegion, vbom);
        {
            hud.attachChild(procesBar3);
        }
        final Sprite procesBar4 = new Sprite(320, 80, 100, 10, resourcesManager.gameHUDProgresBarTRegion, vbom);
        {
            hud.attachChild(procesBar4);
        }
        // Touching the icon calls openBrowser on the down action only.
        final Sprite help = new Sprite(410, 670, 65, 65, resourcesManager.gameWebSiteIconRegion, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    openBrowser();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        {
            hud.attachChild(help);
            hud.registerTouchArea(help);
        }

        // Children draw in attach order, so this full-screen frame covers the sprites attached
        // before it, and the arrow, gauges and buttons attached after it draw over it.
        final Sprite hudBackGround = new Sprite(0, 0, 480, 802, resourcesManager.gameHUDRegion, vbom);
        {
            hud.attachChild(hudBackGround);
        }
        // Clock hand; its rotation is recomputed on every HUD update, and it turns about the point
        // (12, 9) set below.
        final Sprite hudArrow = new Sprite(227, 10, 26, 95, resourcesManager.gameHUDArrowTRegion, vbom) {
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);
                // timeLeft falls from 1 at the start to 0 when the clock runs out, so rot sweeps
                // from -65 to +65 degrees. For example, startTime 60 and curentTime 15 give
                // timeLeft 0.25, timeUsed 0.75 and rot 32.5.
                float timeLeft = curentTime / startTime;
                float timeUsed = 1 - timeLeft;

                float rot = (-65 + (130 * timeUsed));
                // Held at -65 during the intro, then kept within -65 to 65. With time 3630,
                // startTime is 60 but curentTime starts at 60.5, so rot begins near -66.1 and is
                // held at -65; a value of exactly ±65 matches no branch and keeps the last
                // rotation.
                if (!gameStart) {
                    setRotation(-65);
                } else if (gameStart) {
                    if (rot < 65 && rot > -65) {
                        setRotation(rot);
                    } else if (rot < -65) {
                        setRotation(-65);
                    } else if (rot > 65) {
                        setRotation(65);
                    }
                }

            }

        };
        {
            hudArrow.setRotationCenter(12, 9);
            hud.attachChild(hudArrow);
        }
        final Sprite procesSmallGlass = new Sprite(0, 0, 49, 9, resourcesManager.gameHUDProgresSmallGlTRegion, vbom);
        {
            hud.attachChild(procesSmallGlass);
        }
        // animate with a single duration loops, here at 200 ms per frame.
        final AnimatedSprite hudGlass = new AnimatedSprite(128, 17, 224, 112, resourcesManager.gameHUDGlassTTRegion, vbom);
        {
            hud.attachChild(hudGlass);
            hudGlass.animate(200);
        }
        // Loops at 300 ms per frame.
        final AnimatedSprite hudGear = new AnimatedSprite(243, 758, 69, 25, resourcesManager.gameHUDGearTTRegion, vbom);
        {
            hud.attachChild(hudGear);
            hudGear.animate(300);
        }
        // Hidden at first; the HUD timer shows it only while gamePlay is true.
        final TiledSprite pauseButton = new TiledSprite(321, 731, 68, 53, resourcesManager.gamePauseButton, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    // Ignored while already paused, during the intro and after an ending.
                    if (gamePlay) {
                        if (GameActivity.sound) {
                            resourcesManager.menuButonSound.play();
                            resourcesManager.menuButonSound.setVolume(0.6f);
                        }
                        pauseGame();
                        // Frame 1 while held, frame 0 on release.
                        setCurrentTileIndex(1);
                    }
                } else if (pSceneTouchEvent.isActionUp()) {
                    setCurrentTileIndex(0);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }

        };
        {
            pauseButton.setVisible(false);
            hud.attachChild(pauseButton);
            hud.registerTouchArea(pauseButton);
        }

        // Pause prompt, shown together with RESUME by the HUD timer while play is paused.
        final Text ready = new Text(60, 400, resourcesManager.fontGameScene, "Jesse Grey: Are you ready to ", vbom);
        {
            hud.attachChild(ready);
            ready.setVisible(false);
        }

        // Reacts to every touch action, down, move or up, as long as the state check below passes.
        final Text resume = new Text(60, 440, resourcesManager.fontGameScene, "RESUME?", vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Resume acts only when play was paused: not during the intro, nor after the end.
                if (gameStart && !gamePlay && !gameEnd) {
                    resumeGame();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        {
            // RGB 75, 83, 32 scaled to the 0 to 1 range.
            resume.setColor(75 / 255f, 83 / 255f, 32 / 255f);
            resume.setVisible(false);
            hud.attachChild(resume);
            hud.registerTouchArea(resume);
        }
        // Repeats every 0.05 s, 20 times a second, syncing HUD sprites with the shared fields; no
        // visibility changes before gameStart.
        hud.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                procesBar.setPosition(-52 + progres * 5.36f, 753);
                if (gameStart) {
                    if (gamePlay) {
                        pauseButton.setVisible(true);
                        resume.setVisible(false);
                        ready.setVisible(false);
                    } else if (!gamePlay) {
                        pauseButton.setVisible(false);
                        // After an ending only the pause button is hidden; the prompt stays hidden
                        // so the end message shows alone.
                        if (!gameEnd) {
                            resume.setVisible(true);
                            ready.setVisible(true);
                        }
                    }
                }

                // Each size step is 25 px: small 37, middle 62, big 87; speed uses the same step
                // from 295.
                if (sizeBall.equals("small")) {
                    procesBar1.setPosition(37, 65);
                } else if (sizeBall.equals("middle")) {
                    procesBar1.setPosition(62, 65);
                } else if (sizeBall.equals("big")) {
                    procesBar1.setPosition(87, 65);
                }

                if (speedBall.equals("slow")) {
                    procesBar3.setPosition(295, 65);
                } else if (speedBall.equals("normal")) {
                    procesBar3.setPosition(320, 65);
                } else if (speedBall.equals("fast")) {
                    procesBar3.setPosition(345, 65);
                }
            }
        }));
        return hud;
    }

    /**
     * Game condition scene
     */
    private void gameWin() {
        // gameEnd is set first, so the HUD timer never offers RESUME after the win.
        gameEnd = true;
        stopMusic();
        gameWinMusic();

        // Finishing the highest open level opens the next and saves it; replaying an older level
        // only selects the next. With maxLevel 10 and maxOpenLevel 3, winning level 3 saves 4,
        // winning level 2 selects 3, and winning level 10 changes nothing.
        if (level < MainMenuScene.maxLevel) {
            if (level == MainMenuScene.maxOpenLevel) {
                level++;
                editor.putInt("maxOpenLevel", level);
                editor.commit();
                MainMenuScene.maxOpenLevel = level;
            } else if (level < MainMenuScene.maxOpenLevel) {
                level++;
            }
            MainMenuScene.level = level;
        }

        pauseGamePlayScene();
        // The 7 s wait plus backToMenu's own 3 s brings the menu about 10 s after the win.
        gameScene.registerUpdateHandler(new TimerHandler(7.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                backToMenu();
            }
        }));
        // The message stays on the HUD until disposeScene clears it.
        Text gameWin = new Text(60, 400, resourcesManager.fontGameScene, "Jesse Grey: Success! You did it!", vbom);
        hud.attachChild(gameWin);

    }

    private void timeOver() {
        // Ends like a win but unlocks nothing; 3 s here plus 3 s in backToMenu brings the menu
        // about 6 s later.
        gameEnd = true;
        stopMusic();
        timeOverMusic();
        pauseGamePlayScene();
        gameScene.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                backToMenu();
            }
        }));
        Text timeOver = new Text(60, 400, resourcesManager.fontGameScene, "Archy: Time over!", vbom);
        hud.attachChild(timeOver);
        Text timeOver1 = new Text(60, 425, resourcesManager.fontGameScene, "My spring get unwound.", vbom);
        hud.attachChild(timeOver1);

    }


    private void ballStuck() {
        // Called from inside the contact listener, so the bodies are removed through the update
        // thread below, outside the world step.
        gameEnd = true;
        stopMusic();
        pauseGamePlayScene();
        ballStuckMusic();

        gameScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

            }
        }));
        Text gameStuck = new Text(60, 400, resourcesManager.fontGameScene, "Archy: I'm stuck! Help!", vbom);
        hud.attachChild(gameStuck);

        // Ball and probe bodies are destroyed together, the joint between them goes with them, and
        // the hidden sprite shows the ball as lost.
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mPhysicsWorld.destroyBody(ballBody);
                mPhysicsWorld.destroyBody(centerBody);
                ball.setVisible(false);
            }
        });
        // 5 s plus backToMenu's 3 s: the menu loads about 8 s after the ball sticks.
        gameScene.registerUpdateHandler(new TimerHandler(5.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                pauseGamePlayScene();
                backToMenu();
            }
        }));
    }

    private void backToMenu() {
        // A timer on gameScene, which is never paused, so it runs whatever state gamePlayScene is
        // in, and it goes with this scene if the back key leaves it first. It unregisters itself.
        // The sensor is switched off before the menu loads so no tilt updates reach this world
        // afterwards.
        gameScene.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                gameScene.unregisterUpdateHandler(pTimerHandler);
                engine.disableAccelerationSensor(activity);
                SceneManager.getInstance().loadMenuScene(engine);
            }
        }));
    }


    /**
     * Intro timeline on gameScene timers, which run while gamePlayScene is still paused and go
     * with this scene if the back key leaves it first. Start music plays at 1 s, the text swaps at
     * 5 s, and play and the clock start at 7 s.
     */
    private void startGame() {
        final Text startGameText = new Text(60, 400, resourcesManager.fontGameScene, "Jesse Grey: Ready to go?", vbom);
        hud.attachChild(startGameText);
        final Text startGameText1 = new Text(60, 400, resourcesManager.fontGameScene, "Archy: I'm born ready!", vbom);
        startGameText1.setVisible(false);
        hud.attachChild(startGameText1);

        gameScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                gameScene.unregisterUpdateHandler(pTimerHandler);
                gameStartMusic();
            }
        }));
        gameScene.registerUpdateHandler(new TimerHandler(5.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                startGameText.setVisible(false);
                startGameText1.setVisible(true);
            }
        }));
        // Full shade for the intro; resumeGamePlayScene lifts it at 7 s.
        setShadow(true);
        gameScene.registerUpdateHandler(new TimerHandler(7.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                gameScene.unregisterUpdateHandler(pTimerHandler);
                startGameText1.setVisible(false);
                startClockMusic();
                resumeGamePlayScene();
                gameStart = true;
            }
        }));
    }


    /**
     * Pause and resume gPS
     */
    private void pauseGamePlayScene() {
        // Every handler registered on gamePlayScene stops with it: the physics world, the
        // countdown, and the tile and door handlers.
        gamePlayScene.setIgnoreUpdate(true);
        gamePlayScene.setChildrenIgnoreUpdate(true);
        setShadow(true);
        gamePlay = false;
    }

    private void resumeGamePlayScene() {
        // Play runs under a faint shade of alpha 0.1.
        setShadow(false);
        gamePlayScene.setIgnoreUpdate(false);
        gamePlayScene.setChildrenIgnoreUpdate(false);
        setShadow(false);
        gamePlay = true;
    }

    private void pauseGame() {
        // Music is paused, not stopped, so resumeMusic can continue both loops where they were.
        pauseMusic();
        setShadow(true);
        pauseGamePlayScene();

    }

    private void resumeGame() {
        resumeMusic();
        resumeGamePlayScene();

    }

    /**
     * Game sounds and music
     */
    private void stopMusic() {
        // Stops both loops only when music is enabled, the same switch that decided whether they
        // were created.
        if (GameActivity.music) {
            // the clock music only exists once the intro has finished
            if (gameMusicMP != null) {
                gameMusicMP.stop();
            }
            if (gameTTMusicMP != null) {
                gameTTMusicMP.stop();
            }
        }

    }

    private void pauseMusic() {
        if (GameActivity.music) {
            if (gameMusicMP != null) {
                gameMusicMP.pause();
            }
            if (gameTTMusicMP != null) {
                gameTTMusicMP.pause();
            }
        }


    }

    private void resumeMusic() {
        if (GameActivity.music) {
            if (gameMusicMP != null) {
                gameMusicMP.start();
            }
            if (gameTTMusicMP != null) {
                gameTTMusicMP.start();
            }
        }

    }

    private void playMusic() {
        if (GameActivity.music) {
            try {
                gameMusicMP = new MediaPlayer();
                // The asset is opened as a descriptor and passed with its offset and length; the
                // descriptor is closed once the source is set, and prepare runs synchronously
                // before looping playback starts. An IOException skips the music silently.
                final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Witch Hunt.mp3");
                gameMusicMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                gameMusicMP.prepare();
                gameMusicMP.setVolume(gameMusicVolume, gameMusicVolume);
                gameMusicMP.setLooping(true);
                gameMusicMP.start();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Started by the intro's 7 s timer, so it ticks only once play has begun.
     */
    private void startClockMusic() {
        if (GameActivity.music) {
            try {
                gameTTMusicMP = new MediaPlayer();
                final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Ticking_Clock-AlexR-1934595011.wav");
                gameTTMusicMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                gameTTMusicMP.prepare();
                gameTTMusicMP.setVolume(gameClockMusicVolume, gameClockMusicVolume);
                gameTTMusicMP.setLooping(true);
                gameTTMusicMP.start();
            } catch (IOException e) {
            }
        }

    }

    private void gameStartMusic() {
        if (GameActivity.music) {
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Plays once on a local player, which releaseWhenDone frees when it
                        // finishes.
                        final MediaPlayer gameStartMP = new MediaPlayer();
                        final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Game Show Wheel Spin-SoundBible.com-1305738466.wav");
                        gameStartMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        gameStartMP.setOnCompletionListener(releaseWhenDone);
                        gameStartMP.prepare();
                        gameStartMP.start();
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    private void gameWinMusic() {
        if (GameActivity.music) {
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gameWinMP = new MediaPlayer();
                        final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/jack_in_the_box_fast-Sam_Parker-1288903495.wav");
                        gameWinMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        gameWinMP.setOnCompletionListener(releaseWhenDone);
                        gameWinMP.prepare();
                        gameWinMP.start();
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    private void ballStuckMusic() {
        if (GameActivity.music) {
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gameStuckMP = new MediaPlayer();
                        final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Strange Alarm-SoundBible.com-454705923.wav");
                        gameStuckMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        gameStuckMP.setOnCompletionListener(releaseWhenDone);
                        gameStuckMP.prepare();
                        gameStuckMP.start();
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    private void timeOverMusic() {
        if (GameActivity.music) {
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gameTimeOverMP = new MediaPlayer();
                        final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Metal_Gong-Robinm-109711828.wav");
                        gameTimeOverMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        gameTimeOverMP.setOnCompletionListener(releaseWhenDone);
                        gameTimeOverMP.prepare();
                        gameTimeOverMP.start();
                    } catch (IOException e) {
                    }
                }
            });
        }
    }

    private void tileSound() {
        // Checks the sound setting, not the music one; tileSoundCount counts each request.
        if (GameActivity.sound) {
            tileSoundCount++;
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    // The sound is delayed 0.1 s by a timer on gameScene, which goes on when
                    // gamePlayScene is paused by a win or a stuck ball, and it unregisters itself on
                    // the first tick, so it plays once.
                    gameScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            gameScene.unregisterUpdateHandler(pTimerHandler);
                            try {
                                MediaPlayer sound = new MediaPlayer();
                                final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Striking Match-SoundBible.com-138366619.wav");
                                sound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                sound.setOnCompletionListener(releaseWhenDone);
                                sound.prepare();
                                sound.start();
                            } catch (IOException e) {
                            }
                        }
                    }));
                }
            });

        }

    }

    /**
     * Same as tileSound, with a shorter 0.05 s delay and the break sound.
     */
    private void tileBreakSound() {
        if (GameActivity.sound) {
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    gameScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                            gameScene.unregisterUpdateHandler(pTimerHandler);
                            try {
                                MediaPlayer gameTileBreakSoundMP = new MediaPlayer();
                                final AssetFileDescriptor afd = activity.getAssets().openFd("mfx/Button_Press_5-Jane_Doe-1212299245.wav");
                                gameTileBreakSoundMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                                gameTileBreakSoundMP.setOnCompletionListener(releaseWhenDone);
                                gameTileBreakSoundMP.prepare();
                                gameTileBreakSoundMP.start();
                            } catch (IOException e) {
                            }
                        }
                    }));
                }
            });
        }
    }

    /**
     * Create ball and center
     */
    private void createBall() {

        // Posted to the update thread, so ball, center and both bodies are null until it runs
        // after createScene has returned.
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
                Condition condball = new Condition();
                // The 20 px sprite is offset by 10 so its middle sits on the start tile's center.
                ball = new Sprite(startCenterX - 10, startCenterY - 10, 20, 20, resourcesManager.ballTextureRegion, vbom);
                ball.setZIndex(1);
                ballBody = PhysicsFactory.createCircleBody(mPhysicsWorld, ball, BodyType.DynamicBody, FIXTURE_DEF);
                condball.type = "ball";
                condball.condition = "MiddleNormal";
                ballBody.setUserData(condball);
                // The connector copies position and rotation from the body to the sprite each
                // step.
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
                gamePlayScene.attachChild(ball);

                Condition condCenter = new Condition();
                // 1 px probe placed at the start center.
                center = new Rectangle(startCenterX, startCenterY, 1, 1, vbom);
                centerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyType.DynamicBody, FIXTURE_DEF);
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(center, centerBody, true, true));
                center.setZIndex(1);
                condCenter.type = "center";
                condCenter.condition = "MiddleNormal";
                centerBody.setUserData(condCenter);

                RevoluteJointDef joint = new RevoluteJointDef();
                // The joint's anchor is the ball's center, so the probe is pinned to the ball's
                // middle and moves with it.
                joint.initialize(ballBody, centerBody, ballBody.getWorldCenter());
                mPhysicsWorld.createJoint(joint);

                // Re-sorts so the ball (z 1) draws between the tiles and the shadow.
                gamePlayScene.sortChildren();
            }
        });

    }

    private void sizeBallBig() {
        // sizeBall changes at once for the HUD; the bodies are rebuilt on the update thread
        // because this is called from the contact listener.
        sizeBall = "big";
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // The Conditions and velocity are read before the bodies are destroyed and set on
                // the new ones, so the ball keeps its state and motion.
                Condition condBall = (Condition) ballBody.getUserData();
                Condition condCenter = (Condition) centerBody.getUserData();
                Vector2 ballVelocity = ballBody.getLinearVelocity();
                mPhysicsWorld.destroyBody(ballBody);
                mPhysicsWorld.destroyBody(centerBody);

                final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);

                // Scaling comes before the rebuild so the new circle takes the enlarged size, 20 ×
                // 1.75 = 35 px across.
                ball.setScale(1.75f);
                centerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyType.DynamicBody, FIXTURE_DEF);
                ballBody = PhysicsFactory.createCircleBody(mPhysicsWorld, ball, BodyType.DynamicBody, FIXTURE_DEF);
                ballBody.setUserData(condBall);
                centerBody.setUserData(condCenter);
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(center, centerBody, true, true));
                RevoluteJointDef joint = new RevoluteJointDef();
                // A new joint pins the probe again, since the old one went with the destroyed
                // bodies.
                joint.initialize(ballBody, centerBody, ballBody.getWorldCenter());
                mPhysicsWorld.createJoint(joint);
                ballBody.setLinearVelocity(ballVelocity);
                gamePlayScene.sortChildren();
            }
        });
    }

    private void sizeBallMiddle() {
        sizeBall = "middle";
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                Condition condBall = (Condition) ballBody.getUserData();
                Condition condCenter = (Condition) centerBody.getUserData();
                Vector2 ballVelocity = ballBody.getLinearVelocity();
                mPhysicsWorld.destroyBody(ballBody);
                mPhysicsWorld.destroyBody(centerBody);

                final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
                // Scale 1 returns the ball and its new body to 20 px.
                ball.setScale(1f);
                centerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyType.DynamicBody, FIXTURE_DEF);
                ballBody = PhysicsFactory.createCircleBody(mPhysicsWorld, ball, BodyType.DynamicBody, FIXTURE_DEF);
                ballBody.setUserData(condBall);
                centerBody.setUserData(condCenter);
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(center, centerBody, true, true));
                RevoluteJointDef joint = new RevoluteJointDef();
                joint.initialize(ballBody, centerBody, ballBody.getWorldCenter());
                mPhysicsWorld.createJoint(joint);
                ballBody.setLinearVelocity(ballVelocity);
                gamePlayScene.sortChildren();
            }
        });
    }

    private void movingBall(int ID) {

        // Only IDs 1 and 2 set a target; any other ID reuses the previous target, or 0, 0 if there
        // was none.
        if (ID == 1) {
            centerX = teleportExit1X;
            centerY = teleportExit1Y;
            // The sprite is placed by its corner, so an exit center at (103, 253) puts the ball at
            // (93, 243).
            ballX = teleportExit1X - 10;
            ballY = teleportExit1Y - 10;
        } else if (ID == 2) {
            centerX = teleportExit2X;
            centerY = teleportExit2Y;
            ballX = teleportExit2X - 10;
            ballY = teleportExit2Y - 10;
        }
        engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                Condition condCenter = (Condition) centerBody.getUserData();
                Vector2 ballVelocity = ballBody.getLinearVelocity();
                mPhysicsWorld.destroyBody(ballBody);
                mPhysicsWorld.destroyBody(centerBody);

                final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);
                // Moving the sprites first makes the new bodies start at the exit, and the old
                // velocity is carried over so the ball keeps rolling.
                ball.setPosition(ballX, ballY);
                center.setPosition(centerX, centerY);
                centerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyType.DynamicBody, FIXTURE_DEF);
                ballBody = PhysicsFactory.createCircleBody(mPhysicsWorld, ball, BodyType.DynamicBody, FIXTURE_DEF);
                centerBody.setUserData(condCenter);
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
                mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(center, centerBody, true, true));
                RevoluteJointDef joint = new RevoluteJointDef();
                joint.initialize(ballBody, centerBody, ballBody.getWorldCenter());
                mPhysicsWorld.createJoint(joint);
                ballBody.setLinearVelocity(ballVelocity);
                gamePlayScene.sortChildren();
            }
        });
    }

    private void setShadow(boolean shaded) {

        // Alpha 1 covers the board fully; 0.1 leaves a faint shade during play.
        if (shaded) {
            spriteBackgroundShadow.setAlpha(1);
        } else if (!shaded) {
            spriteBackgroundShadow.setAlpha(0.1f);
        }

    }

    public void openBrowser() {
        // Opens the page in an outside activity through a view intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.game-studio.example")));

    }
}
