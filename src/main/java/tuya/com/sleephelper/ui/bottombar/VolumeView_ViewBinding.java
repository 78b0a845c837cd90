/*
 * Binds VolumeView's two VerticalSeekBar fields to the seekbar_background and seekbar_white views
 * and clears them on unbind.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.ui.progresshint.widget.VerticalSeekBar;

public class VolumeView_ViewBinding implements Unbinder {
  private VolumeView target;

  public VolumeView_ViewBinding(VolumeView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a VerticalSeekBar.
    target.mSeekBarBackground = Utils.findRequiredViewAsType(source, R.id.seekbar_background, "field 'mSeekBarBackground'", VerticalSeekBar.class);
    target.mSeekBarwhite = Utils.findRequiredViewAsType(source, R.id.seekbar_white, "field 'mSeekBarwhite'", VerticalSeekBar.class);
  }

  @Override
  public void unbind() {
    VolumeView target = this.target;
    // Unbinding twice throws; after the first call both seek bar fields are null and the target is
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarBackground = null;
    target.mSeekBarwhite = null;
  }
}
