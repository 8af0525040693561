/*
 * Runs the contact listener in a real Box2D world built by WorldUtils: a station track plus two
 * wheels. The listener's traffic callbacks record the lights shown and count game overs. drive
 * teleports one wheel onto the road at a chosen x and steps the world so the listener sees the
 * contact. One test passes the right wheel over each light sensor in turn. The other puts the
 * wheels on a station one at a time and then drives the right wheel past its end.
 */
package mx.jalnenia.andribus.racing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mx.jalnenia.andribus.racing.GdxTest;
import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.enums.UserDataType;
import mx.jalnenia.andribus.racing.utils.WorldUtils;

public class MyContactListenerTest extends GdxTest {

    private World world;
    private Vector<Body> track;
    private Body leftWheel;
    private Body rightWheel;
    /**
     * Lights in the order the listener reports them; green, orange and red are expected as 1, 2
     * and 3.
     */
    private final List<Integer> lights = new ArrayList<Integer>();
    private int gameOvers;
    private MyContactListener listener;

    @Before
    public void setUpWorld() {
        world = WorldUtils.createWorld();
        listener = new MyContactListener(new MyContactListener.OnTrafficListener() {
            @Override
            public void onShowLight(int light) {
                lights.add(light);
            }

            @Override
            public void _onGameOver() {
                gameOvers++;
            }
        }, new TweenManager());
        world.setContactListener(listener);
        track = WorldUtils.makeEstation(world);
        // With radius 1, drive puts each wheel centre at y 2 + 1/2 = 2.5.
        leftWheel = WorldUtils.createWheel(world, UserDataType.CAR_LEFT_WHEEL, 1);
        rightWheel = WorldUtils.createWheel(world, UserDataType.CAR_RIGHT_WHEEL, 1);
    }

    @After
    public void disposeWorld() {
        world.dispose();
    }

    @Test
    public void lightSensorsLightTheSemaphoreAndAreFlaggedButTheRoadIsNot() {
        UserDataType[] types = {UserDataType.GROUND_GREEN, UserDataType.GROUND_ORANGE, UserDataType.GROUND_RED};
        for (UserDataType type : types) {
            Body sensor = body(type, true);
            // Half a unit past the sensor's position is inside the wheel's radius of 1, so the
            // wheel overlaps the sensor.
            drive(rightWheel, sensor.getPosition().x + 0.5f);
            assertTrue(type.name(), data(sensor).isFlagDestroy);
            // Only the width -1 sensor is flagged; the road body of the same type must stay in the
            // world.
            assertFalse(type.name(), data(body(type, false)).isFlagDestroy);
        }
        assertEquals(java.util.Arrays.asList(1, 2, 3), lights);
        // Passing lights alone does not count as a stop at a station.
        assertFalse(listener.playerIsStation());
    }

    @Test
    public void bothWheelsOnTheStationMakeAStopAndTheRightWheelLeavingItEndsTheGame() {
        Body station = body(UserDataType.GROUND_STATION, false);
        float width = data(station).getWidth();
        // A quarter of the way onto the station puts only the left wheel there, which is not yet a
        // stop.
        drive(leftWheel, station.getPosition().x + width / 4);
        assertFalse(listener.playerIsStation());
        // At three quarters the right wheel joins it, so both wheels are on the station and it
        // counts as a stop.
        drive(rightWheel, station.getPosition().x + width * 3 / 4);
        assertTrue(listener.playerIsStation());
        assertEquals(0, gameOvers);

        // Past the far end at x + width, more than the wheel radius of 1 away. Leaving after a
        // stop gives exactly one game over and clears the stop.
        drive(rightWheel, station.getPosition().x + width + 2);
        assertEquals(1, gameOvers);
        assertFalse(listener.playerIsStation());
    }

    /**
     * Puts the wheel on the road at x (it sinks a little into it) and steps the world twice: the
     * first step finds the new pairs, the second begins their contacts.
     */
    private void drive(Body wheel, float x) {
        wheel.setTransform(x, 2 + data(wheel).getRadius() / 2, 0);
        // Steps of 1/300 s barely move the wheel between the two steps. The 6 and 2 are the
        // velocity and position iterations.
        world.step(1 / 300f, 6, 2);
        world.step(1 / 300f, 6, 2);
    }

    /**
     * The first body of that type: its thin sensor (width -1) or its road.
     */
    private Body body(UserDataType type, boolean sensor) {
        for (Body body : track) {
            // Comparing (width == -1) with sensor picks the thin sensor when sensor is true and
            // the road otherwise.
            if (data(body).getUserDataType() == type && (data(body).getWidth() == -1) == sensor) {
                return body;
            }
        }
        // Fails the test with the type that has no matching body.
        throw new AssertionError(type);
    }

    private static UserData data(Body body) {
        return (UserData) body.getUserData();
    }
}
