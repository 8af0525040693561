package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.physics.box2d.Body;

import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.enums.UserDataType;

/**
 * Tells the bodies of the track and the car apart by their user data.
 */
public class BodyUtils
{
    public static boolean bodyIsLeftWheel(Body body)
    {
        return isType(body, UserDataType.CAR_LEFT_WHEEL);
    }

    public static boolean bodyIsRightWheel(Body body)
    {
        return isType(body, UserDataType.CAR_RIGHT_WHEEL);
    }

    public static boolean bodyIsSensorLeft(Body body)
    {
        return isType(body, UserDataType.GROUND_STATION_WHEEL_LEFT);
    }

    public static boolean bodyIsSensorRigth(Body body)
    {
        return isType(body, UserDataType.GROUND_STATION_WHEEL_RIGTH);
    }

    public static boolean bodyIsGroundStation(Body body)
    {
        // An end station also counts as a station, so callers don't need a separate check for the
        // last stop.
        return isType(body, UserDataType.GROUND_STATION) || bodyIsGroundEndStation(body);
    }

    public static boolean bodyIsGroundEndStation(Body body)
    {
        return isType(body, UserDataType.GROUND_STATION_COMPLETE);
    }

    /**
     * The lights are the thin sensors at the start of their segments (width -1); the road below
     * them has the same type and must never be flagged for destruction.
     */
    public static boolean bodyIsGroundGreen(Body body)
    {
        return isSensor(body, UserDataType.GROUND_GREEN);
    }

    public static boolean bodyIsGroundOrange(Body body)
    {
        return isSensor(body, UserDataType.GROUND_ORANGE);
    }

    public static boolean bodyIsGroundRed(Body body)
    {
        return isSensor(body, UserDataType.GROUND_RED);
    }

    /**
     * A light sensor is a body of the given type whose width is -1. The && is evaluated left
     * first, so the cast below only runs after isType has ruled out null user data.
     */
    private static boolean isSensor(Body body, UserDataType userDataType)
    {
        return isType(body, userDataType) && ((UserData) body.getUserData()).getWidth() == -1;
    }

    private static boolean isType(Body body, UserDataType userDataType)
    {
        // User data must be a UserData or null. Any other kind throws ClassCastException here.
        // Null user data matches no type.
        UserData userData = (UserData) body.getUserData();
        return userData != null && userData.getUserDataType() == userDataType;
    }
}
