package mx.jalnenia.andribus.racing.accesor;

/**
 * Tweens the game labels, whose position lives in their shared bounds, with the types of ImageAccessor.
 */
public class GameLabelAccessor extends ImageAccessor {
}
