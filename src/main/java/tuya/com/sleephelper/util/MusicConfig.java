/*
 * Static, so one copy per process, starting at 0 and not stored; SettingsStore holds what is kept.
 */
package tuya.com.sleephelper.util;

/**
 * The main screen's current choices, read by MusicBroadcaster when it builds a message.
 */
public class MusicConfig {
    public static int playIndex;
    /** 0 random, 1 single, 2 cycle. */
    public static int playMode;
    /** Sleep timer in minutes. */
    public static int playTime;
}
