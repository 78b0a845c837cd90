/*
 * Plays a main track from the app's assets together with an ambient track, which runs on two
 * alternating players, and pauses everything when a sleep countdown ends. onCreate reads the
 * stored settings, builds the three players and the crossfade timer, and registers a receiver for
 * "activity_to_music_service" broadcasts. onStartCommand takes the track list and index from the
 * intent and starts playback only when the main player is idle. The receiver turns numeric command
 * codes into play, stop, next, previous, mode, timer, ambient-track and volume changes, all acting
 * on the shared index, mode and player fields. State is reported back in
 * "service_to_music_activity" broadcasts.
 */
package tuya.com.sleephelper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.util.Logger;
import tuya.com.sleephelper.util.SettingsStore;
import tuya.com.sleephelper.notification.NotificationHelper;

public class MusicService extends Service
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private String logTag = MusicService.class.getName();
    /**
     * Countdown length in minutes. It is replaced from SettingsStore in onCreate and by command
     * 40007.
     */
    int sleepMinutes = 30;
    /**
     * Decides what onCompletion does when the main track ends: 0 picks a random index, 2 steps
     * forward and wraps, and 1 or any other value replays the same index.
     */
    int musicModel = 1;
    /**
     * Index into musicList for the main track; every state broadcast includes it. playCurrentTrack
     * does nothing when the index is out of range.
     */
    public int musicIndex = 30;
    MediaPlayer mainPlayer = null;
    /**
     * Both ambient players load the same file, so one can start while the other is still playing
     * (see initPlayers).
     */
    MediaPlayer ambientPlayerA = null;
    MediaPlayer ambientPlayerB = null;

    float mainVolume = 0.5f;
    float ambientVolume = 0.2f;

    PlaybackReceiver receiver = null;

    private String brainMusicPath = "bbt3hz.ogg";

    /**
     * Default track list; onStartCommand replaces it with the "musics" extra.
     */
    public List<String> musicList = new ArrayList<String>() {
        {
            add("wave.mp3");
            add("fall.mp3");
            add("bird.mp3");
            add("rain.mp3");
            add("fire.mp3");
            add("forest.mp3");
        }
    };

    /**
     * Thread counting down to the sleep stop. startSleepCountdown interrupts the old one before
     * starting a new one.
     */
    Thread sleepThread = null;

    /**
     * All three players share this service as their prepared, completion and error listener, so
     * the callbacks must tell them apart by identity.
     */
    private MediaPlayer createPlayer(float volume) {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setVolume(volume, volume);
        return player;
    }

    /**
     * Resets the player and prepares it synchronously from the asset descriptor. Any exception is
     * printed and swallowed, which can leave the player unprepared.
     */
    private void loadTrack(String musicPath, MediaPlayer player, boolean playRightNow) {
        try {
            AssetManager am = getAssets();
            Logger.debug(logTag, "音乐路径是：" + musicPath + " 位置是" + musicIndex);
            AssetFileDescriptor descriptor = am.openFd(musicPath);
            player.reset();
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            if (playRightNow) {
                player.start();
            }
            // Looping is set after preparing. Ambient players loop, but the main player does not,
            // so the end of a main track reaches onCompletion and the play-mode logic.
            player.setLooping(player != mainPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSleepTimer() {
        sleepThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The arithmetic is in int milliseconds: 30 minutes gives 30*60*1000 =
                    // 1,800,000 ms.
                    Thread.sleep(sleepMinutes * 60 * 1000);
                } catch (InterruptedException e) {
                    // Countdown was replaced by a newer one.
                    return;
                }
                // Code 40003 is also the code the receiver maps to stopPlayback.
                stopPlayback();
                broadcastState(40003);
                Logger.debug(logTag, "时间到了，停止播放");
            }
        });
        sleepThread.start();
    }

    private void stopPlayback() {
        if (mainPlayer != null) {
            mainPlayer.pause();
            ambientPlayerA.pause();
            ambientPlayerB.pause();
        }
        // Removes the notification that startSleepCountdown shows.
        NotificationHelper.cancel(this);
    }

    public void initPlayers() {
        mainPlayer = createPlayer(mainVolume);
        mainPlayer.setLooping(true);
        ambientPlayerA = createPlayer(ambientVolume);
        ambientPlayerB = createPlayer(ambientVolume);
        crossfadeTimer = new Timer();
        // Starts the other ambient player once the playing one is past half its length.
        crossfadeTask = new TimerTask() {
            @Override
            public void run() {
                // current is a float, so the division is fractional. For example, at 31000 ms of a
                // 60000 ms track, progress is about 0.52 > 0.5, so B starts if it is idle. B later
                // starts A at its own midpoint, which keeps the two overlapping.
                if (ambientPlayerA.isPlaying()) {
                    int duration = ambientPlayerA.getDuration();
                    float current = ambientPlayerA.getCurrentPosition();
                    float crossTime = 0.5f;
                    float progress = current / duration;
                    if (progress > crossTime && !ambientPlayerB.isPlaying()) {
                        ambientPlayerB.start();
                    }
                }

                if (ambientPlayerB.isPlaying()) {
                    int duration = ambientPlayerB.getDuration();
                    float current = ambientPlayerB.getCurrentPosition();
                    float crossTime = 0.5f;
                    float progress = current / duration;
                    if (progress > crossTime && !ambientPlayerA.isPlaying()) {
                        ambientPlayerA.start();
                    }
                }
            }
        };
        // Runs every 100 ms, starting 100 ms after scheduling, on the Timer's own thread.
        crossfadeTimer.schedule(crossfadeTask, 100, 100);
    }

    public void broadcastState(int state) {
        Intent serviceIntent = new Intent("service_to_music_activity");
        serviceIntent.putExtra("music_type", state);
        serviceIntent.putExtra("music_index", musicIndex);
        Logger.debug(logTag, "当前的歌曲是：" + musicIndex);
        sendBroadcast(serviceIntent);
    }

    /**
     * Checks the bounds, loads and starts the main track, optionally restarts the countdown, saves
     * the index, then makes sure ambient A is running.
     */
    public void playCurrentTrack(boolean shouldStartSleepCountdown) {
        try {
            if (musicIndex < 0 || musicIndex >= musicList.size()) {
                return;
            }
            String musicItemPath = musicList.get(musicIndex);
            Logger.debug(logTag, "音乐路径是：" + musicItemPath + " 位置是" + musicIndex);
            loadTrack(musicItemPath, mainPlayer, true);
            if (shouldStartSleepCountdown) {
                startSleepCountdown();
            }
            SettingsStore.setPlayId(this, musicIndex);
            if (ambientPlayerA != null && !ambientPlayerA.isPlaying()) {
                ambientPlayerA.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("MUSICPLAY", e.toString());
        }
    }

    private Timer crossfadeTimer;
    private TimerTask crossfadeTask;

    /**
     * Interrupting the previous thread makes it return without stopping, so only the newest
     * countdown ever pauses playback.
     */
    public void startSleepCountdown() {
        if (sleepThread != null) {
            sleepThread.interrupt();
        }
        startSleepTimer();
        Calendar calendar = Calendar.getInstance();
        // Computes the end time shown in the notification. At 22:45 with 30 minutes it gives
        // 23:15, and minute 5 turns into "23:05" through the padding branch. The hour is never
        // padded.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + sleepMinutes * 60 * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String time = String.valueOf(hour) + ":" + minute;
        if (minute < 10) {
            time = String.valueOf(hour) + ":0" + minute;
        }
        NotificationHelper.show(this, String.format(getString(R.string.notify_title), time), String
                .format(getString(R.string.notify_message), getString(R.string.app_name)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the main player's completion picks a new track. loadTrack sets the ambient players
        // to loop, and A's branch does nothing.
        if (mp.equals(mainPlayer)) {
            switch (musicModel) {
                case 0:
                    // The random pick can land on the current index.
                    musicIndex = new Random().nextInt(musicList.size());
                    break;
                case 1:
                    break;
                case 2:
                    musicIndex++;
                    // With 6 tracks, index 5 becomes 6, which wraps to 0.
                    musicIndex = musicIndex % musicList.size();
                    break;
                default:
                    break;
            }
            // Mode 1 replays without a broadcast; other modes announce the new index with 40002
            // first. Passing false keeps track changes from restarting the countdown.
            if (musicModel != 1) {
                broadcastState(40002);
            }
            playCurrentTrack(false);
        } else if (mp.equals(ambientPlayerA)) {
        }
    }

    @Override
    public void onCreate() {
        // The settings are read before initPlayers, so the players are built with the stored
        // volumes.
        ambientVolume = SettingsStore.getBrainVolume(this, ambientVolume);
        mainVolume = SettingsStore.getMainVolume(this, mainVolume);
        sleepMinutes = SettingsStore.getPlayTime(this);
        musicModel = SettingsStore.getPlayMode(this);
        brainMusicPath = SettingsStore.getBrainPath(this, brainMusicPath);
        initPlayers();
        receiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("activity_to_music_service");
        // The receiver is registered only after the players exist, because every command acts on
        // them.
        registerReceiver(receiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Commands and timer ticks are stopped first, and only then are the players released.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (crossfadeTimer != null) {
            crossfadeTimer.cancel();
        }
        if (sleepThread != null) {
            sleepThread.interrupt();
        }
        if (mainPlayer != null) {
            mainPlayer.release();
            ambientPlayerA.release();
            ambientPlayerB.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent throws here, before anything is assigned, and the exception is caught
            // below. A missing "music_index" falls back to 2.
            musicList = (List<String>) intent.getSerializableExtra("musics");
            musicIndex = intent.getIntExtra("music_index", 2);
            Logger.error(logTag, "得到的ID是" + musicIndex);
            // When the main player is already playing, only the list and index change and the
            // current track keeps going.
            if (!mainPlayer.isPlaying()) {
                playCurrentTrack(true);
                if (ambientPlayerA == null) {
                    ambientPlayerA = createPlayer(ambientVolume);
                }
                if (ambientPlayerB == null) {
                    ambientPlayerB = createPlayer(ambientVolume);
                }
                // A is loaded to start now, and B is prepared but paused so the crossfade task can
                // start it at A's midpoint.
                loadTrack(brainMusicPath, ambientPlayerA, true);
                loadTrack(brainMusicPath, ambientPlayerB, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(logTag, "获取命令异常" + e.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class PlaybackReceiver extends BroadcastReceiver {
        private int notifyType = 0;
        private int musicType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            prepareIntent(intent);
            // Any positive notify_type ends handling. Only a positive music_type runs a command,
            // and it first overwrites musicIndex from the intent, defaulting to 2.
            notifyType = intent.getIntExtra("notify_type", -1);
            if (notifyType > 0) {
                return;
            }
            musicType = intent.getIntExtra("music_type", 0);
            if (musicType > 0) {
                musicIndex = intent.getIntExtra("music_index", 2);
                Logger.debug(logTag, "得到的播放位置是：" + musicIndex);
                dispatchAction(musicType, intent);
            }
        }

        // Handles the command code sent in the "music_type" extra.
        private void dispatchAction(int action, Intent intent) {
            switch (action) {
                case 40002:
                    resumePlayback();
                    break;
                case 40003:
                    stopPlayback();
                    break;
                case 40004:
                    playNext();
                    break;
                case 40005:
                    playPrevious();
                    break;
                case 40006:
                    musicModel = intent.getIntExtra("music_model", 1);
                    break;
                case 40007:
                    sleepMinutes = intent.getIntExtra("music_time", 30);
                    startSleepCountdown();
                    break;
                case 40008:
                    // The isPlaying() arguments are evaluated before loadTrack resets A. If A was
                    // playing, it restarts on the new file and B waits; otherwise A stays stopped
                    // and B starts.
                    brainMusicPath = intent.getStringExtra("music_brain_path");
                    if (ambientPlayerA.isPlaying()) {
                        loadTrack(brainMusicPath, ambientPlayerA, ambientPlayerA.isPlaying());
                        loadTrack(brainMusicPath, ambientPlayerB, false);
                    } else {
                        loadTrack(brainMusicPath, ambientPlayerA, ambientPlayerA.isPlaying());
                        loadTrack(brainMusicPath, ambientPlayerB, true);
                    }
                    break;
                case 40009:
                    ambientVolume = intent.getFloatExtra("music_volume", ambientVolume);
                    ambientPlayerA.setVolume(ambientVolume, ambientVolume);
                    ambientPlayerB.setVolume(ambientVolume, ambientVolume);
                    break;
                case 40010:
                    mainVolume = intent.getFloatExtra("music_volume", ambientVolume);
                    mainPlayer.setVolume(mainVolume, mainVolume);
                    break;
                default:
                    break;
            }
        }

        private void playNext() {
            // Next and previous stop at the ends of the list without wrapping, unlike mode 2 in
            // onCompletion. Both restart the countdown.
            if (musicIndex + 1 < musicList.size()) {
                musicIndex++;
                playCurrentTrack(true);
            }
        }

        private void playPrevious() {
            if (musicIndex - 1 >= 0) {
                musicIndex--;
                playCurrentTrack(true);
            }
        }

        private void resumePlayback() {
            playCurrentTrack(true);
        }

        private void prepareIntent(Intent intent) {
            // Intentionally empty.
        }
    }
}
