/*
 * Fills the background sound list from MusicItem objects, one CheckedTextView row each, with a
 * check on the row at selectedIndex.
 */
package tuya.com.sleephelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.e.MusicItem;

/**
 * Rows of background sounds: icon, name, and a check on the selected one.
 */
public class MusicListAdapter extends BaseAdapter {

    private Context context;
    private List<MusicItem> items;
    /**
     * -1 checks no row; the value is compared to each position as rows are drawn.
     */
    private int selectedIndex = -1;

    public MusicListAdapter(Context context, List<MusicItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index; rows already on screen change once they are drawn again, such as
     * after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its text, icon and check all set again below, so nothing of its old
        // position stays.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false));
        MusicItem item = items.get(position);
        row.setText(item.getName());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        row.setChecked(position == selectedIndex);
        return row;
    }
}
