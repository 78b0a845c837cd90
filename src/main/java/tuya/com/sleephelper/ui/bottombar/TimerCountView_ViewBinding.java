/*
 * Assigns the nine bound fields of TimerCountView, seven radio buttons and two radio groups, by
 * looking each one up in the source view by id, and nulls them all on unbind.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tuya.com.sleephelper.R;

public class TimerCountView_ViewBinding implements Unbinder {
  private TimerCountView target;

  public TimerCountView_ViewBinding(TimerCountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, so the layout must contain all nine ids with matching types.
    target.mButton_10 = Utils.findRequiredViewAsType(source, R.id.radioButton_10, "field 'mButton_10'", RadioButton.class);
    target.mButton_30 = Utils.findRequiredViewAsType(source, R.id.radioButton_30, "field 'mButton_30'", RadioButton.class);
    target.mButton_60 = Utils.findRequiredViewAsType(source, R.id.radioButton_60, "field 'mButton_60'", RadioButton.class);
    target.mButton_90 = Utils.findRequiredViewAsType(source, R.id.radioButton_90, "field 'mButton_90'", RadioButton.class);
    target.mButton_Random = Utils.findRequiredViewAsType(source, R.id.radioButton_random, "field 'mButton_Random'", RadioButton.class);
    target.mButton_only = Utils.findRequiredViewAsType(source, R.id.radioButton_only, "field 'mButton_only'", RadioButton.class);
    target.mButton_cycle = Utils.findRequiredViewAsType(source, R.id.radioButton_cycle, "field 'mButton_cycle'", RadioButton.class);
    target.mGroup_Time = Utils.findRequiredViewAsType(source, R.id.group_time, "field 'mGroup_Time'", RadioGroup.class);
    target.mGroup_Model = Utils.findRequiredViewAsType(source, R.id.group_model, "field 'mGroup_Model'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TimerCountView target = this.target;
    // Calling unbind twice throws. After unbind the view fields are null, so calling updateChecked
    // again would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_10 = null;
    target.mButton_30 = null;
    target.mButton_60 = null;
    target.mButton_90 = null;
    target.mButton_Random = null;
    target.mButton_only = null;
    target.mButton_cycle = null;
    target.mGroup_Time = null;
    target.mGroup_Model = null;
  }
}
