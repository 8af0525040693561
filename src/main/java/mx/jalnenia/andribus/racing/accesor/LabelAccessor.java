package mx.jalnenia.andribus.racing.accesor;

/**
 * Tweens the loading label (alpha), with the types of ImageAccessor.
 */
public class LabelAccessor extends ImageAccessor {
}
