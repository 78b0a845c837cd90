/*
 * Each test starts the real activity, takes the service intent it started and builds MusicService
 * from it, so both share the test's application and preferences. hostPlaysAssets makes every audio
 * asset a 60-second source named after its file, and the helpers below read the screen's pages,
 * dots, marks and notification for assertions. Broadcasts between activity and service need idle()
 * before their effects show.
 */
package tuya.com.sleephelper.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the host does: the launcher activity, then the service built from the intent
 * that the activity started. Broadcasts arrive when the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected Intent serviceIntent;
    protected ServiceController<MusicService> serviceController;
    protected MusicService service;

    /** Robolectric's players play 60 s of whatever they are given; a source is named by its asset. */
    @Before
    public void hostPlaysAssets() throws IOException {
        // Assets open at a start offset within the packed file, so the offset is the key that
        // tells them apart when a player gets a descriptor.
        final Map<Long, String> names = new HashMap<>();
        for (String name : app.getAssets().list("")) {
            if (name.endsWith(".mp3") || name.endsWith(".ogg")) {
                try (AssetFileDescriptor descriptor = app.getAssets().openFd(name)) {
                    names.put(descriptor.getStartOffset(), name);
                }
            }
        }
        // Turns the descriptor and offset a player gets into the asset name, so plays() can
        // compare against DataSource.toDataSource(name).
        DataSource.setFileDescriptorTransform((fd, offset) -> names.get(offset));
        // Every source lasts 60000 ms and prepares with no delay, so idling 61 s runs a track to
        // its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    protected void startApp() {
        // setup() takes the activity through create, start and resume to visible, during which it
        // starts the service.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        serviceIntent = shadowOf(app).getNextStartedService();
        // Built from that intent so the service sees the same extras, such as music_index;
        // startCommand(0, 1) is flags 0, start id 1.
        serviceController = Robolectric.buildService(MusicService.class, serviceIntent).create().startCommand(0, 1);
        service = serviceController.get();
        idle();
    }

    /** Ends the app and its service, and starts it anew. */
    protected void restartApp() {
        // Settings in SharedPreferences outlive this, so the new start reads them back.
        controller.pause().stop().destroy();
        serviceController.destroy();
        startApp();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // Unchecked: a wrong T fails with ClassCastException where the result is assigned.
        return (T) activity.findViewById(id);
    }

    /** Shows the settings panel on the given page. */
    protected void panelPage(int page) {
        // This click toggles the panel, so call this only while the panel is closed.
        view(R.id.layout_Hide).performClick();
        ((ViewPager) view(R.id.viewPager_func)).setCurrentItem(page);
        idle();
    }

    protected static boolean plays(MediaPlayer player, String asset) {
        return player.isPlaying() && DataSource.toDataSource(asset).equals(shadowOf(player).getDataSource());
    }

    /** The sound page on screen. */
    protected View currentPage() {
        ViewPager pager = view(R.id.viewPage_main);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page's left edge equals the pager's scroll: pages w wide, item 3 shown,
            // scroll 3w.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    protected static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The play-state mark of a sound page. */
    protected static int mark(View page) {
        return resourceOf(((ImageView) page.findViewById(R.id.img_play_state)).getDrawable());
    }

    protected int pressedDot(int dotsId) {
        ViewGroup dots = view(dotsId);
        int pressed = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (resourceOf(dots.getChildAt(i).getBackground()) == R.mipmap.point_pressed) {
                // Gives the one pressed dot's index, -1 for none and -2 for several: pressed dots
                // 0 and 2 give 0, then -2, which stays.
                pressed = pressed == -1 ? i : -2;
            }
        }
        return pressed;
    }

    /** The notification's title, null when none is shown. */
    protected CharSequence notificationTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the title extra of the first notification shown.
        return shadowOf(manager).size() == 0 ? null
                : shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence("android.title");
    }

    /** "Playing until" the time that is minutes from now. */
    protected static String playingFor(int minutes) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, minutes);
        // Hour unpadded, minute padded: 30 minutes after 21:45 gives "Playing until 22:15".
        return String.format("Playing until %d:%02d", end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
    }
}
