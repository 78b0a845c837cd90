package tuya.com.sleephelper.service;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.util.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks that swiping, tapping the picture, the sleep timer and the play modes reach the service's
 * players, and that the screen's marks, dots and pager follow what the service does.
 */
public class PlaybackTest extends AppTestBase {

    @Test
    public void swipingPlaysThatPageAndTheNextStartOpensOnIt() throws InterruptedException {
        startApp();
        // Kept to check it shows stopped once another page plays.
        View left = currentPage();
        ((ViewPager) view(R.id.viewPage_main)).setCurrentItem(3);
        idle();
        assertTrue(plays(service.mainPlayer, "rain.mp3"));
        assertEquals(3, pressedDot(R.id.layout_hottest_indicator));
        assertEquals(R.mipmap.state_stopped, mark(left));

        MusicService ended = service;
        restartApp();
        // The old service's countdown thread must end on destroy; join waits up to 10 s for it.
        ended.sleepThread.join(10000);
        assertFalse(ended.sleepThread.isAlive());
        // All three players of the ended service are released.
        for (MediaPlayer player : new MediaPlayer[]{ended.mainPlayer, ended.ambientPlayerA, ended.ambientPlayerB}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        assertEquals(3, ((ViewPager) view(R.id.viewPage_main)).getCurrentItem());
        // The new start reopens page 3, and the activity passes 3 to the service in music_index.
        assertEquals(3, serviceIntent.getIntExtra("music_index", -1));
        assertTrue(plays(service.mainPlayer, "rain.mp3"));
    }

    @Test
    public void tappingThePictureStopsEveryPlayerAndTappingAgainPlays() {
        startApp();
        View page = currentPage();
        // The first start plays at once, so this first tap stops.
        page.findViewById(R.id.img_music).performClick();
        idle();
        assertEquals(R.mipmap.state_stopped, mark(page));
        assertFalse(service.mainPlayer.isPlaying());
        assertFalse(service.ambientPlayerA.isPlaying());
        assertFalse(service.ambientPlayerB.isPlaying());
        // No notification is left while nothing plays.
        assertNull(notificationTitle());

        page.findViewById(R.id.img_music).performClick();
        idle();
        assertEquals(R.mipmap.state_playing, mark(page));
        assertTrue(plays(service.mainPlayer, "bird.mp3"));
        assertTrue(service.ambientPlayerA.isPlaying());
        // The notification shows the default 30-minute timer.
        assertEquals(playingFor(30), notificationTitle());
    }

    @Test
    public void whenTheCountdownRunsOutPlaybackStopsAndTheScreenFollows() throws InterruptedException {
        startApp();
        // Zero minutes makes the countdown end at once, so join returns soon; idle then delivers
        // the stop to the screen.
        service.sleepMinutes = 0;
        service.startSleepCountdown();
        service.sleepThread.join(10000);
        idle();
        assertFalse(service.mainPlayer.isPlaying());
        assertFalse(service.ambientPlayerA.isPlaying());
        assertEquals(R.mipmap.state_stopped, mark(currentPage()));
    }

    /** Each mode is chosen on the panel's timer page, then the main track plays to its end. */
    @Test
    public void thePlayModeChosenPicksTheTrackAfterTheOneThatEnds() {
        startApp();
        ViewPager sounds = view(R.id.viewPage_main);
        panelPage(2);

        View left = currentPage();
        view(R.id.radioButton_cycle).performClick();
        // Cycle moves on from the page that ended to the next, here 3.
        endTrack();
        assertEquals(R.mipmap.state_stopped, mark(left));
        assertEquals(2, SettingsStore.getPlayMode(app));
        assertEquals(3, sounds.getCurrentItem());
        assertTrue(plays(service.mainPlayer, "rain.mp3"));

        sounds.setCurrentItem(5);
        idle();
        endTrack();
        assertEquals("cycle wraps after the last sound", 0, sounds.getCurrentItem());
        assertTrue(plays(service.mainPlayer, "wave.mp3"));

        view(R.id.radioButton_only).performClick();
        // Single replays the same page, 0, and the same track.
        endTrack();
        assertEquals(1, SettingsStore.getPlayMode(app));
        assertEquals(0, sounds.getCurrentItem());
        assertTrue(plays(service.mainPlayer, "wave.mp3"));

        view(R.id.radioButton_random).performClick();
        endTrack();
        assertEquals(0, SettingsStore.getPlayMode(app));
        // Random may pick any index, so only its range and that pager and player agree with it are
        // checked.
        assertTrue(service.musicIndex >= 0 && service.musicIndex < service.musicList.size());
        assertEquals(service.musicIndex, sounds.getCurrentItem());
        assertTrue(plays(service.mainPlayer, service.musicList.get(service.musicIndex)));
    }

    private static void endTrack() {
        // 61 s is past the 60 s every source lasts, so the main track ends and the mode picks the
        // next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }
}
