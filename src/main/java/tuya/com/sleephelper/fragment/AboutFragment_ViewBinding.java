/*
 * Connects five TextView fields of an AboutFragment to views found by id under a given root view,
 * and sets them back to null on unbind.
 */
package tuya.com.sleephelper.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tuya.com.sleephelper.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView. The quoted field name
    // goes into the exception message.
    target.mTextPraise = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'mTextPraise'", TextView.class);
    target.mTxtConnectUs = Utils.findRequiredViewAsType(source, R.id.txtConnectUs, "field 'mTxtConnectUs'", TextView.class);
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'mTxtVersion'", TextView.class);
    target.mTxtPrivacy = Utils.findRequiredViewAsType(source, R.id.txtPrivacy, "field 'mTxtPrivacy'", TextView.class);
    target.mTxtService = Utils.findRequiredViewAsType(source, R.id.txtService, "field 'mTxtService'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPraise = null;
    target.mTxtConnectUs = null;
    target.mTxtVersion = null;
    target.mTxtPrivacy = null;
    target.mTxtService = null;
  }
}
