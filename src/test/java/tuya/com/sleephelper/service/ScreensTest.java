/*
 * Checks the guide's stored dismissal, the privacy link on the main screen, and the About screen
 * opened from the toolbar: its version, its four links and back returning to the same main screen.
 */
package tuya.com.sleephelper.service;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.fragment.AboutFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    /**
     * The same policy address is opened from the main screen and from About.
     */
    private static final String PRIVACY = "http://privacy.example/public/privacy-policy.html";

    @Test
    public void theGuideShowsUntilItsButtonIsPressedOnce() {
        startApp();
        assertEquals(View.VISIBLE, view(R.id.mGuideLayout).getVisibility());
        view(R.id.btnStopGuide).performClick();
        assertEquals(View.GONE, view(R.id.mGuideLayout).getVisibility());

        // The dismissal is stored, so after a restart the guide stays gone.
        restartApp();
        assertEquals(View.GONE, view(R.id.mGuideLayout).getVisibility());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyInABrowser() {
        startApp();
        view(R.id.txtPrivacyNotify).performClick();
        assertOpened(Intent.ACTION_VIEW, PRIVACY);
    }

    @Test
    public void theToolbarOpensAboutAboveTheMainScreenAndBackReturns() {
        startApp();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment center = fragments.findFragmentById(R.id.fragment_container);
        View centerView = center.getView();
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_about, 0);
        idle();
        Fragment about = fragments.findFragmentById(R.id.fragment_container);
        assertTrue(about instanceof AboutFragment);
        // about_version filled with the app's versionName.
        assertEquals("Version 1.0", ((TextView) view(R.id.txtVersion)).getText().toString());
        view(R.id.text_praise).performClick();
        assertOpened(Intent.ACTION_VIEW, "market://details?id=tuya.com.sleephelper");
        view(R.id.txtConnectUs).performClick();
        assertOpened(Intent.ACTION_SENDTO, "mailto:support@privacy.example");
        view(R.id.txtPrivacy).performClick();
        assertOpened(Intent.ACTION_VIEW, PRIVACY);
        view(R.id.txtService).performClick();
        assertOpened(Intent.ACTION_VIEW, "http://privacy.example/public/terms-of-service.html");

        activity.onBackPressed();
        idle();
        assertFalse(about.isAdded());
        // Same fragment and same view show that About was added on top and popped, not put in its
        // place.
        assertSame(center, fragments.findFragmentById(R.id.fragment_container));
        assertSame(centerView, center.getView());
    }

    private void assertOpened(String action, String uri) {
        // Takes the next started activity in order, so each click needs its own check before the
        // next.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
