/*
 * Starts the app and checks the main screen (toolbar, fragment, both pagers, indicator, clock
 * animation), then the service started alongside it (intent extras, players, sleep thread,
 * notification). The activity, serviceIntent and service fields come from AppTestBase and are read
 * only after startApp(), so that call must stay first.
 */
package tuya.com.sleephelper.service;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;

import java.util.List;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.fragment.CenterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTheMainScreenAndPlaysTheSavedSound() {
        startApp();
        Toolbar toolbar = view(R.id.toolbar);
        assertEquals("Sleep Helper", toolbar.getTitle());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_about));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CenterFragment);
        ViewPager sounds = view(R.id.viewPage_main);
        assertEquals(6, sounds.getAdapter().getCount());
        assertEquals(3, ((ViewPager) view(R.id.viewPager_func)).getAdapter().getCount());
        // Index 2 is the expected starting sound; the indicator dot and the service's music_index
        // below must agree with it.
        assertEquals(2, sounds.getCurrentItem());
        assertEquals(2, pressedDot(R.id.layout_hottest_indicator));
        assertEquals(R.mipmap.state_playing, mark(currentPage()));
        assertNotNull(((ImageView) view(R.id.img_clock)).getAnimation());

        // The extra is cast to List, so it must arrive as a serializable list; its six entries
        // match the six pager pages.
        assertEquals(6, ((List<?>) serviceIntent.getSerializableExtra("musics")).size());
        assertEquals(2, serviceIntent.getIntExtra("music_index", -1));
        assertTrue(plays(service.mainPlayer, "bird.mp3"));
        assertTrue(plays(service.ambientPlayerA, "bbt3hz.ogg"));
        assertTrue(service.sleepThread.isAlive());
        assertEquals(playingFor(30), notificationTitle());
    }
}
