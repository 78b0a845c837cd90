package tuya.com.sleephelper.service;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.util.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks the settings panel: its toggle and page dots, the background sound list, the two volume
 * bars and the sleep timer, and that each choice reaches the service and, where stored, comes back
 * after a restart.
 */
public class SettingsPanelTest extends AppTestBase {

    @Test
    public void theSettingsButtonTogglesThePanelWhoseDotsFollowItsPage() {
        startApp();
        assertEquals(View.GONE, view(R.id.layout_setting).getVisibility());
        panelPage(1);
        assertEquals(View.VISIBLE, view(R.id.layout_setting).getVisibility());
        // The main screen's dots hide while the panel shows its own.
        assertEquals(View.GONE, view(R.id.layout_hottest_indicator).getVisibility());
        assertEquals(1, pressedDot(R.id.layout_hottest_setting));

        view(R.id.layout_Hide).performClick();
        assertEquals(View.GONE, view(R.id.layout_setting).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_hottest_indicator).getVisibility());
    }

    @Test
    public void aTappedBackgroundSoundIsMarkedStoredAndPlayedOnBothPlayers() {
        startApp();
        panelPage(0);
        ListView list = view(R.id.listWhite);
        // Row 1 is checked before any choice is made.
        assertTrue(row(list, 1).isChecked());
        list.performItemClick(list.getChildAt(4), 4, 4);
        idle();
        assertTrue(row(list, 4).isChecked());
        assertFalse(row(list, 1).isChecked());
        assertTrue(plays(service.ambientPlayerA, "whitenoise.ogg"));
        // Both ambient players get the new sound; only A is checked to be playing.
        assertEquals(DataSource.toDataSource("whitenoise.ogg"), shadowOf(service.ambientPlayerB).getDataSource());

        restartApp();
        panelPage(0);
        assertTrue(row((ListView) view(R.id.listWhite), 4).isChecked());
        // The stored choice comes back: the same row checked and the same sound playing.
        assertTrue(plays(service.ambientPlayerA, "whitenoise.ogg"));
    }

    @Test
    public void theVolumeBarsSetBothVolumesAndAreRestored() {
        startApp();
        panelPage(1);
        // 0.75 from the top gives progress 25 and 0.25 gives 75; the asserts show the first bar
        // sets the ambient volume and the second the main one.
        drag(view(R.id.seekbar_white), 0.75f);
        drag(view(R.id.seekbar_background), 0.25f);
        idle();
        assertEquals(0.25f, shadowOf(service.ambientPlayerA).getLeftVolume(), 0f);
        assertEquals(0.25f, shadowOf(service.ambientPlayerB).getLeftVolume(), 0f);
        assertEquals(0.75f, shadowOf(service.mainPlayer).getLeftVolume(), 0f);

        restartApp();
        panelPage(1);
        assertEquals(25, ((SeekBar) view(R.id.seekbar_white)).getProgress());
        assertEquals(75, ((SeekBar) view(R.id.seekbar_background)).getProgress());
        assertEquals(0.75f, shadowOf(service.mainPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void aChosenSleepTimerIsStoredAndRestartsTheCountdown() {
        startApp();
        panelPage(2);
        view(R.id.radioButton_10).performClick();
        idle();
        assertEquals(10, SettingsStore.getPlayTime(app));
        // The service's countdown takes the new minutes, and the notification shows the new end
        // time.
        assertEquals(10, service.sleepMinutes);
        assertEquals(playingFor(10), notificationTitle());
    }

    private static CheckedTextView row(ListView list, int position) {
        // The list holds views only for visible rows, so the child index is the position less the
        // first visible one.
        return (CheckedTextView) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Puts a finger on the bar at the given part of its height from the top and lifts it. */
    private static void drag(View bar, float fromTop) {
        // With a max of 100, fromTop 0.75 gives progress 25, as the volume test expects.
        float y = bar.getHeight() * fromTop;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point, x in the bar's middle; VerticalSeekBar sets progress
            // on each.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
        }
    }
}
