/*
 * Loading screen stage that shows a logo, a blinking label and an animated progress bar while the
 * shared MyAssetsManager loads the game assets. The constructor synchronously loads its own atlas
 * and skin, lays the bar parts out relative to a 320x40 frame, and then starts asset loading. act
 * advances tweens and loading, draws the stage, and eases the bar toward the real progress. Once
 * loading is done, a touch switches to the game screen. dispose releases the skin, this stage's
 * own AssetManager and the label tween.
 */
package mx.jalnenia.andribus.racing.stage;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import mx.jalnenia.andribus.racing.accesor.ImageAccessor;
import mx.jalnenia.andribus.racing.accesor.LabelAccessor;
import mx.jalnenia.andribus.racing.actors.loading.LoadingBar;
import mx.jalnenia.andribus.racing.enums.Screen;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.ScreenManager;

public class LoadingStage extends Stage {
  private static final int VIEWPORT_HEIGHT = 480;
  private static final int VIEWPORT_WIDTH = 800;
  /**
   * Holds only this stage's atlas; game assets go to the separate manager handed to
   * MyAssetsManager.
   */
  public AssetManager manager = new AssetManager();
  /**
   * Static, so all loading stages share one manager; dispose kills this stage's blinking label
   * tween.
   */
  static TweenManager tweenManager = new TweenManager();
  private static String LOG = LoadingStage.class.getSimpleName();
  /**
   * Full width of the strip covering the unfilled part of the bar, fixed after construction.
   */
  private static float WIDTH_BAR;
  /**
   * Displayed progress from 0 to 1, trailing the real progress.
   */
  private float percent;
  private Skin mSkin;
  private Actor mLoadingBar;
  private Image mLoadingBg;
  private Image mLoadingBarHidden;
  private float startX, endX;
  private Label mLoadingLabel;

  public LoadingStage() {
    super(new ScalingViewport(Scaling.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
        new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT)));

    Gdx.app.log("LoadingStyage", "Creando loading stage");

    this.mSkin = new Skin(Gdx.files.internal("data/loading.json"));

    this.manager.load("data/loading.atlas", TextureAtlas.class);
    // Blocks until the atlas is loaded, so the get below cannot fail for a not-yet-loaded asset.
    this.manager.finishLoading();

    final TextureAtlas atlas = this.manager.get("data/loading.atlas",
        TextureAtlas.class);

    final Image screenBg = new Image(atlas.findRegion("screen-bg"));
    screenBg.setSize(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);

    final Image logo = new Image(mSkin.getRegion("jalnenia"));
    // Keeps the logo's aspect at height 144: a 400x200 region gives ratio 2 and a 288x144 logo.
    final float aspectY = logo.getWidth() / logo.getHeight();
    final float newHeigth = 144f;
    logo.setWidth(newHeigth * aspectY);
    logo.setHeight(newHeigth);

    // The label tweens below target a Label, so they go through this accessor; ImageAccessor.ALPHA
    // only supplies the tween type number.
    Tween.registerAccessor(Label.class, new LabelAccessor());

    logo.setPosition(400 - logo.getWidth() / 2, 240);

    this.mLoadingLabel = new Label("Cargando...", this.mSkin);
    this.mLoadingLabel.setPosition(400 - this.mLoadingLabel.getWidth() / 2, 48);
    this.mLoadingLabel.setAlignment(Align.center);

    // Blinking label
    Timeline.createSequence()
        .push(Tween.to(this.mLoadingLabel, ImageAccessor.ALPHA, .5f)
            .target(0).ease(Cubic.INOUT))
        .push(Tween.to(this.mLoadingLabel, ImageAccessor.ALPHA, .5f)
            .target(1).ease(Cubic.INOUT)).repeatYoyo(-1, .01f).start(tweenManager);

    final Image loadingFrame = new Image(
        atlas.findRegion("loading-frame"));
    loadingFrame.setWidth(320);
    loadingFrame.setHeight(40);
    loadingFrame.setX(400 - loadingFrame.getWidth() / 2);
    loadingFrame.setY(96);

