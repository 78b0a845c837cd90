/*
 * Connects MusicListView's mListView to the view with id listWhite, and clears it again on unbind.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tuya.com.sleephelper.R;

public class MusicListView_ViewBinding implements Unbinder {
  private MusicListView target;

  public MusicListView_ViewBinding(MusicListView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listWhite, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MusicListView target = this.target;
    // unbind works once: the target reference is dropped, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
