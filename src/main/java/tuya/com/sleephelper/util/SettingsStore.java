/*
 * Every value sits in one private preferences file, "sleep_helper", under its own key; getters
 * give a fixed or caller's default until a setter has run. Setters use apply, which updates the
 * in-memory values at once and writes the file in the background, so a read right after sees the
 * new value.
 */
package tuya.com.sleephelper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The choices that outlive a start: sound index, sleep timer, play mode, background sound,
 * volumes (fractions of 1) and whether the guide was dismissed.
 */
public class SettingsStore {

    private static SharedPreferences prefs(Context context) {
        // The same name gives the same cached instance each call, so calls share state.
        return context.getSharedPreferences("sleep_helper", Context.MODE_PRIVATE);
    }

    public static int getPlayId(Context context, int defaultId) {
        return prefs(context).getInt("play_id", defaultId);
    }

    public static void setPlayId(Context context, int playId) {
        prefs(context).edit().putInt("play_id", playId).apply();
    }

    public static int getPlayTime(Context context) {
        // Thirty minutes until a timer is chosen.
        return prefs(context).getInt("play_time", 30);
    }

    public static void setPlayTime(Context context, int minutes) {
        prefs(context).edit().putInt("play_time", minutes).apply();
    }

    public static int getPlayMode(Context context) {
        // Single mode, 1, until one is chosen.
        return prefs(context).getInt("play_mode", 1);
    }

    public static void setPlayMode(Context context, int mode) {
        prefs(context).edit().putInt("play_mode", mode).apply();
    }

    public static String getBrainPath(Context context, String defaultPath) {
        return prefs(context).getString("brain_path", defaultPath);
    }

    public static void setBrainPath(Context context, String path) {
        prefs(context).edit().putString("brain_path", path).apply();
    }

    /**
     * Fractions of 1 as MusicBroadcaster stores them, from progress / 100.
     */
    public static float getBrainVolume(Context context, float defaultVolume) {
        return prefs(context).getFloat("brain_volume", defaultVolume);
    }

    public static void setBrainVolume(Context context, float volume) {
        prefs(context).edit().putFloat("brain_volume", volume).apply();
    }

    public static float getMainVolume(Context context, float defaultVolume) {
        return prefs(context).getFloat("main_volume", defaultVolume);
    }

    public static void setMainVolume(Context context, float volume) {
        prefs(context).edit().putFloat("main_volume", volume).apply();
    }

    public static boolean isMainGuide(Context context) {
        // False until setMainGuide(true), so the guide shows on every start before that.
        return prefs(context).getBoolean("main_guide", false);
    }

    public static void setMainGuide(Context context, boolean shown) {
        prefs(context).edit().putBoolean("main_guide", shown).apply();
    }
}
