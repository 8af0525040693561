/*
 * Derives the bus size and position in meters, and a resolution bucket, from the current screen
 * size. The single shared instance recomputes every value on each call, so results follow the live
 * screen size.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import mx.jalnenia.andribus.racing.enums.Resolution;

public class SizeUtils {

    private static SizeUtils ourInstance = new SizeUtils();

    private SizeUtils() {
    }

    /**
     * Obtain the singleton
     *
     * @return singleton instance
     */
    public static SizeUtils getInstance() {
        return ourInstance;
    }

    public int getAPP_WIDTH() {
        return Gdx.graphics.getWidth();
    }

    public int getAPP_HEIGHT() {
        return Gdx.graphics.getHeight();
    }

    public float getWIDTH_BUS() {
        // The bus spans 38% of the screen width, converted from pixels to meters; its height is a
        // fifth of that.
        return (0.38f * getAPP_WIDTH()) / Constants.PIXELS_TO_METERS;
    }

    public float getHEIGHT_BUS() {
        return getWIDTH_BUS() * 0.2f;
    }

    public Vector2 getBUS_POSITION() {
        return new Vector2((getAPP_WIDTH() / 2 / Constants.PIXELS_TO_METERS), ((getAPP_HEIGHT() / Constants.PIXELS_TO_METERS / 2.0f)));
    }

    // -------------------------------------------------------------------------------
    // RESOLUTION Management

    public Resolution getResolution() {
        // Buckets are tested from smallest up, so a width of exactly 800 gives HDPI and 1281 gives
        // XXHDPI; the bucket's path picks the atlas folder.
        return (getAPP_WIDTH() <= 480) ? Resolution.MDPI :
                (getAPP_WIDTH() <= 800) ? Resolution.HDPI :
                        (getAPP_WIDTH() <= 1280) ? Resolution.XHDPI :
                                Resolution.XXHDPI;
    }



}
