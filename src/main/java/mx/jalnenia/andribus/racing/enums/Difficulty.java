/*
 * Defines each level: a name, a level number, a time value, a station count, a scene name, a
 * looping music track and the car driven. Level numbers run from 9 to 26. All music is loaded in
 * the enum constructor, so the first use of Difficulty loads every track through Gdx.audio, and
 * libGDX audio must already be initialized by then.
 */
package mx.jalnenia.andribus.racing.enums;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public enum Difficulty {
  /**
   * The first string is what getName returns, and it can differ from the scene; for example,
   * "fruta" levels use the "jungle" scene.
   */
  DIFFICULTY_9("halloween", 9, 2.2f, 9, "halloween", "halloween_midnight.ogg", Car.PUMPKIN),
  DIFFICULTY_10("fruta", 10, 2.1f, 15, "jungle", "fun_time.ogg", Car.BANANA),
  DIFFICULTY_11("animal", 11, 1.9f, 24, "forest", "funny_farm.ogg", Car.BANANA),
  DIFFICULTY_12("city", 12, 1.8f, 18, "city", "bounce.ogg", Car.BANANA),
  DIFFICULTY_13("candy", 13, 1.7f, 22, "candy", "brand_new_days.ogg", Car.BANANA),
  DIFFICULTY_14("fruta", 14, 2.0f, 15, "jungle", "funny_farm.ogg", Car.DOG),
  DIFFICULTY_15("animal", 15, 1.85f, 24, "forest", "circus_is_coming.ogg", Car.DOG),
  DIFFICULTY_16("city", 16, 1.75f, 18, "city", "casual_games_music.ogg", Car.DOG),
  DIFFICULTY_17("candy", 17, 1.69f, 22, "candy", "cheerful.ogg", Car.DOG),
  DIFFICULTY_18("fruta", 18, 1.95f, 15, "jungle", "waterfall_splashes.ogg", Car.BUS),
  DIFFICULTY_19("animal", 19, 1.9f, 24, "forest", "ping_pong.ogg", Car.BUS),
  DIFFICULTY_20("city", 20, 1.8f, 18, "city", "electric_touch.ogg", Car.BUS),
  DIFFICULTY_21("candy", 21, 1.68f, 22, "candy", "brand_new_days.ogg", Car.BUS),
  DIFFICULTY_22("fruta", 22, 1.9f, 15, "jungle", "diesel_smoke.ogg", Car.CANDY),
  DIFFICULTY_23("animal", 23, 1.85f, 24, "forest", "platformer_game.ogg", Car.CANDY),
  DIFFICULTY_24("city", 24, 1.75f, 18, "city", "high_noon.ogg", Car.CANDY),
  DIFFICULTY_25("candy", 25, 1.65f, 22, "candy", "cheerful.ogg", Car.CANDY),
  DIFFICULTY_26("candy", 26, 1, 1, "candy", "cheerful.ogg", Car.CANDY);

  private String name;
  private int level;
  private float time;
  private int numStation;
  private String scene;
  private Car car;
  /**
   * Each constant owns its own Music, so constants that name the same file, such as DIFFICULTY_13
   * and DIFFICULTY_21, still hold separate instances.
   */
  private Music music;

  Difficulty(String name, int level, float time, int numStation, String scene, String musicName, Car car) {
    this.name = name;
    this.level = level;
    this.time = time;
    this.numStation = numStation;
    this.scene = scene;
    this.car = car;

    // A missing file throws here, inside enum initialization, which leaves the whole Difficulty
    // class unusable.
    this.music = Gdx.audio.newMusic(Gdx.files.internal("sound/" + musicName));
    // Looping makes the track repeat until it is stopped.
    this.music.setLooping(true);
  }

  public String getScene() {
    return scene;
  }

  public String getName() {
    return name;
  }

  public int getLevel() {
    return level;
  }

  public float getTime() {
    return time;
  }

  public int getNumStation() {
    return numStation;
  }

  public Car getCar() {
    return car;
  }

  public Music getMusic() {
    return music;
  }
}
