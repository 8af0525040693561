package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.graphics.Color;

/**
 * Colours from hex strings such as "CC0000" (RRGGBB) or "cc0000ff" (RRGGBBAA).
 */
public class ColorUtil
{
    public static Color valueOf(String hex)
    {
        // libGDX skips a leading '#', and six digits give alpha 1.
        return Color.valueOf(hex);
    }
}
