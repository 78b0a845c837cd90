/*
 * Keeps the Activity from onAttach for subclasses; it is null until then, and a non-Activity
 * context would fail the cast.
 */
package tuya.com.sleephelper.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Keeps the activity the fragment is attached to, for the subclasses to use as Context.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
