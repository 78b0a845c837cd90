/*
 * Shows a fixed list of seven sound tracks and lets the user pick one. Construction inflates the
 * layout, binds the list, fills it and highlights the entry whose path matches the stored
 * selection. A tap moves the highlight and broadcasts the chosen file path.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.adapter.MusicListAdapter;
import tuya.com.sleephelper.util.MusicBroadcaster;
import tuya.com.sleephelper.util.SettingsStore;
import tuya.com.sleephelper.e.MusicItem;

public class MusicListView extends BaseBottomView {

	@BindView(R.id.listWhite)
	ListView mListView;
	MusicListAdapter adapter;
	/**
	 * Fallback passed to SettingsStore when reading the stored selection; it is then overwritten
	 * by the result.
	 */
	private String selectedMusic= "bbt3hz.ogg";
	List<MusicItem> musicList = new ArrayList<>();
	public MusicListView(Context context) {
		super(context);
		initView();
	}	
	private void initView(){
		// inflateLayout returns this view itself, so ButterKnife binds through
		// MusicListView_ViewBinding; mListView is null until this line runs.
		ButterKnife.bind(inflateLayout(R.layout.bottom_music_list));
		initMusicList();
	}
	
	private void initMusicList(){

		// Each item carries its file name as path, a localized title and an icon; the path is what
		// selection matching and broadcasts use.
		MusicItem item1=new MusicItem("1", null, "bbt1hz.ogg",context.getString(R.string.setting_music_1hz), true, R.mipmap.music_c);
		musicList.add(item1);
		MusicItem item3=new MusicItem("1", null, "bbt3hz.ogg",context.getString(R.string.setting_music_3hz), true, R.mipmap.music_b);
		musicList.add(item3);
		MusicItem item5=new MusicItem("1", null, "bbt5hz.ogg",context.getString(R.string.setting_music_5hz), true, R.mipmap.music_d);
		musicList.add(item5);
		MusicItem item10=new MusicItem("1", null, "bbt10hz.ogg",context.getString(R.string.setting_music_10hz), true, R.mipmap.music_a);
		musicList.add(item10);

		MusicItem item_white=new MusicItem("1", null, "whitenoise.ogg",context.getString(R.string.setting_music_white), true, R.mipmap.music_white);
		musicList.add(item_white);
		MusicItem item_brown=new MusicItem("1", null, "brownnoise.ogg",context.getString(R.string.setting_music_brown), true, R.mipmap.music_brown);
		musicList.add(item_brown);
		MusicItem item_plink=new MusicItem("1", null, "pinknoise.ogg",context.getString(R.string.setting_music_pink), true, R.mipmap.music_plink);
		musicList.add(item_plink);

		adapter=new MusicListAdapter(getContext(), musicList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Notifying after setting the index makes the rows redraw with the new highlight;
				// the broadcast sends the item's path, not the position.
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				MusicItem item=musicList.get(position);
				MusicBroadcaster.sendBrainPath(context,item.getPath());
			}
		});

		//显示选中的状态。
		selectedMusic = SettingsStore.getBrainPath(context, selectedMusic);
		// Linear search by path where the first match wins; an unknown stored name sets no index.
		for (int i=0;i<musicList.size();i++){
			MusicItem item=musicList.get(i);
			if (item.getPath().equals(selectedMusic)){
				adapter.setSelectedIndex(i);
				break;
			}
		}
	}



	
}
