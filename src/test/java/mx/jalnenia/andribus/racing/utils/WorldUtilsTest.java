/*
 * Builds a Box2D world for DIFFICULTY_12 and checks the body list that WorldUtils.makeEstation
 * returns. The list starts with a base road and its sensor. Each station adds four coloured road
 * segments with their sensors, then a station road and two wheel sensors. A closing segment ends
 * the list. The test also checks each body's x position, and that getDistance and getTime for each
 * station match the widths it summed.
 */
package mx.jalnenia.andribus.racing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

import java.util.Vector;

import mx.jalnenia.andribus.racing.GdxTest;
import mx.jalnenia.andribus.racing.box2d.GroundUserData;
import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.enums.UserDataType;

public class WorldUtilsTest extends GdxTest {

    /**
     * This is the order in which each station's four road segments must appear.
     */
    private static final UserDataType[] SEGMENTS = {UserDataType.GROUND_STREET,
            UserDataType.GROUND_GREEN, UserDataType.GROUND_ORANGE, UserDataType.GROUND_RED};

    @Test
    public void eachStationHasFiveSegmentsInOrderAndItsTimeAndDistance() {
        // The difficulty is set first so the layout matches the station count of DIFFICULTY_12
        // used below.
        GameManager.getInstance().setDifficulty(Difficulty.DIFFICULTY_12);
        World world = WorldUtils.createWorld();
        Vector<Body> bodies = WorldUtils.makeEstation(world);
        int stations = Difficulty.DIFFICULTY_12.getNumStation();

        // base (road + sensor), per station 4 x (road + light sensor) + station road + 2 sensors,
        // and the closing segment (road + sensor)
        assertEquals(2 + stations * 11 + 2, bodies.size());
        assertEquals(UserDataType.GROUND_BASE, data(bodies, 0).getUserDataType());
        // The first segment sits at x = 40, and each later body sits where the widths before it
        // end. For widths 10 and 20, the next two would be at 50 and 70.
        float end = 40;
        // Index 2 skips the base road and its sensor. Each segment then takes two bodies, and each
        // station road takes three.
        int b = 2;
        for (int station = 0; station < stations; station++) {
            float length = 0;
            for (UserDataType type : SEGMENTS) {
                assertEquals(type, data(bodies, b).getUserDataType());
                assertEquals(end, bodies.get(b).getPosition().x, 0.01f);
                assertEquals(type, data(bodies, b + 1).getUserDataType());
                // Each segment's sensor shares its road's type and has width -1.
                assertEquals(-1, data(bodies, b + 1).getWidth(), 0);
                end += data(bodies, b).getWidth();
                length += data(bodies, b).getWidth();
                b += 2;
            }
            UserDataType stationType = station == stations - 1
                    ? UserDataType.GROUND_STATION_COMPLETE : UserDataType.GROUND_STATION;
            assertEquals(stationType, data(bodies, b).getUserDataType());
            assertEquals("city", data(bodies, b).getTexture());
            assertEquals(station, data(bodies, b).getIndex());
            assertEquals(UserDataType.GROUND_STATION_WHEEL_LEFT, data(bodies, b + 1).getUserDataType());
            assertEquals(UserDataType.GROUND_STATION_WHEEL_RIGTH, data(bodies, b + 2).getUserDataType());
            end += data(bodies, b).getWidth();
            length += data(bodies, b).getWidth();
            b += 3;

            // A station's distance is its four segments plus the station road. Its time is 1.8 ×
            // that length × TIME_FOR_METERS.
            assertEquals(length, WorldUtils.getDistance(station), 0.01f);
            assertEquals(1.8f * length * Constants.TIME_FOR_METERS, WorldUtils.getTime(station), 0.01f);
        }
        // The closing segment has no type and starts at the final running end.
        assertNull(data(bodies, b).getUserDataType());
        assertEquals(end, bodies.get(b).getPosition().x, 0.01f);
        // Disposing frees the world's native Box2D memory.
        world.dispose();
    }

    /**
     * The cast fails with ClassCastException if a body's user data is not GroundUserData.
     */
    private static GroundUserData data(Vector<Body> bodies, int i) {
        return (GroundUserData) bodies.get(i).getUserData();
    }
}
