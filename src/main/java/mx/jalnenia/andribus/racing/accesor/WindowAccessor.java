package mx.jalnenia.andribus.racing.accesor;

/**
 * Tweens the level window (position), with the types of ImageAccessor.
 */
public class WindowAccessor extends ImageAccessor {
}
