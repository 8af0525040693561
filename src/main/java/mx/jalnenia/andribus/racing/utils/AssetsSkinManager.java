/*
 * Queues a Skin load on one static AssetManager, picking a switch branch from the resolution that
 * SizeUtils reports. AssetManager.load only queues the asset, so it cannot be used until the
 * manager has been updated elsewhere.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetsSkinManager
{
    private static AssetManager commons = new AssetManager();

    private AssetsSkinManager()
    {
    }

    public static void loadSkins()
    {
        switch (SizeUtils.getInstance().getResolution())
        {
            case MDPI:
                commons.load("", Skin.class);

                break;

            case HDPI:
                commons.load("", Skin.class);

                break;

            case XHDPI:
                commons.load("", Skin.class);

                break;

            default:
                commons.load("", Skin.class);
        }
    }
}
