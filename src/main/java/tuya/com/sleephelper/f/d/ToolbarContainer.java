/*
 * Builds a full-size, transparent FrameLayout that holds an inflated content layout with a toolbar
 * layout on top of it, so a screen can use the container as its root view and still reach the
 * toolbar. The constructor must create the container first, because both the content and the
 * toolbar are added to it. The toolbar is added last, so the FrameLayout draws it over the
 * content.
 */
package tuya.com.sleephelper.f.d;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tuya.com.sleephelper.R;

public class ToolbarContainer {

  private Context context;
  private LayoutInflater inflater;

  private FrameLayout container;
  private View content;
  private Toolbar toolbar;

  /**
   * Order matters: inflateContent reads index 0 as the overlay flag and index 1 as the toolbar
   * height.
   */
  private static int[] THEME_ATTRS = new int[]{
      R.attr.windowActionBarOverlay,
      R.attr.actionBarSize
  };

  public ToolbarContainer(Context context, int contentId) {
    this.context = context;
    inflater = LayoutInflater.from(context);

    createContainer();
    inflateContent(contentId);
    bindToolbar();
  }

  private void inflateContent(int contentId) {
    // The content is inflated without a parent, so the MATCH_PARENT params built below decide its
    // size in the container, not the layout's own root params.
    content = inflater.inflate(contentId, null);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);

    TypedArray ta = context.getTheme().obtainStyledAttributes(THEME_ATTRS);
    boolean windowActionBarOverlay = ta.getBoolean(0, false);
    // When the theme sets no actionBarSize, the library's default material bar height is used
    // instead. The float dimension is truncated to whole pixels.
    int actionBarHeight = (int) ta.getDimension(1, context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
    ta.recycle();

    // Leave room for the toolbar unless it overlays the content
    layoutParams.topMargin = windowActionBarOverlay ? 0 : actionBarHeight;
    container.addView(content, layoutParams);
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  private void createContainer() {
    container = new FrameLayout(context);

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    container.setLayoutParams(layoutParams);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      container.setFitsSystemWindows(true);
    }
    container.setBackgroundResource(R.color.transparent);
  }

  private void bindToolbar() {
    // Passing the container as root attaches the toolbar layout to it and returns the container
    // itself, so the toolbar is then looked up by id inside the container.
    View toolbarView = inflater.inflate(R.layout.widget_toolbar, container);
    toolbar = toolbarView.findViewById(R.id.toolbar);
  }

  public FrameLayout getContainer() {
    return container;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

}
