package mx.jalnenia.andribus.racing.accesor;

/**
 * Tweens the "go" sign, with the types of ImageAccessor.
 */
public class GoImageAccessor extends ImageAccessor {
}
