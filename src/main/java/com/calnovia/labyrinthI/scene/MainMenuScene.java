/*
 * Builds the main menu as a child scene. It reads the music, sound and unlocked-level settings
 * from shared preferences, lays out the HUD sprites and a three-digit level counter, and wires
 * invisible rectangles as buttons. Buttons only change shared state: the static level and the
 * private arrowPosition, which picks the digit that plus and minus step. A per-frame update
 * handler then redraws the digit tiles and the music and sound icons from that state. While the
 * credits panel hudWood is visible, start, plus, minus, forward and backward all ignore touches.
 * Start hands control to SceneManager to load the game scene.
 */
package com.calnovia.labyrinthI.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.calnovia.labyrinthI.GameActivity;
import com.calnovia.labyrinthI.add.SPMusic;
import com.calnovia.labyrinthI.base.BaseScene;
import com.calnovia.labyrinthI.manager.ResourcesManager;
import com.calnovia.labyrinthI.manager.SceneManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene {

	/**
	 * Public and static, so it outlives this scene instance; createScene resets it to maxOpenLevel
	 * each time the menu is built.
	 */
	public static int level;
	/**
	 * Mirrors hudWood's visibility; only the credits button changes it.
	 */
	private Boolean creditsHidden = true;
	/**
	 * Selected digit for plus and minus: 1 is ones, 2 is tens, 3 is hundreds. Forward lowers it
	 * and backward raises it.
	 */
	private int arrowPosition = 1;

	public static final int minLevel = 1;
	public static final int maxLevel = 32;
	/**
	 * Highest unlocked level, loaded from the "maxOpenLevel" preference with a default of 1; plus
	 * never moves level above it.
	 */
	public static int maxOpenLevel = 0;

	public static final float menuMusicVolume = 0.15f;
	/**
	 * Volume applied to the click sound right after it starts playing.
	 */
	private float menuSoundClick = 0.6f;

	@Override
	public void createScene() {
		// The editor is opened once here and captured by the music and sound button closures,
		// which commit every toggle immediately.
		SharedPreferences pref = activity.getApplicationContext().getSharedPreferences("Settings.set", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		GameActivity.music = pref.getBoolean("Music", true);
		// playMusic checks GameActivity.music, so it has to run after that flag is read on the
		// line above.
		playMusic();
		GameActivity.sound = pref.getBoolean("Sound", true);
		maxOpenLevel = pref.getInt("maxOpenLevel", 1);
		// The menu always opens on the highest unlocked level.
		level = maxOpenLevel;

		final Scene menuScene = new Scene();
		menuScene.setBackgroundEnabled(false);
		
		final AnimatedSprite bG = new AnimatedSprite(0, -20, 480, 800, resourcesManager.menuBackground, vbom);
		final Sprite hudUP = new Sprite(0, 0, 480, 633, resourcesManager.menuHUDUPRegion, vbom);
		// hudDown's tile index shows the pressed button: 0 idle, 1 forward, 2 backward, 3 credits,
		// 4 minus, 5 music, 6 start, 7 sound, 8 plus, 9 exit.
		final TiledSprite hudDown = new TiledSprite(0, 633, 480, 167, resourcesManager.menuHUDDownRegion, vbom);
		// The digit sprites run right to left (ones at x 251, tens at 225, hundreds at 198); each
		// tile index equals the digit it shows.
		final TiledSprite numbers1 = new TiledSprite(251, 34, 20, 33, resourcesManager.menuNumbersTR, vbom);
		final TiledSprite numbers10 = new TiledSprite(225, 34, 20, 33, resourcesManager.menuNumbersTR, vbom);
		final TiledSprite numbers100 = new TiledSprite(198, 34, 20, 33, resourcesManager.menuNumbersTR, vbom);
		final TiledSprite musicIco = new TiledSprite(333, 34, 20, 33, resourcesManager.menuHUDMusicRegion, vbom);
		final TiledSprite soundIco = new TiledSprite(360, 34, 20, 33, resourcesManager.menuHUDSoundRegion, vbom);
		final Sprite hudWood = new Sprite(14, 16, 452, 617, resourcesManager.menuHUDWoodRegion, vbom);
		// The starting x comes from the helper; the override keeps the arrow in step with later
		// changes to the field.
		final Sprite arrow = new Sprite(arrowPosition(this.arrowPosition), 16, 23, 16, resourcesManager.menuArrowRegion, vbom)
			{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) 
				{
				super.onManagedUpdate(pSecondsElapsed);
					// follow the currently selected digit
					setPosition(arrowPosition(MainMenuScene.this.arrowPosition), 16);
				}	  
		};
		
		// On touch-down it tries the app-scheme URI first; if startActivity throws (for example
		// when no app handles that scheme), it opens the web URL instead.
		final Sprite facebookButton = new Sprite(40, 390, 50, 50, resourcesManager.menuFacebookIconRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
				{
					
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				                .parse("fb://page/0000000000000000")));
					} catch (Exception e) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				                .parse("https://www.facebook.com/pages/example-page/0000000000000000")));					}
					
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		final Sprite twitterButton = new Sprite(40, 445, 50, 50, resourcesManager.menuTwitterIconRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
				{
					try {
					    activity.startActivity(new Intent(Intent.ACTION_VIEW, 
					            Uri.parse("twitter://user?user_id=0000000000"))); 
					} catch (Exception e) {
					    activity.startActivity(new Intent(Intent.ACTION_VIEW, 
					            Uri.parse("https://twitter.com/example")));
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		final Sprite webSiteButton = new Sprite(40, 500, 50, 50, resourcesManager.menuWebSiteIconRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
				{
					// Unlike the two buttons above, this one has no fallback if no activity can
					// handle the URI.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, 
				            Uri.parse("http://www.studio.example")));
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// Touch-down shows tile 6 and pauses the menu music; touch-up loads the game scene. Both
		// steps are skipped while credits are open, but touch-up still restores tile 0.
		final Rectangle start = new Rectangle(195, 665, 90, 90, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) {

					if (!hudWood.isVisible()) 
					{
						playSoundButton();
						hudDown.setCurrentTileIndex(6);
						if(GameActivity.music)
							ResourcesManager.getInstance().menuMusic.pause();
					}

					
				}	else if (pSceneTouchEvent.isActionUp()) 
				{

					if (!hudWood.isVisible()) 
					{
						SceneManager.getInstance().loadGameScene(engine);
					}
					
					hudDown.setCurrentTileIndex(0);
				}

				return super.onAreaTouched(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Plus: steps the level by the selected digit while credits are hidden, up to maxOpenLevel.
		final Rectangle plus = new Rectangle(285, 650, 55, 55, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{
					if (!hudWood.isVisible()) 
						if (MainMenuScene.level < maxLevel) 
						{
							if (arrowPosition == 1) {
								if (MainMenuScene.level < MainMenuScene.maxOpenLevel)
								{
									MainMenuScene.level++;
									playSoundButton();
									hudDown.setCurrentTileIndex(8);
								}
							} else if (arrowPosition == 2) {
								// Example: level 7, maxOpenLevel 20, tens selected gives 7 + 10 =
								// 17, which is at most 20, so level becomes 17. From 17, another
								// step would give 27, so nothing happens and no click plays.
								if (MainMenuScene.level + 10 <= MainMenuScene.maxOpenLevel) 
								{
									MainMenuScene.level += 10;
									playSoundButton();
									hudDown.setCurrentTileIndex(8);
								}
							} else if (arrowPosition == 3) {

								if (MainMenuScene.level + 100 <= MainMenuScene.maxOpenLevel) 
								{
									MainMenuScene.level += 100;
									playSoundButton();
									hudDown.setCurrentTileIndex(8);
								}

							}

						}

				} else if (pSceneTouchEvent.isActionUp()) 
				{
					
					hudDown.setCurrentTileIndex(0);
					
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,	pTouchAreaLocalY);
			}
		};

		final Rectangle minus = new Rectangle(140, 650, 55, 55, vbom)
				{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown())
				{
					if (!hudWood.isVisible()) {
						if (arrowPosition == 1) 
						{

							if (MainMenuScene.level > minLevel) 
							{
								MainMenuScene.level--;
								playSoundButton();
								hudDown.setCurrentTileIndex(4);
							}
						} else if (arrowPosition == 2) 
						{
							// Example: level 15 with tens selected gives 15 - 10 = 5, which is at
							// least 1, so level becomes 5. A further step would give -5 and is
							// refused.
							if (MainMenuScene.level - 10 >= minLevel) 
							{

								MainMenuScene.level -= 10;
								playSoundButton();
								hudDown.setCurrentTileIndex(4);
							}
						} else if (arrowPosition == 3) {
							if (MainMenuScene.level - 100 >= minLevel) 
							{

								MainMenuScene.level -= 100;
								playSoundButton();
								hudDown.setCurrentTileIndex(4);
							}
						}
					}

				} else if (pSceneTouchEvent.isActionUp()) 
				{
					
					hudDown.setCurrentTileIndex(0);
					
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		final Rectangle music = new Rectangle(140, 725, 55, 55, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{
					// The click depends on the sound flag, not the music flag, so it plays in both
					// directions of this toggle.
					playSoundButton();
					if (GameActivity.music) 
					{
						GameActivity.music = false;
						editor.putBoolean("Music", false);
						// commit writes synchronously, so the new setting is stored before the
						// handler returns.
						editor.commit(); 
						stopMusic();
						hudDown.setCurrentTileIndex(5);

					} 
					else 
					{
						GameActivity.music = true;
						// The flag must already be true here, because playMusic does nothing while
						// it is false.
						playMusic();
						editor.putBoolean("Music", true);
						editor.commit();
						hudDown.setCurrentTileIndex(5);
					}

				}else if (pSceneTouchEvent.isActionUp()) 
				{
				
					hudDown.setCurrentTileIndex(0);
					
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		final Rectangle sound = new Rectangle(285, 725, 55, 55, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{

					// The click is played directly instead of through playSoundButton, so it is
					// heard both when sound is switched on and when it is switched off, at volume
					// 3f.
					if (GameActivity.sound) 
					{
						GameActivity.sound = false;
						editor.putBoolean("Sound", false);
						editor.commit();
						hudDown.setCurrentTileIndex(7);
						resourcesManager.menuButonSound.play();
						resourcesManager.menuButonSound.setVolume(3f);
					} 
					else 
					{
						GameActivity.sound = true;
						editor.putBoolean("Sound", true);
						editor.commit();
						hudDown.setCurrentTileIndex(7);
						resourcesManager.menuButonSound.play();
						resourcesManager.menuButonSound.setVolume(3f);
					}

				}else if (pSceneTouchEvent.isActionUp()) 
				{
				
					hudDown.setCurrentTileIndex(0);
					
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,	pTouchAreaLocalY);
			}
		};

		final Rectangle exit = new Rectangle(355, 725, 55, 55, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{

					// Touch-down only shows the pressed tile; the process exits on touch-up.
					hudDown.setCurrentTileIndex(9);
					
				}else if (pSceneTouchEvent.isActionUp()) 
				{

					playSoundButton();
					System.exit(0);
					hudDown.setCurrentTileIndex(0);
					
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Moves the selection one digit toward the ones place, stopping at 1.
		final Rectangle forward = new Rectangle(355, 650, 55, 55, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{

					if (!hudWood.isVisible()) 
						if (arrowPosition > 1) 
						{
							arrowPosition--;
							playSoundButton();
							hudDown.setCurrentTileIndex(1);
						}

				} 
				else if (pSceneTouchEvent.isActionUp()) 
				{
					
					hudDown.setCurrentTileIndex(0);
					
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,	pTouchAreaLocalY);
			}
		};

		final Rectangle backward = new Rectangle(67, 650, 55, 55, vbom) 
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) 
				{
					// Jumps straight to the highest digit that level actually has. For example,
					// level 42 selects tens and level 123 selects hundreds, even from ones. A
					// level below 10 leaves the selection unchanged.
					if (!hudWood.isVisible()) 
						if (arrowPosition < 3) 
							if (MainMenuScene.level >= 10) 
							{
								if (MainMenuScene.level > 9 && MainMenuScene.level < 100) 
								{
									if (arrowPosition != 2) 
									{
										playSoundButton();
										hudDown.setCurrentTileIndex(2);
										arrowPosition = 2;
									}
								} else if (MainMenuScene.level > 99	&& MainMenuScene.level < 999) 
								{
									if (arrowPosition != 3) 
									{
										playSoundButton();
										hudDown.setCurrentTileIndex(2);
										arrowPosition = 3;
									}
								}
							}

				} else if (pSceneTouchEvent.isActionUp()) 
				{
				
					hudDown.setCurrentTileIndex(0);
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,	pTouchAreaLocalY);
			}
		};

		final Rectangle credits = new Rectangle(67, 725, 55, 55, vbom)
				{
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Each touch-down flips the credits panel. Because every locked button checks
				// hudWood.isVisible(), this also locks or unlocks them.
				if (pSceneTouchEvent.isActionDown()) {
					playSoundButton();
					if (creditsHidden) 
					{
						creditsHidden = false;
						hudWood.setVisible(true);
						hudDown.setCurrentTileIndex(3);
					} 
					else if(!creditsHidden)
					{
						creditsHidden = true;
						hudWood.setVisible(false);
						hudDown.setCurrentTileIndex(3);
					}				
				}else if (pSceneTouchEvent.isActionUp()) 
				{
					hudDown.setCurrentTileIndex(0);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,	pTouchAreaLocalY);
			}
		};

		// Runs every frame and splits level into digit tiles. For example, 47 gives tens 4 and
		// ones 7 with hundreds hidden, and 123 gives hundreds 1, remainder 23, tens 2 and ones 3.
		menuScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Single digit: only the ones sprite stays visible; the others are hidden through
				// alpha 0.
				if ((MainMenuScene.level > 0) && MainMenuScene.level < 10) {
					final int ones = MainMenuScene.level;
					numbers1.setCurrentTileIndex(ones);
					numbers10.setAlpha(0.0F);
					numbers100.setAlpha(0.0F);
				} else if ((MainMenuScene.level >= 10)	&& (MainMenuScene.level < 100)) 
				{
					final int tens = MainMenuScene.level / 10;
					final int ones = MainMenuScene.level - (tens * 10);
					numbers1.setCurrentTileIndex(ones);
					numbers10.setCurrentTileIndex(tens);
					numbers10.setAlpha(1.0F);
					numbers100.setAlpha(0.0F);
				} else if ((MainMenuScene.level >= 100)	&& (MainMenuScene.level < 1000)) 
				{
					final int hundreds = MainMenuScene.level / 100;
					final int remainder = MainMenuScene.level - (hundreds * 100);
					final int tens = remainder / 10;
					final int ones = remainder - (tens * 10);
					numbers1.setCurrentTileIndex(ones);
					numbers10.setCurrentTileIndex(tens);
					if ((0 <= tens) && (tens < 10)) {
						numbers10.setCurrentTileIndex(tens);
					} else {
						final Rectangle error = new Rectangle(200, 200, 0, 0,	vbom);
						error.setColor(1, 0, 0);
						menuScene.attachChild(error);
					}
					numbers100.setCurrentTileIndex(hundreds);
					numbers1.setAlpha(1.0F);
					numbers10.setAlpha(1.0F);
					numbers100.setAlpha(1.0F);
				}

				// Icon tile 0 means on and tile 1 means off, for both music and sound.
				if (GameActivity.music)
					musicIco.setCurrentTileIndex(0);
				else
					musicIco.setCurrentTileIndex(1);

				if (GameActivity.sound)
					soundIco.setCurrentTileIndex(0);
				else
					soundIco.setCurrentTileIndex(1);

			}

		});

		
		// Attach order does not set drawing order; the z indices below and sortChildren do.
		menuScene.attachChild(bG);
		menuScene.attachChild(hudUP);
		menuScene.attachChild(hudDown);
		menuScene.attachChild(numbers1);
		menuScene.attachChild(numbers10);
		menuScene.attachChild(numbers100);
		menuScene.attachChild(hudWood);
		menuScene.attachChild(arrow);
		menuScene.attachChild(musicIco);
		menuScene.attachChild(soundIco);
		menuScene.attachChild(facebookButton);
		menuScene.attachChild(twitterButton);
		menuScene.attachChild(webSiteButton);


		
		// The button rectangles are registered as touch areas but never attached, so they are not
		// drawn; hudDown's tiles supply the visible buttons.
		menuScene.registerTouchArea(start);
		menuScene.registerTouchArea(forward);
		menuScene.registerTouchArea(backward);
		menuScene.registerTouchArea(music);
		menuScene.registerTouchArea(sound);
		menuScene.registerTouchArea(exit);
		menuScene.registerTouchArea(credits);
		menuScene.registerTouchArea(plus);
		menuScene.registerTouchArea(minus);
		menuScene.registerTouchArea(facebookButton);
		menuScene.registerTouchArea(twitterButton);
		menuScene.registerTouchArea(webSiteButton);
		
		bG.setZIndex(0);
		facebookButton.setZIndex(1);
		twitterButton.setZIndex(1);
		webSiteButton.setZIndex(1);
		
		hudUP.setZIndex(9);
		hudDown.setZIndex(9);
		numbers1.setZIndex(10);
		numbers10.setZIndex(10);
		numbers100.setZIndex(10);
		// The credits panel sits above the digits, arrow and icons, so it covers them while shown.
		hudWood.setZIndex(11);
		arrow.setZIndex(10);
		musicIco.setZIndex(10);
		soundIco.setZIndex(10); 
		
		// Starts hidden to match creditsHidden's initial true.
		hudWood.setVisible(false);
		// Applies the z indices set above; without it the attach order would decide layering.
		menuScene.sortChildren();
		// Advances the background animation every 175 ms.
		bG.animate(175);

		facebookButton.setAlpha(0.65f);
		twitterButton.setAlpha(0.65f);
		
		start.setAlpha(0.5f);
		forward.setAlpha(0.5f);
		backward.setAlpha(0.5f);
		music.setAlpha(0.5f);
		sound.setAlpha(0.5f);
		exit.setAlpha(0.5f);
		credits.setAlpha(0.5f);
		plus.setAlpha(0.5f);
		minus.setAlpha(0.5f);

		setChildScene(menuScene);
		
	}
	
	/**
	 * The back key is ignored on the menu.
	 */
	@Override
	public void onBackKeyPressed() 
	{
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {

	}

	// x coordinate of the arrow over the selected digit (1 = ones, 2 = tens, 3 = hundreds)
	private int arrowPosition(final int number) {
		// Any number other than 1, 2 or 3 yields x 0.
		int x = 0;
		switch (number) {
		case 1:
			x = 250;
			break;
		case 2:
			x = 223;
			break;
		case 3:
			x = 196;
			break;
		}
		return x;
	
	}
	
	
	/**
	 * Plays the click only when sound is enabled, then sets menuSoundClick as its volume.
	 */
	private void playSoundButton()
	{
		if(GameActivity.sound)
		{
			resourcesManager.menuButonSound.play();
			resourcesManager.menuButonSound.setVolume(menuSoundClick);
		}
	}

	/**
	 * Starts the menu music through SPMusic at menuMusicVolume, but only when music is enabled.
	 */
	private void playMusic() 
	{
		if (GameActivity.music)
		{
			SPMusic spMusic = new SPMusic();
			spMusic.PlayMusic(engine,ResourcesManager.getInstance().menuMusic,menuMusicVolume);
		}
	}
	
	/**
	 * Unlike playMusic this does not check the music flag, and it passes the track's current
	 * volume to SPMusic.
	 */
	private void stopMusic()
	{
		SPMusic spMusic = new SPMusic();
		spMusic.StopMusic(engine,ResourcesManager.getInstance().menuMusic,ResourcesManager.getInstance().menuMusic.getVolume());
	}

	@Override
	public void onPause() 
	{
		// Pauses whatever the music flag is; onResume resumes only when music is enabled.
		ResourcesManager.getInstance().menuMusic.pause();
	}

	@Override
	public void onResume() {
		// With music on, resumes and resets the volume to menuMusicVolume, whatever level it had
		// before pausing.
		if (GameActivity.music)
		{
			ResourcesManager.getInstance().menuMusic.resume();
			ResourcesManager.getInstance().menuMusic.setVolume(menuMusicVolume);
		}
		
	}

}
