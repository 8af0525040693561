/*
 * Box2D contact callback that turns wheel, sensor and ground collisions into stop and
 * traffic-light events. beginContact records in one BlockContact when the left and right wheels
 * reach their sensors. It also marks the touched sensor or light body for destruction through its
 * UserData flag, and reports lights or game over through OnTrafficListener. timeStation adds the
 * frame delta to a stop timer while the game is RUNNING. Past 6 seconds it either reports level
 * completion or advances the station and plays the GO animation on the shared TweenManager.
 */
package mx.jalnenia.andribus.racing.listener;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import mx.jalnenia.andribus.racing.accesor.ImageAccessor;
import mx.jalnenia.andribus.racing.actors.Score;
import mx.jalnenia.andribus.racing.actors.Speedometer;
import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.BodyUtils;
import mx.jalnenia.andribus.racing.utils.GameManager;

public class MyContactListener implements ContactListener {

  public String TAG = MyContactListener.class.getSimpleName();
  /**
   * Static so the static buildCallback's anonymous callback can reach it; each constructor call
   * replaces it for every instance.
   */
  private static TweenManager tweenManager;
  private OnTrafficListener onTrafficListener;
  private Actor people;
  private Actor go;
  /**
   * Stop state read and written by beginContact, timeStation and the query methods; reset clears
   * it after game over, completion or the end of a stop.
   */
  private BlockContact blockContact;

  public MyContactListener(OnTrafficListener onTrafficListener,
      TweenManager tweenManager) {
    super();
    this.onTrafficListener = onTrafficListener;
    MyContactListener.tweenManager = tweenManager;
    this.blockContact = new BlockContact();
  }

  @Override
  public void beginContact(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();

    // Contacts without both fixtures are ignored, so every branch below can call getBody on both.
    if (a == null || b == null) {
      return;
    }
    // Verifica si el player ha llegado a una nueva estacion
    if (BodyUtils.bodyIsSensorLeft(a.getBody())
        || BodyUtils.bodyIsSensorLeft(b.getBody())) {
      // Only a left-wheel contact counts; the ternary picks whichever body is the sensor, since
      // Box2D gives the two fixtures in no fixed order, and flags that sensor for destruction.
      if (BodyUtils.bodyIsLeftWheel(a.getBody())
          || BodyUtils.bodyIsLeftWheel(b.getBody())) {
        blockContact.leftWheel = true;

        ((UserData) (BodyUtils.bodyIsSensorLeft(a.getBody()) ? a.getBody()
            : b.getBody()).getUserData()).isFlagDestroy = true;
      }
    } else if (BodyUtils.bodyIsSensorRigth(a.getBody())
        || BodyUtils.bodyIsSensorRigth(b.getBody())) {
      if (BodyUtils.bodyIsRightWheel(a.getBody())
          || BodyUtils.bodyIsRightWheel(b.getBody())) {
        // Same as the left side: the right wheel arms its half of the stop and the right sensor is
        // flagged for destruction.
        blockContact.rigthWheel = true;
        // setear destroy como true
        ((UserData) (BodyUtils.bodyIsSensorRigth(a.getBody()) ? a.getBody()
            : b.getBody()).getUserData()).isFlagDestroy = true;
      }
    } else if (BodyUtils.bodyIsGroundEndStation(a.getBody())
        || BodyUtils.bodyIsGroundEndStation(b.getBody())) {
      // Completion is armed only if both wheels reached their sensors earlier; timeStation reports
      // it once the stop time passes.
      if (blockContact.leftWheel && blockContact.rigthWheel) {
        blockContact.completeLevel = true;
      }
    } else if (blockContact.isStation()) {
      if (BodyUtils.bodyIsRightWheel(a.getBody())
          || BodyUtils.bodyIsRightWheel(b.getBody())) {
        if (!BodyUtils.bodyIsGroundStation(a.getBody())
            && !BodyUtils.bodyIsGroundStation(b.getBody())) {
          if (onTrafficListener != null) {
            onTrafficListener._onGameOver();
            // Resetting here means the next contact no longer sees a stop.
            blockContact.reset();
          }
        }
      }
      // Semaforos
    } else if (BodyUtils.bodyIsRightWheel(a.getBody())
        || BodyUtils.bodyIsRightWheel(b.getBody())) {
      if (BodyUtils.bodyIsGroundRed(a.getBody())
          || BodyUtils.bodyIsGroundRed(b.getBody())) {
        onTrafficListener.onShowLight(3);
        Body body = BodyUtils.bodyIsGroundRed(a.getBody()) ? a.getBody() : b
            .getBody();
        ((UserData) body.getUserData()).isFlagDestroy = true;
      } else if (BodyUtils.bodyIsGroundOrange(a.getBody())
          || BodyUtils.bodyIsGroundOrange(b.getBody())) {
        onTrafficListener.onShowLight(2);
        Body body = BodyUtils.bodyIsGroundOrange(a.getBody()) ? a.getBody()
            : b.getBody();
        ((UserData) body.getUserData()).isFlagDestroy = true;
      } else if (BodyUtils.bodyIsGroundGreen(a.getBody())
          || BodyUtils.bodyIsGroundGreen(b.getBody())) {
        onTrafficListener.onShowLight(1);
        Body body = BodyUtils.bodyIsGroundGreen(a.getBody()) ? a.getBody()
            : b.getBody();
        ((UserData) body.getUserData()).isFlagDestroy = true;
      }
    }
  }

  @Override
  public void endContact(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();

    if (a == null || b == null) {
      return;
    }
    if (!BodyUtils.bodyIsGroundStation(a.getBody())
        && BodyUtils.bodyIsGroundStation(b.getBody())) {

    }
  }

