/*
 * All messages share one action and a type extra; values come from MusicConfig as they are at send
 * time, so set it first. Background path and volumes are also stored in SettingsStore, so a new
 * start finds them.
 */
package tuya.com.sleephelper.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the main screen's commands to MusicService. The service takes its index from every
 * message, so each one carries MusicConfig.playIndex.
 */
public class MusicBroadcaster {

    private static Intent message(int type) {
        Intent intent = new Intent("activity_to_music_service");
        intent.putExtra("music_type", type);
        intent.putExtra("music_index", MusicConfig.playIndex);
        return intent;
    }

    public static void sendMusicState(int state, Context context) {
        Intent intent = message(state);
        intent.putExtra("music_model", MusicConfig.playMode);
        intent.putExtra("music_time", MusicConfig.playTime);
        context.sendBroadcast(intent);
    }

    public static void sendBrainPath(Context context, String path) {
        SettingsStore.setBrainPath(context, path);
        // Stored before sending, so a restarted app reads the same path back.
        context.sendBroadcast(message(40008).putExtra("music_brain_path", path));
    }

    /** progress is 0 to 100; type 40009 is the background volume, 40010 the main one. */
    public static void sendVolume(Context context, int progress, int type) {
        // Progress 25 gives 0.25, the fraction SettingsStore keeps.
        float volume = progress / 100f;
        if (type == 40009) {
            SettingsStore.setBrainVolume(context, volume);
        } else {
            SettingsStore.setMainVolume(context, volume);
        }
        context.sendBroadcast(message(type).putExtra("music_volume", volume));
    }
}
