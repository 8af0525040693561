/*
 * Reads and writes an actor's position, scale, rotation or alpha when the tween engine asks,
 * picking the property by tween type. getValues fills the array and returns how many values it
 * wrote, and setValues applies the same number of values back. Both throw on any other type.
 */
package mx.jalnenia.andribus.racing.accesor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tweens an actor. Types: 1 and 2 position x,y; 3 scale x,y; 4 rotation; 5 alpha. The other
 * actor accessors reuse this one.
 */
public class ImageAccessor implements TweenAccessor<Actor> {

    public static final int POSITION = 1;
    public static final int POSITION_XY = 2;
    public static final int SCALE = 3;
    public static final int ROTATION = 4;
    public static final int ALPHA = 5;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION:
            // POSITION and POSITION_XY are handled alike: both tween x and y.
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // The returned count tells the engine how many slots to interpolate, so it must
                // match what setValues reads for the same type.
                return 2;
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                // A type outside 1 to 5 fails at once rather than leaving the array unfilled.
                throw new IllegalArgumentException("Unknown tween type " + tweenType);
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION:
            case POSITION_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE:
                target.setScale(newValues[0], newValues[1]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case ALPHA:
                // Only the alpha changes; the colour's red, green and blue are kept.
                Color c = target.getColor();
                target.setColor(c.r, c.g, c.b, newValues[0]);
                break;
            default:
                throw new IllegalArgumentException("Unknown tween type " + tweenType);
        }
    }
}