  @Override
  public void preSolve(Contact contact, Manifold oldManifold) {

  }

  @Override
  public void postSolve(Contact contact, ContactImpulse impulse) {

  }

  /**
   * people supplies the stage used to find the timer and speedometer and is removed when a stop
   * ends; go is the image the GO timeline animates.
   */
  public void setOnBoard(Actor people, Actor go) {
    this.people = people;
    this.go = go;
  }

  public boolean isAdd() {
    return blockContact.addAnimation;
  }

  /**
   * Pausing also freezes the stop timer, since timeStation only counts while RUNNING; the flag is
   * cleared again by reset.
   */
  public void setAdd() {
    GameManager.getInstance().setGameStation(GameState.PAUSED);
    blockContact.addAnimation = true;
  }

  /**
   * True while both wheels have touched their sensors since the last reset.
   */
  public boolean playerIsStation() {
    return blockContact.isStation();

  }

  /**
   * On BEGIN the callback plays the go sound; on COMPLETE it sets the game back to RUNNING, then
   * kills remaining tweens on each target before removing it from its stage.
   */
  private static TweenCallback buildCallback(final Array<Actor> targets) {
    return new TweenCallback() {
      @Override
      public void onEvent(int type, BaseTween<?> source) {
        switch (type) {
        case TweenCallback.BEGIN:
          AudioUtils.getInstance()
              .playSound(AudioUtils.getInstance().getGoSound());
          break;
        case TweenCallback.COMPLETE:
          GameManager.getInstance().setGameStation(GameState.RUNNING);
          for (int i = 0; i < targets.size; i++) {
            tweenManager.killTarget(targets.get(i));
            targets.get(i).remove();
          }
          break;
        }
      }
    };
  }

  /**
   * Adds delta to the stop timer while RUNNING and returns true only on the frame a completed
   * level's stop ends. Uses the people actor's stage, so setOnBoard must be called first.
   */
  public boolean timeStation(float delta) {
    boolean end = false;
    if (GameManager.getInstance().getGameState() == GameState.RUNNING) {
      blockContact.time += delta;

      Score s = null;
      // The timer label is looked up by name on every call; without a stage or that actor, s stays
      // null.
      if (people != null && people.getStage()!=null && people.getStage().getRoot().findActor("timer_count") != null) {
        s = people.getStage().getRoot().findActor("timer_count");
        s.setCurrentStation();
      }

      // The stop lasts while the total is 6 or less: with deltas of 0.5 the twelfth call gives 6.0
      // and stays, the thirteenth gives 6.5 and ends it.
      if (blockContact.time <= 6) {
      } else {

        // Light code 0 marks the end of a stop, and the speedometer is told to update its
        // distance.
        onTrafficListener.onShowLight(0);
        Speedometer speed = people.getStage().getRoot().findActor("speedometer");
        speed.setDistance();

        // A completed level returns true after a reset, with no station advance and no animation.
        if (blockContact.completeLevel) {
          end = true;
          blockContact.reset();
        } else {
          GameManager.getInstance().setCurrentStation(GameManager.getInstance().getCurrentStation() + 1);
          s.setTime();

          // The people actor is removed and the state reset before the animation, so the next
          // frame no longer sees a stop.
          people.remove();
          blockContact.reset();

          // GO
          tweenManager.killAll();

          // First step fades go in over 0.8 s while moving it right by half its width plus 400 in
          // 0.4 s; the second spins it to -360, adds 1.2 to its scale and fades it out over 0.8 s,
          // so the whole sequence takes 1.6 s.
          Timeline tl = Timeline
                  .createSequence()
                  .beginParallel()
                  .push(
                          Tween.to(go, ImageAccessor.ALPHA, .8f).target(1)
                                  .ease(Cubic.INOUT))
                  .push(
                          Tween.to(go, ImageAccessor.POSITION_XY, .4f)
                                  .targetRelative(go.getWidth() / 2 + 400, 0)
                                  .ease(Cubic.INOUT)).end().beginParallel()
                  .push(
                          Tween.to(go, ImageAccessor.ROTATION, .4f)
                                  .target(-360).ease(Cubic.INOUT))

                  .push(
                          Tween.to(go, ImageAccessor.SCALE, .4f)
                                  .targetRelative(1.2f, 1.2f).ease(Cubic.INOUT))

                  .push(
                          Tween.to(go, ImageAccessor.ALPHA, .8f).target(0)
                                  .ease(Cubic.INOUT)).end();

          Array<Actor> targets = new Array<Actor>();
          targets.add(go);
          tl.setCallback(buildCallback(targets));
          // Both triggers are needed: BEGIN plays the sound and COMPLETE restores RUNNING, which
          // timeStation needs to count again.
          tl.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);
          tl.start(tweenManager);
        }
      }
    }
    return end;
  }

  /**
   * Light codes sent are 0 to 3 as used above.
   */
  public interface OnTrafficListener {
    void onShowLight(int light);

    void _onGameOver();
  }

  /**
   * Inner class, so isStation reads the outer blockContact field; stationGood only caches the last
   * isStation result.
   */
  public class BlockContact {
    boolean leftWheel; // Existencia de parte izquierda del personaje
    boolean rigthWheel; // Existencia de parte derecha del personaje
    private boolean stationGood;
    private boolean completeLevel;
    public boolean addAnimation;
    float time = 0;

    /**
     * stationGood is left alone because isStation recomputes it on every call.
     */
    void reset() {

      leftWheel = false;
      rigthWheel = false;

      addAnimation = false;

      time = 0;
      completeLevel = false;
    }

    boolean isStation() {
      this.stationGood = (blockContact.leftWheel && blockContact.rigthWheel);
      return stationGood;
    }
  }
}