    final Animation anim = new Animation(.05f,
        atlas.findRegions("loading-bar-anim"));
    anim.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
    this.mLoadingBar = new LoadingBar(anim);
    this.mLoadingBar.setWidth(loadingFrame.getWidth());
    this.mLoadingBar.setHeight(loadingFrame.getHeight());
    this.mLoadingBar.setPosition(loadingFrame.getX(), loadingFrame.getY());
    this.mLoadingBarHidden = new Image(
        atlas.findRegion("loading-bar-hidden"));
    // The hider is 95% of the frame height and centred in it: a 40-high frame gives 38, offset 1,
    // so y is 97.
    this.mLoadingBarHidden
        .setHeight(.95f * loadingFrame.getHeight());
    this.mLoadingBarHidden.setX(this.mLoadingBar.getX() + 40);
    this.mLoadingBarHidden.setY(loadingFrame.getY()
        + (loadingFrame.getHeight() - this.mLoadingBarHidden.getHeight()) / 2);

    this.mLoadingBg = new Image(atlas.findRegion("loading-frame-bg"));
    // The background fills the rest of the frame past the 40 inset and the hider, overlapping it
    // by one pixel.
    this.mLoadingBg.setSize(loadingFrame.getWidth() - 40
        - this.mLoadingBarHidden.getWidth(), this.mLoadingBarHidden.getHeight());
    this.mLoadingBg
        .setX(this.mLoadingBarHidden.getX() + this.mLoadingBarHidden.getWidth()
            - 1);
    this.mLoadingBg.setY(this.mLoadingBarHidden.getY());

    WIDTH_BAR = this.mLoadingBg.getWidth();

    // Add order is draw order: the animated bar sits under the background and hider, and the frame
    // is drawn on top.
    this.addActor(screenBg);
    this.addActor(logo);
    this.addActor(this.mLoadingLabel);
    this.addActor(this.mLoadingBar);
    this.addActor(this.mLoadingBg);
    this.addActor(this.mLoadingBarHidden);
    this.addActor(loadingFrame);

    this.startX = this.mLoadingBarHidden.getX();
    // Distance the hider travels from 0% to 100%; a 20-wide hider gives 320 - 40 - 20 = 260.
    this.endX = loadingFrame.getWidth() - 40 - this.mLoadingBarHidden.getWidth();
    AudioUtils.getInstance().init();
    MyAssetsManager.getInstance().loadAssets(new AssetManager());
  }

  @Override
  public void act(float delta) {
    tweenManager.update(delta);
    // Each update call loads a step and returns true once everything is loaded.
    if (MyAssetsManager.getInstance().getAssetManager().update()) {
      this.mLoadingLabel.setText("Toca la pantalla para continuar");
      this.mLoadingLabel.invalidate();
      if (Gdx.input.isTouched()) {
        ScreenManager.getInstance().show(Screen.GAME);
      }
    }
    // Actor actions, including the bar animation, stop once progress reaches 1, while tweens and
    // drawing continue.
    if (MyAssetsManager.getInstance().getAssetManager().getProgress() < 1) {
      super.act(delta);
    }
    // The stage draws itself from act, so callers need not call draw.
    draw();
    // Moves 10% of the remaining gap per call: from 0 toward 1 it reads 0.1, 0.19, 0.271.
    this.percent = Interpolation.linear.apply(this.percent, MyAssetsManager
        .getInstance().getAssetManager().getProgress(), 0.10f);
    this.mLoadingBarHidden.setX(this.startX + this.endX * this.percent);
    this.mLoadingBg
        .setX(this.mLoadingBarHidden.getX() + this.mLoadingBarHidden.getWidth());
    // The background starts at the hider's right edge and shrinks to WIDTH_BAR times (1 -
    // percent).
    this.mLoadingBg.setWidth(WIDTH_BAR - WIDTH_BAR * this.percent);
  }

  @Override
  public void dispose() {
    super.dispose();
    tweenManager.killTarget(this.mLoadingLabel);
    this.manager.dispose();
    this.mSkin.dispose();
  }
}
