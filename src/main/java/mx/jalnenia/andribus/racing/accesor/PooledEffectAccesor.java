/*
 * Lets the tween engine move a pooled particle effect: the position is read from its first emitter
 * and written to the whole effect.
 */
package mx.jalnenia.andribus.racing.accesor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

/**
 * Moves a pooled particle effect (type 2, position x,y), read from its first emitter.
 */
public class PooledEffectAccesor implements TweenAccessor<ParticleEffectPool.PooledEffect> {

    public static final int POSITION_XY = 2;

    @Override
    public int getValues(ParticleEffectPool.PooledEffect target, int tweenType, float[] returnValues) {
        // Any tween type is treated as position; the effect needs at least one emitter, or first
        // fails.
        returnValues[0] = target.getEmitters().first().getX();
        returnValues[1] = target.getEmitters().first().getY();
        return 2;
    }

    @Override
    public void setValues(ParticleEffectPool.PooledEffect target, int tweenType, float[] newValues) {
        target.setPosition(newValues[0], newValues[1]);
    }
}
