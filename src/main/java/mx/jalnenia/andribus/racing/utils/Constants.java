/*
 * Holds the game's shared static values: virtual screen size, asset paths, physics tuning, atlas
 * region names and UI text. All of them are set when the class loads. SPRITES_ATLAS_PATH calls
 * SizeUtils at that moment, so SizeUtils must already work when Constants is first touched.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.math.Vector2;

public class Constants
{
    /**
     * Together with APP_HEIGHT this gives an 800 by 480 virtual screen, a 5:3 ratio.
     */
    public static final int APP_WIDTH = 800;

    public static final int APP_HEIGHT = 480;

    public static final boolean DEV_MODE = true;

    public static final String GAME_NAME = "Racing Bus!";

    public static final String GAME_MUSIC = "sound/menu.ogg";

    public static final String BUTTON_COMMON_SOUND = "sound/common.wav";

    public static final String BUTTON_LEVEL_SOUND = "sound/level.wav";

    public static final String BUTTON_FAIL_SOUND = "sound/button_fail.wav";

    public static final String BUS_BRAKING_SOUND = "sound/braking.wav";

    public static final String RUNNING_SOUND = "sound/runner_2.wav";

    public static final String LEVEL_UP_SOUND = "sound/level_up.wav";

    public static final String LEVEL_FAIL_SOUND = "sound/level_fail.wav";

    public static final String CONGRATULATIONS_SOUND = "sound/congratulations.wav";

    public static final String GO_SOUND = "sound/go.wav";

    public static final String HURRY_UP_SOUND = "sound/hurry_up.wav";

    public static final String FIREWORKS_SOUND = "sound/fireworks.wav";

    /**
     * Points down the y axis. The Vector2 is one shared mutable object, so changing its x or y
     * changes it for every reader.
     */
    public static final Vector2 WORLD_GRAVITY = new Vector2(0.0f, -9.81f);

    /**
     * Pixels are divided by this to get world units: the 800-pixel width becomes 800 / 20 = 40,
     * the same as GROUND_WIDTH.
     */
    public static final float PIXELS_TO_METERS = 20.0f;

    public static final float HEIGHT_BUS = 4.4f;

    public static final float WIDTH_BUS = 12.0f;

    public static final Vector2 BUS_POSITION = new Vector2(20.0f, 12.0f);

    public static final float GROUND_HEIGHT = 2.0f;

    public static final float GROUND_WIDTH = 40.0f;

    public static final String GROUND_IMAGE_PATH = "ground.png";

    public static final String STATION_IMAGE_PATH = "station.png";

    public static final float PROPORTION = 9.0f;

    public static final String SKIN_PATH = "skin/";

    public static final String MULTI_BACKGROUND_ASSETS_SKY = "sky";

    public static final String MULTI_BACKGROUND_ASSETS_CLOUDS = "clouds";

    public static final String MULTI_BACKGROUND_ASSETS_MOUNTAINS = "mountains";

    public static final String FONT_NUMBERS = "0123456789";

    public static final String ONBOARD_PEOPLE_ASSETS_ID = "onboard_people";

    public static final String BUS_ASSETS_ID = "bus";

    public static final String STATION_ASSETS_ID = "station";

    public static final String BRAKING_FAILED_ASSETS_ID = "changuito";

    public static final String WHEEL_ASSETS_ID = "wheel";

    /**
     * Seven entries ordered from six passengers down to zero, so index 0 is "people_six" and index
     * 6 is "people_zero".
     */
    public static final String[] ONBOARD_PEOPLE_REGION_NAMES = new String[]{"people_six", "people_five", "people_four", "people_three", "people_two", "people_one", "people_zero"};

    /**
     * Resolves to "skin/", then the current resolution's folder, then "/commons.atlas". It is
     * fixed once at class loading and does not follow later resolution changes.
     */
    public static final String SPRITES_ATLAS_PATH = SKIN_PATH + SizeUtils.getInstance().getResolution().getPath() + "/commons.atlas";

    public static final String SPRITES_ATLAS_PEOPLE_PATH = "people_waiting.atlas";

    public static final String PREFIX_PATH = "";

    public static final String PLAY_REGION_NAME = "play";

    public static final String BIG_PLAY_REGION_NAME = "play_big";

    public static final String PAUSE_REGION_NAME = "pause";

    public static final String SHARE_REGION_NAME = "share";

    public static final String LEADERBOARD_REGION_NAME = "play_games";

    public static final String ACHIEVEMENTS_REGION_NAME = "medals";

    public static final String TUTORIAL_LEFT_REGION_NAME = "tutorial_left";

    public static final String TUTORIAL_RIGHT_REGION_NAME = "tutorial_right";

    public static final String TUTORIAL_CENTER_REGION_NAME = "tutorial_center";

    public static final String FONT_NAME = "roboto_bold.ttf";

    public static final String FONT_DIGITAL_NAME = "digib.ttf";

    public static final String GAME_OVER_LABEL = "Game Over";

    public static final String LEVEL_COMPLETE_LABEL = "Level Complete";

    public static final String GAME_COMPLETE_LABEL = "Congratulations!!";

    public static final String PAUSED_LABEL = "Paused";

    public static final String SHARE_TITLE = "Share!";

    /**
     * After concatenation this reads "Check out Racing Bus! %s"; the %s is a placeholder to be
     * filled by a format call.
     */
    public static final String SHARE_MESSAGE_PREFIX = "Check out " + GAME_NAME + " %s";

    /**
     * Each tutorial text starts with a line break, so it appears one line below any text shown
     * before it.
     */
    public static final String TUTORIAL_LEFT_TEXT = "\nPress left to brake";

    public static final String TUTORIAL_RIGHT_TEXT = "\nPress right to accelerate";

    public static final String TUTORIAL_CENTER_TEXT = "\nBrakes to stop at the station";

    public static final float ASPECT_RATIO_SPEEDOMETER = 2.5f;

    public static final float TIME_FOR_METERS = 0.026427325f;

    /**
     * These four names are what AudioUtils returns for the toggle icons, chosen by the stored
     * preference.
     */
    public static final String SOUND_ON_REGION_NAME = "sound_on";

    public static final String SOUND_OFF_REGION_NAME = "sound_off";

    public static final String MUSIC_ON_REGION_NAME = "music_on";

    public static final String MUSIC_OFF_REGION_NAME = "music_off";

    public static final float CHASSIS_DENSITY = 5.0f;

    public static final float MAX_TORQUE = 650.0f;
}
