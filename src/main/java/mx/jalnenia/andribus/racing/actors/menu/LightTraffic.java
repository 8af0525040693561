/*
 * Traffic-light overlay drawn at the top centre: first the housing, then one lamp image chosen by
 * the value set through setLigth. Every image uses the housing's position and size, so each lamp
 * region stacks exactly over it. The actor removes itself once the game is over or complete.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class LightTraffic extends Actor {


    /**
     * 1 is green, 2 orange and 3 red. 0, the initial value, and any other value show the unlit
     * lamp.
     */
    private int light;

    private TextureRegion semaforo = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("semaforo");
    private TextureRegion semaforoOff = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("semaforo_off");

    private TextureRegion semaforoGreen = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("semaforo_green");

    private TextureRegion semaforoOrange = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("semaforo_orange");

    private TextureRegion semaforoRed = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("semaforo_red");

    @Override
    public void act(float delta) {
        super.act(delta);
        if (GameManager.getInstance().getGameState() == GameState.OVER
                || GameManager.getInstance().getGameState() == GameState.COMPLETE) {
            remove();
        }
    }

    public void setLigth(int light) {
        this.light = light;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The housing is centred on x 400 with its top at y 480. The half-width uses integer
        // division, so an odd width of 101 gives a left edge of 350.
        batch.draw(this.semaforo, 400 - semaforo.getRegionWidth() / 2, 480 - semaforo.getRegionHeight(),
                semaforo.getRegionWidth(), semaforo.getRegionHeight());
        // Exactly one lamp image is drawn each frame, and it stays the same until setLigth is
        // called again.
        switch (light) {
            case 1:
                batch.draw(this.semaforoGreen, 400 - semaforo.getRegionWidth() / 2, 480 - semaforo.getRegionHeight(),
                        semaforo.getRegionWidth(), semaforo.getRegionHeight());
                break;
            case 2:
                batch.draw(this.semaforoOrange, 400 - semaforo.getRegionWidth() / 2, 480 - semaforo.getRegionHeight(),
                        semaforo.getRegionWidth(), semaforo.getRegionHeight());
                break;
            case 3:
                batch.draw(this.semaforoRed, 400 - semaforo.getRegionWidth() / 2, 480 - semaforo.getRegionHeight(),
                        semaforo.getRegionWidth(), semaforo.getRegionHeight());
                break;
            default:
                batch.draw(this.semaforoOff, 400 - semaforo.getRegionWidth() / 2, 480 - semaforo.getRegionHeight(),
                        semaforo.getRegionWidth(), semaforo.getRegionHeight());
                break;
        }
    }

}
