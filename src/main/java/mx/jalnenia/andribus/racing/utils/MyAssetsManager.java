package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Disposable;

import mx.jalnenia.andribus.racing.enums.Difficulty;

/**
 * Assets Manager Singleton
 * it contains the funcions to get the data graphics on demand
 */
public class MyAssetsManager implements Disposable, AssetErrorListener {
    private static final String TAG = "AssetsManager";

    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is ever cleared.
     */
    private static MyAssetsManager am = new MyAssetsManager();
    /**
     * Stays null until loadAssets runs; every getter and loadScene dereference it, so loadAssets
     * must be called first.
     */
    private AssetManager assetManager;

    /**
     * Constructor
     */
    private MyAssetsManager() {
    }

    /**
     * Obtain the singleton
     *
     * @return instance of this singleton
     */
    public static MyAssetsManager getInstance() {
        if (am == null) {
            Gdx.app.log(TAG, " getInstance ");
            am = new MyAssetsManager();
        }
        return am;
    }

    /**
     * @return instance fo assetsManager
     */
    public AssetManager getAssetManager() {
        return assetManager;
    }

    /**
     * in every level, load specific graphics
     */
    public void loadScene() {
        // The atlas path depends on the current difficulty's scene and on the screen resolution,
        // so call this again after changing difficulty.
        Difficulty dif = GameManager.getInstance().getDifficulty();
        Gdx.app.log(TAG, "ordinal:" + dif.ordinal());
        String scene = dif.getScene();
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        Gdx.app.log(TAG, "ATLAS 1: skin/" + resolution + "/" + scene + ".atlas");
        // The isLoaded check stops a scene atlas that is already loaded from being queued again
        // when the same difficulty is picked twice.
        if (!assetManager.isLoaded(Constants.SKIN_PATH + resolution + "/" + scene + ".atlas")) {
            assetManager.load(Constants.SKIN_PATH + resolution + "/" + scene + ".atlas", TextureAtlas.class);
        }
    }

    /**
     * Load of common data in the game
     *
     * @param assetManager assetManager singleton to load assets
     */
    public void loadAssets(AssetManager assetManager) {
        this.assetManager = assetManager;

        // freetypeloader for dinamic font loading
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // Both loaders must be registered before any ".ttf" BitmapFont is queued, or the manager
        // has no way to turn those names into generated fonts.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf",
                new FreetypeFontLoader(resolver));

        // ATLAS ALL BUSES
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        // Queued only, not loaded; the getters below work only once the manager has finished
        // loading, for example through update or finishLoading.
        assetManager.load(Constants.SKIN_PATH + resolution + "/buses.atlas", TextureAtlas.class);

        // ATLAS PLACE
        loadScene();

        // to draw ground
        assetManager.load(Constants.GROUND_IMAGE_PATH, Texture.class);

        assetManager.load(Constants.SPRITES_ATLAS_PATH, TextureAtlas.class);

        // ATLAS PEOPLE WAITING
        assetManager.load(Constants.SPRITES_ATLAS_PEOPLE_PATH, TextureAtlas.class);

