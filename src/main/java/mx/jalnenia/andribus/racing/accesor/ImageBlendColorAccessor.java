package mx.jalnenia.andribus.racing.accesor;

/**
 * Tweens the star shine of the level banner, with the types of ImageAccessor.
 */
public class ImageBlendColorAccessor extends ImageAccessor {
}
