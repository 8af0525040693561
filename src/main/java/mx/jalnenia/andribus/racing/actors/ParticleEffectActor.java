package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Draws the pooled effects that callers obtain, place, start and add to pooledEffects; finished
 * ones go back to the pool. Effects are placed in stage units.
 */
public class ParticleEffectActor extends Actor {

    /**
     * Callers obtain effects from this pool and add them to pooledEffects. This actor frees them
     * when they complete.
     */
    public ParticleEffectPool particleEffectPool;
    public Array<ParticleEffectPool.PooledEffect> pooledEffects = new Array<ParticleEffectPool.PooledEffect>();

    public ParticleEffectActor(String effectFile, int initialCapacity, int max) {
        ParticleEffect effect = new ParticleEffect();
        // The particle images sit beside the effect file.
        effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(effectFile).parent());
        // The pool keeps at most max freed effects and starts with room for initialCapacity.
        particleEffectPool = new ParticleEffectPool(effect, initialCapacity, max);
    }

    public ParticleEffectActor(String name, String effectFile, int initialCapacity, int max) {
        this(effectFile, initialCapacity, max);
        setName(name);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The loop walks backwards so that removing index i does not skip the effect after it.
        for (int i = pooledEffects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = pooledEffects.get(i);
            effect.update(delta);
            if (effect.isComplete()) {
                // The freed effect goes back to the pool for reuse, so it must also leave the
                // list, or it would still be updated and drawn here.
                effect.free();
                pooledEffects.removeIndex(i);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (ParticleEffectPool.PooledEffect effect : pooledEffects) {
            effect.draw(batch);
        }
    }
}