        // DYNAMIC FONT LOAD
        FreetypeFontLoader.FreeTypeFontLoaderParameter params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // Integer scale factor for font sizes, for example 1280 / 800 = 1 and 1920 / 800 = 2;
        // widths under 800 give 0, which is raised to 1 so sizes never drop to zero.
        int fontScale=Gdx.graphics.getWidth()/Constants.APP_WIDTH;
        if (fontScale<1)fontScale=1;
        // my font, convert from ttf
        params.fontFileName = Constants.FONT_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        // The ".ttf" names such as "smallFont.ttf" are only keys inside the manager; the real
        // glyphs come from fontFileName. Each key must be unique, because a second load with the
        // same name does not queue a new font with different parameters.
        params.fontParameters.size = 20 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(0.21f, 0.22f, 0.21f, 1));
        assetManager.load("smallFont.ttf", BitmapFont.class, params);

        // my font, convert from ttf
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        params.fontParameters.size = 22 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(0.21f, 0.22f, 0.21f, 1));
        assetManager.load("smallerFont.ttf", BitmapFont.class, params);

        // my font, convert from ttf
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        params.fontParameters.size = 24 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(0.21f, 0.22f, 0.21f, 1));
        assetManager.load("smallestFont.ttf", BitmapFont.class, params);

        // my font, convert from ttf
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        params.fontParameters.size = 32 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(0.21f, 0.22f, 0.21f, 1));

        assetManager.load("largeFont.ttf", BitmapFont.class, params);

        // my font, convert from ttf
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        params.fontParameters.size = 72 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(0.0f, 0.0f, 0.0f, 1));
        // Only this title font has a border and a shadow; the offsets are in pixels and do not
        // scale with fontScale.
        params.fontParameters.borderColor=Color.valueOf("cc0000ff");
        params.fontParameters.borderWidth=0.5f;
        params.fontParameters.shadowOffsetX=-5;
        params.fontParameters.shadowOffsetY=-10;
        params.fontParameters.shadowColor=Color.valueOf("f800ff46");
        assetManager.load("largestFont.ttf", BitmapFont.class, params);

        //digital Font small
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_DIGITAL_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        // Only digits are generated, so any other character drawn with the digital fonts will be
        // missing.
        params.fontParameters.characters=Constants.FONT_NUMBERS;
        params.fontParameters.size = 19 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(1, 1, 1, 1));
        assetManager.load("smallDigitalFont.ttf", BitmapFont.class, params);

        //digital Font smallest
        params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params.fontFileName = Constants.FONT_DIGITAL_NAME;
        params.fontParameters.magFilter=Texture.TextureFilter.Linear;
        params.fontParameters.minFilter=Texture.TextureFilter.Linear;
        params.fontParameters.characters=Constants.FONT_NUMBERS;
        params.fontParameters.size = 24 * fontScale;
        params.fontParameters.color=new Color(Color.rgba8888(1, 1, 1, 1));
        assetManager.load("smallestDigitalFont.ttf", BitmapFont.class, params);
    }

    /**
     * Get the bus in the current difficulty
     *
     * @return TextureRegion the bus
     */
    public TextureRegion getBus() {
        Difficulty dif = GameManager.getInstance().getDifficulty();
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        String suffix = dif.getCar().getName();
        // Region names take the form "bus_" plus the car name for the difficulty; findRegion
        // returns null if the atlas has no such region.
        return assetManager.get(Constants.SKIN_PATH + resolution + "/buses.atlas", TextureAtlas.class).findRegion("bus_" + suffix);
    }

    /**
     * Get the tire image in the current difficulty
     *
     * @return TextureRegion the tire
     */
    public TextureRegion getWheel() {
        Difficulty dif = GameManager.getInstance().getDifficulty();
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        String suffix = dif.getCar().getName();
        return assetManager.get(Constants.SKIN_PATH + resolution + "/buses.atlas", TextureAtlas.class).findRegion("wheel_" + suffix);
    }

    /**
     * Get the image on station in the current difficulty
     *
     * @return TextureRegion image
     */
    public TextureRegion getStation(String name, int index) {
        Difficulty dif = GameManager.getInstance().getDifficulty();
        String scene = dif.getScene();
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        String nameBackground = Constants.SKIN_PATH + resolution + "/" + scene + ".atlas";
        Gdx.app.log(TAG, "getStation - name:" + name + " index:" + index);
        // Uses the scene atlas queued by loadScene, so it fails unless loadScene ran for the same
        // difficulty and resolution.
        return assetManager.get(nameBackground, TextureAtlas.class).findRegion(name, index);
    }

    /**
     * Get a background layer (sky, clouds or mountains) in the current scene
     *
     * @param name image name in atlas file
     * @return TextureRegion, the local image
     */
    public TextureRegion getBackGround(String name) {
        Difficulty dif = GameManager.getInstance().getDifficulty();
        String scene = dif.getScene();
        String resolution = SizeUtils.getInstance().getResolution().getPath();
        String nameBackground = Constants.SKIN_PATH + resolution + "/" + scene + ".atlas";
        // Any name other than "sky" or "clouds", including null, gives the mountains layer.
        return Constants.MULTI_BACKGROUND_ASSETS_SKY.equals(name) ? getSky(nameBackground) :
                Constants.MULTI_BACKGROUND_ASSETS_CLOUDS.equals(name) ? getClouds(nameBackground) :
                        getMountains(nameBackground);
    }

    /**
     * @param nameBackground name of atlas current scene
     * @return TextureREgion with sky
     */
    private TextureRegion getSky(String nameBackground) {
        // Layers sit at indexes in the "background" region: 3 is the sky, 2 the clouds and 1 the
        // mountains.
        return assetManager.get(nameBackground, TextureAtlas.class).findRegion("background", 3);
    }

    /**
     * @param nameBackground name of atlas current scene
     * @return TextureREgion with Clouds
     */
    private TextureRegion getClouds(String nameBackground) {
        return assetManager.get(nameBackground, TextureAtlas.class).findRegion("background", 2);

    }

    /**
     * @param nameBackground name of atlas current scene
     * @return TextureREgion with Mountains line
     */
    private TextureRegion getMountains(String nameBackground) {
        return assetManager.get(nameBackground, TextureAtlas.class).findRegion("background", 1);
    }

    /**
     * @return TextureREgion with ground
     */
    public TextureRegion getGround() {
        // Makes a new region on every call, while the texture under it stays owned by the manager.
        return new TextureRegion(assetManager.get(Constants.GROUND_IMAGE_PATH, Texture.class));
    }

    /**
     * Create a animation with regions
     *
     * @param textureAtlas textureAtlas where get regions
     * @param regionNames  regions name in textureAtlas
     * @return Animation
     */
    private static Animation createAnimation(TextureAtlas textureAtlas, String[] regionNames) {
        TextureRegion[] runningFrames = new TextureRegion[regionNames.length];
        for (int i = 0; i < regionNames.length; i++) {
            String path = regionNames[i];
            runningFrames[i] = textureAtlas.findRegion(path);
        }
        // Each frame lasts 0.1 seconds; a missing name gives a null frame and does not throw.
        return new Animation(0.1f, runningFrames);
    }

    /**
     * Create a animation for regions with the same base name
     *
     * @param textureAtlas textureAtlas source of images
     * @param regionName   regionName for all images (atlas use indexes in file)
     * @param length       number of the images in a sequence
     * @return created animation
     */
    private static Animation createAnimation(TextureAtlas textureAtlas, String regionName, int length) {
        // Indexes run from 0 to length - 1, so the atlas must number its frames from 0.
        TextureRegion[] runningFrames = new TextureRegion[length];
        for (int i = 0; i < length; i++) {
            runningFrames[i] = textureAtlas.findRegion(regionName, i);
        }
        // Plays at 20 frames per second, twice as fast as the animation built from a list of
        // names.
        return new Animation(0.05f, runningFrames);
    }

    /**
     * get atlas of commons images
     * - animated monkey
     *
     * @return TextureAtlas with images
     */
    public TextureAtlas getTextureCommonsAtlas() {
        return assetManager.get(Constants.SPRITES_ATLAS_PATH, TextureAtlas.class);
    }

    /**
     * Animation used to render the on board friends sprite sheet
     */
    public Animation getPeopleAnimation() {
        return createAnimation(assetManager.get(Constants.SPRITES_ATLAS_PEOPLE_PATH, TextureAtlas.class),
                Constants.ONBOARD_PEOPLE_REGION_NAMES);
    }

    public Animation getMonkeyAnimation() {
        return createAnimation(getTextureCommonsAtlas(), Constants.BRAKING_FAILED_ASSETS_ID, 5);
    }

    public BitmapFont getSmallFont() {
        return assetManager.get("smallFont.ttf", BitmapFont.class);
    }
    public BitmapFont getLargestFont() {
        return assetManager.get("largestFont.ttf", BitmapFont.class);
    }
    public BitmapFont getSmallerFont() {
        return assetManager.get("smallerFont.ttf", BitmapFont.class);
    }
    public BitmapFont getLargeFont() {
        return assetManager.get("largeFont.ttf", BitmapFont.class);
    }
    public BitmapFont getSmallestFont() {
        return assetManager.get("smallestFont.ttf", BitmapFont.class);
    }

    public BitmapFont getSmallestDigitalFont() {
        return assetManager.get("smallestDigitalFont.ttf", BitmapFont.class);
    }
    public BitmapFont getSmallDigitalFont() {
        return assetManager.get("smallDigitalFont.ttf", BitmapFont.class);
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error(TAG, "Couldn't load asset '"
                + asset.fileName + "'", throwable);
    }

    @Override
    public void dispose() {
        // This frees every asset held by the manager, including ones loaded by other code through
        // getAssetManager.
        assetManager.dispose();
    }
}
