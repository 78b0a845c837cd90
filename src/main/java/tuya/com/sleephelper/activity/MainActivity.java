/*
 * Builds the main screen: a ToolbarContainer wraps activity_main with a toolbar, which becomes the
 * action bar, and CenterFragment goes into fragment_container on a fresh start. The toolbar's menu
 * holds the About entry, which stacks AboutFragment over the main screen.
 */
package tuya.com.sleephelper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.f.d.ToolbarContainer;
import tuya.com.sleephelper.fragment.AboutFragment;
import tuya.com.sleephelper.fragment.CenterFragment;

/**
 * The launcher: the toolbar as action bar above the main screen; the About screen opens over it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarContainer toolbarContainer = new ToolbarContainer(this, R.layout.activity_main);
        setContentView(toolbarContainer.getContainer());
        setSupportActionBar(toolbarContainer.getToolbar());
        // Only on a fresh start: after recreation the fragment manager restores the fragments it
        // held, and adding here too would put a second CenterFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CenterFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // True is needed for the menu to be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            // Added, not replacing: the main screen stays as it is beneath and back returns to it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new AboutFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
