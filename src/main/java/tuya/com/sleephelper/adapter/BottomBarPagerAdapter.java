/*
 * Pages the settings panel's BaseBottomView list, one view a page, with all paging done by
 * ViewListPagerAdapter.
 */
package tuya.com.sleephelper.adapter;

import android.content.Context;

import java.util.List;

import tuya.com.sleephelper.ui.bottombar.BaseBottomView;

/**
 * The settings panel's pages.
 */
public class BottomBarPagerAdapter extends ViewListPagerAdapter {

    public BottomBarPagerAdapter(Context context, List<BaseBottomView> views) {
        super(context, views);
    }
}
