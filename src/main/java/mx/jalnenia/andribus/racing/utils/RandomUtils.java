package mx.jalnenia.andribus.racing.utils;

import java.util.Date;
import java.util.Random;

/**
 * Static methods to get a random values
 */
public class RandomUtils {

    /**
     * Shared by all static methods; the seed set in the constructor only changes it if something
     * creates an instance.
     */
    private static final Random RND = new Random();

    /**
     * Constructor, prepares the shared generator with a new seed
     */
    public RandomUtils() {
        RND.setSeed(new Date().getTime());
    }

    /**
     * get a Random distance to station
     *
     * @return distance
     */
    public static int getDistanceEstation() {

        // Gives a multiple of 100 from 5000 to 9900.
        return (RND.nextInt(50) + 50) * 100;
    }

    /**
     * get a random warning distance to an obstacle
     */
    public static int getDistanceWarn() {
        // Gives a multiple of 100 from 1000 to 2900.
        return (RND.nextInt(20) + 10) * 100;
    }

    /**
     * get a random distance to an obstacle
     */
    public static int getDistanceFatal() {
        // Gives a multiple of 100 from 1000 to 1900.
        return (RND.nextInt(10) + 10) * 100;
    }

    public static int getRandomEffectH() {
        int MAX = 720;
        int MIN = 80;
        // The result is in [MIN, MAX), here 80 to 719; the left and right versions split this
        // range at 400.
        return RND.nextInt(MAX - MIN) + MIN;
    }

    public static int getRandomLeftEffectH() {
        int MAX = 400;
        int MIN = 80;
        return RND.nextInt(MAX - MIN) + MIN;
    }

    public static int getRandomRightEffectH() {
        int MAX = 720;
        int MIN = 400;
        return RND.nextInt(MAX - MIN) + MIN;
    }

    public static int getRandomEffectV() {
        int MAX = 480;
        int MIN = 288;
        // The result is in [288, 480).
        return RND.nextInt(MAX - MIN) + MIN;
    }


}
