/*
 * Finds each view that CenterFragment uses inside a given root view and stores it in the
 * fragment's fields, then sets those fields back to null on unbind. All lookups happen once, in
 * the constructor. unbind may run only once: it clears its own target, and a second call throws.
 */
package tuya.com.sleephelper.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tuya.com.sleephelper.R;

public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * Each lookup goes through ButterKnife's Utils helpers, which fail when the id is missing from
   * source or, for the typed form, when the view is not of the given class. The quoted field name
   * appears in that failure message.
   */
  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.viewPage_main, "field 'mViewPage'", ViewPager.class);
    target.mViewPageFun = Utils.findRequiredViewAsType(source, R.id.viewPager_func, "field 'mViewPageFun'", ViewPager.class);
    target.mSettingShow = Utils.findRequiredViewAsType(source, R.id.layout_Hide, "field 'mSettingShow'", LinearLayout.class);
    target.mImageClock = Utils.findRequiredViewAsType(source, R.id.img_clock, "field 'mImageClock'", ImageView.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mSettingLayout'", LinearLayout.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'mControlLayout'", LinearLayout.class);
    target.mHottestLayout = Utils.findRequiredViewAsType(source, R.id.layout_hottest_indicator, "field 'mHottestLayout'", LinearLayout.class);
    target.mHottestSettingLayout = Utils.findRequiredViewAsType(source, R.id.layout_hottest_setting, "field 'mHottestSettingLayout'", LinearLayout.class);
    target.mBtnStopGuide = Utils.findRequiredViewAsType(source, R.id.btnStopGuide, "field 'mBtnStopGuide'", Button.class);
    // These two fields are looked up without a class argument, so they are bound as plain View
    // objects.
    target.mGuideLayout = Utils.findRequiredView(source, R.id.mGuideLayout, "field 'mGuideLayout'");
    target.txtPrivacyNotify = Utils.findRequiredView(source, R.id.txtPrivacyNotify, "field 'txtPrivacyNotify'");
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated unbind reaches
    // the null check and throws instead of passing silently.
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.mViewPageFun = null;
    target.mSettingShow = null;
    target.mImageClock = null;
    target.mSettingLayout = null;
    target.mControlLayout = null;
    target.mHottestLayout = null;
    target.mHottestSettingLayout = null;
    target.mBtnStopGuide = null;
    target.mGuideLayout = null;
    target.txtPrivacyNotify = null;
  }
}
