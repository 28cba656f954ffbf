/*
 * Shows a static splash screen: a full-screen image on a black background, four scaled text lines
 * and a translucent logo, with no touch or back-key handling. disposeScene detaches and frees the
 * splash sprite and then the scene itself.
 */
package com.calnovia.labyrinthI.scene;

import com.calnovia.labyrinthI.base.BaseScene;
import com.calnovia.labyrinthI.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class SplashScene extends BaseScene
{
    /**
     * Kept as a field so disposeScene can detach and dispose it.
     */
    private Sprite splash;

	@Override
	public void createScene() 
	{
		splash = new Sprite(0, 0, 480, 800,resourcesManager.splash_region, vbom);
		attachChild(splash);
		this.setBackground(new Background(0,0,0));
		
		Text series = new Text(-40,450, resourcesManager.font, "The Adventures of  ", vbom);
		Text jesy = new Text(10,510, resourcesManager.font, "Mr.Jesse Grey Jr.", vbom);
		Text name = new Text(100,615, resourcesManager.font, "Labyrinth I", vbom);
		Text company = new Text(180,725, resourcesManager.font, "Example Studio ", vbom);
		name.setScale(1.2f);
		series.setScale(0.75f);
		jesy.setScale(0.95f);
		company.setScale(0.5f);
		attachChild(name);
		attachChild(series);
		attachChild(jesy);
		attachChild(company);
		
		// Attached last, so it draws over the texts and splash image.
		final Sprite logo = new Sprite(250, 550, 300, 300, resourcesManager.splashLogo, vbom);
		logo.setAlpha(0.75f);
		attachChild(logo);	
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {

		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() 
	{
		splash.detachSelf();
		splash.dispose();
		// The scene detaches and disposes itself only after its sprite has been released.
		this.detachSelf();
		this.dispose();
	}

	@Override
	public void onPause() {

		
	}

	@Override
	public void onResume() {

		
	}

}
