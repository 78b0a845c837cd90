/*
 * Converts a dp amount to px and adds the system navigation bar height read from the platform's
 * dimen resource.
 */
package tuya.com.sleephelper.util;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtil {

    /** The system's navigation bar height in px, 0 where it has none. */
    public static int getNavBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The navigation bar height plus dp, in px. */
    public static int getBottomInset(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounded to nearest: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
        return getNavBarHeight(activity) + (int) (dp * density + 0.5f);
    }
}
