/*
 * Keeps the game's music and sound effects in static fields behind a singleton, and gates all
 * playback on two stored preferences, music_on and sound_on, which both default to true when
 * unset. init must run before any other call, because it creates the menu music and every Sound
 * that the getters and dispose use. Level music passed to playMusic(Music) is remembered, so
 * resumeMusic, pauseMusic and dispose can switch between it and the menu music. resumeMusic
 * chooses between them by whether GameManager reports the RUNNING state.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import mx.jalnenia.andribus.racing.enums.GameState;

public class AudioUtils
{
    private static final String MUSIC_ON_PREFERENCE = "music_on";
    private static final String SOUND_ON_PREFERENCE = "sound_on";

    /**
     * Created eagerly, so getInstance never returns null; because the fields are static, every
     * caller shares one set of audio objects.
     */
    private static AudioUtils ourInstance = new AudioUtils();

    private static Music music;
    /**
     * Null until playMusic(Music) is first called, which is why each use checks it for null.
     */
    private static Music musicLevel;

    private static Sound buttonCommonSound;
    private static Sound buttonLevelSound;
    private static Sound buttonFailSound;
    private static Sound levelUpSound;
    private static Sound levelFailSound;
    private static Sound brakingSound;
    private static Sound runningSound;
    private static Sound goSound;
    private static Sound congratulationsSound;
    private static Sound fireWorksSound;
    private static Sound hurryUpSound;

    public static AudioUtils getInstance()
    {
        return ourInstance;
    }

    private AudioUtils()
    {
    }

    public Music getMusic()
    {
        return music;
    }

    private Preferences getPreferences()
    {
        return Gdx.app.getPreferences(GameManager.PREFERENCES_NAME);
    }

    public void init()
    {
        music = Gdx.audio.newMusic(Gdx.files.internal(Constants.GAME_MUSIC));
        music.setLooping(true);
        // Starting the menu music goes through resumeMusic, so it respects the stored preference
        // and the current game state.
        playMusic();

        brakingSound = createSound(Constants.BUS_BRAKING_SOUND);
        runningSound = createSound(Constants.RUNNING_SOUND);

        buttonCommonSound = createSound(Constants.BUTTON_COMMON_SOUND);
        buttonLevelSound = createSound(Constants.BUTTON_LEVEL_SOUND);
        buttonFailSound = createSound(Constants.BUTTON_FAIL_SOUND);
        levelUpSound = createSound(Constants.LEVEL_UP_SOUND);
        levelFailSound = createSound(Constants.LEVEL_FAIL_SOUND);
        goSound = createSound(Constants.GO_SOUND);
        congratulationsSound = createSound(Constants.CONGRATULATIONS_SOUND);
        fireWorksSound = createSound(Constants.FIREWORKS_SOUND);
        hurryUpSound = createSound(Constants.HURRY_UP_SOUND);
    }

    /**
     * Stops the menu music whatever the preference, and records levelMusic even when music is off,
     * so a later resumeMusic can start it once music is turned back on.
     */
    public void playMusic(Music levelMusic)
    {
        music.stop();
        boolean musicOn = getPreferences().getBoolean(MUSIC_ON_PREFERENCE, true);

        musicLevel = levelMusic;

        if (musicOn) levelMusic.play();
    }

    public Sound createSound(String soundFileName)
    {
        return Gdx.audio.newSound(Gdx.files.internal(soundFileName));
    }

    public void playMusic()
    {
        resumeMusic();
    }

    public void playSound(Sound sound)
    {
        // Read on every play, so toggling sound takes effect on the next effect without reloading
        // anything.
        final boolean soundOn = getPreferences().getBoolean(SOUND_ON_PREFERENCE, true);

        if (soundOn)
        {
            // play returns an id for this one playing instance, and the volume is then set on that
            // instance only.
            long id = sound.play();

            sound.setVolume(id, 1.5f);
        }
    }

    /**
     * Reads the current value with the same default of true, so the first toggle stores false; it
     * only writes the preference and neither starts nor stops playback.
     */
    public void toggleMusic()
    {
        saveBoolean(MUSIC_ON_PREFERENCE, !getPreferences().getBoolean(MUSIC_ON_PREFERENCE, true));
    }

    public void toggleSound()
    {
        saveBoolean(SOUND_ON_PREFERENCE, !getPreferences().getBoolean(SOUND_ON_PREFERENCE, true));
    }

    private void saveBoolean(String key, boolean value)
    {
        Preferences preferences = getPreferences();

        preferences.putBoolean(key, value);
        // flush writes the change to storage so it survives a restart.
        preferences.flush();
    }

    /**
     * Requires init to have run, since only musicLevel is checked for null here.
     */
    public static void dispose()
    {
        music.dispose();
        brakingSound.dispose();
        buttonCommonSound.dispose();
        buttonFailSound.dispose();
        buttonLevelSound.dispose();
        runningSound.dispose();
        goSound.dispose();
        congratulationsSound.dispose();
        fireWorksSound.dispose();
        if (musicLevel != null) musicLevel.dispose();
        levelUpSound.dispose();
        levelFailSound.dispose();
        hurryUpSound.dispose();
    }

    public void resumeMusic()
    {
        boolean musicOn = getPreferences().getBoolean(MUSIC_ON_PREFERENCE, true);

        if (musicOn)
        {
            // During a race the level track plays and the menu track stops; in any other state it
            // is the reverse, so resuming picks the track that fits the screen.
            if (GameManager.getInstance().getGameState() == GameState.RUNNING)
            {
                if (musicLevel != null) musicLevel.play();

                music.stop();
            }
            else
            {
                if (musicLevel != null) musicLevel.stop();

                music.play();
            }
        }
    }

    /**
     * Pauses rather than stops, so playback position is kept; it ignores the preferences.
     */
    public void pauseMusic()
    {
        if (musicLevel != null) musicLevel.pause();

        music.pause();
    }

    /**
     * Gives the atlas region name for the sound toggle icon, so the button image matches the
     * stored setting.
     */
    public String getSoundRegionName()
    {
        boolean soundOn = getPreferences().getBoolean(SOUND_ON_PREFERENCE, true);

        return (soundOn) ? Constants.SOUND_ON_REGION_NAME : Constants.SOUND_OFF_REGION_NAME;
    }

    public String getMusicRegionName()
    {
        boolean musicOn = getPreferences().getBoolean(MUSIC_ON_PREFERENCE, true);

        return (musicOn) ? Constants.MUSIC_ON_REGION_NAME : Constants.MUSIC_OFF_REGION_NAME;
    }

    public Sound getButtonCommonSound()
    {
        return buttonCommonSound;
    }

    public Sound getButtonLevelSound()
    {
        return buttonLevelSound;
    }

    public static Sound getButtonFailSound()
    {
        return buttonFailSound;
    }

    public static Sound getBrakingSound()
    {
        return brakingSound;
    }

    public static Sound getRunningSound()
    {
        return runningSound;
    }

    public static Sound getLevelUpSound()
    {
        return levelUpSound;
    }

    public static Sound getLevelFailSound()
    {
        return levelFailSound;
    }

    public static Sound getGoSound()
    {
        return goSound;
    }

    public static Sound getCongratulationsSound()
    {
        return congratulationsSound;
    }

    public static Sound getFireWorksSound()
    {
        return fireWorksSound;
    }

    public static Sound getHurryUpSound()
    {
        return hurryUpSound;
    }
}
