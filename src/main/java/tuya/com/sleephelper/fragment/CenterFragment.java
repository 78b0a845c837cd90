/*
 * Runs the main sound screen: a swipeable pager of six sound items, a second pager of bottom-bar
 * tools, dot indicators for both, a first-run guide and a collapsible settings area. Selecting a
 * sound page stores its position in the shared MusicConfig.playIndex and broadcasts a play state.
 * A BroadcastReceiver takes state broadcasts back, moving the pager or resetting an item.
 * onActivityCreated wires everything after onCreateView has bound the views, restores the saved
 * index, play time and mode, and starts MusicService with the file list. When playback completes,
 * the play mode picks the next index.
 */
package tuya.com.sleephelper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.adapter.BottomBarPagerAdapter;
import tuya.com.sleephelper.adapter.ViewListPagerAdapter;
import tuya.com.sleephelper.base.BaseFragment;
import tuya.com.sleephelper.util.MusicBroadcaster;
import tuya.com.sleephelper.util.SettingsStore;
import tuya.com.sleephelper.util.ScreenUtil;
import tuya.com.sleephelper.util.Logger;
import tuya.com.sleephelper.util.MusicConfig;
import tuya.com.sleephelper.f.MusicItemView;
import tuya.com.sleephelper.service.MusicService;
import tuya.com.sleephelper.ui.bottombar.BaseBottomView;
import tuya.com.sleephelper.ui.bottombar.MusicListView;
import tuya.com.sleephelper.ui.bottombar.TimerCountView;
import tuya.com.sleephelper.ui.bottombar.VolumeView;

public class CenterFragment extends BaseFragment implements MusicItemView.ImageClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public CenterFragment()
    {
    }
    private String TAG = CenterFragment.class.getName();
    MusicStateReceiver musicReceiver = null;
    Animation clockAnimation = null;
    /**
     * The order of these file names must match the order in which onActivityCreated adds
     * musicViews, because the single MusicConfig.playIndex indexes both lists and is sent to the
     * service with this list.
     */
    public List<String> musicNames = new ArrayList<String>() {
        {
            add("wave.mp3");
            add("fall.mp3");
            add("bird.mp3");
            add("rain.mp3");
            add("fire.mp3");
            add("forest.mp3");
        }
    };
    @BindView(R.id.viewPage_main)
    ViewPager mViewPage;
    @BindView(R.id.viewPager_func)
    ViewPager mViewPageFun;
    @BindView(R.id.mGuideLayout)
    View mGuideLayout;
    @BindView(R.id.btnStopGuide)
    Button mBtnStopGuide;
    @BindView(R.id.img_clock)
    ImageView mImageClock;
    @BindView(R.id.txtPrivacyNotify)
    View txtPrivacyNotify;

    @BindView(R.id.layout_setting)
    LinearLayout mSettingLayout;
    @BindView(R.id.layout_hottest_indicator)
    LinearLayout mHottestLayout;
    @BindView(R.id.layout_Hide)
    LinearLayout mSettingShow;
    @BindView(R.id.layout_hottest_setting)
    LinearLayout mHottestSettingLayout;
    @BindView(R.id.layout_control)
    LinearLayout mControlLayout;

    ViewListPagerAdapter musicPagerAdapter;
    BottomBarPagerAdapter funcPagerAdapter;
    List<MusicItemView> musicViews;
    /**
     * One dot per sound page, null until initMainDots runs; updateMainDots checks for that null.
     */
    private ImageView[] mainDots;
    private ImageView[] funcDots;

    public static CenterFragment newInstance() {
        return new CenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds three tool pages in the order music list, volume, timer, so that order fixes each
     * tool's page position and dot.
     */
    private void initFuncPager() {
        List<BaseBottomView>  funcViews = new ArrayList<>();
        BaseBottomView musicList=new MusicListView(activity);
        BaseBottomView  timerView=new TimerCountView(activity);
        BaseBottomView volumeView=new VolumeView(activity);
        funcViews.add(musicList);
        funcViews.add(volumeView);
        funcViews.add(timerView);
        funcPagerAdapter = new BottomBarPagerAdapter(activity, funcViews);
        mViewPageFun.setCurrentItem(2);
        mViewPageFun.setAdapter(funcPagerAdapter);
        // initFuncDots sizes its array from the adapter's count, so it has to run after the
        // adapter is set.
        initFuncDots();
        mViewPageFun.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tool dots in step with the swiped page.
                updateFuncDots(position);
            }
        });
    }
    /**
     * Creates one dot per music item, each 15 by 15 pixels with 10-pixel side margins. Only the
     * first starts highlighted, and it stays so until a page selection calls updateMainDots.
     */
    private  void  initMainDots(){
        mainDots=new ImageView[musicViews.size()];
        for(int i=0;i<mainDots.length;i++)
        {
            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(10,0,10,0);
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(i==0? R.mipmap.point_pressed:R.mipmap.point_unpressed);
            mainDots[i]=dot;
            mHottestLayout.addView(mainDots[i]);
        }
    }

    /**
     * Same dot layout as initMainDots, but one dot per tool page, added to the settings indicator
     * row.
     */
    private  void  initFuncDots(){
        funcDots=new ImageView[funcPagerAdapter.getCount()];
        for(int i=0;i<funcDots.length;i++)
        {
            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(10,0,10,0);
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(i==0? R.mipmap.point_pressed:R.mipmap.point_unpressed);
            funcDots[i]=dot;
            mHottestSettingLayout.addView(funcDots[i]);
        }
    }

    /**
     * Broadcasts state 40002 only for an index that passes the range check. Any exception is
     * printed and logged, so a failed send cannot break the page-change callback that calls this.
     */
    private void playCurrentMusic() {
        try {
            if (MusicConfig.playIndex < 0 || MusicConfig.playIndex > musicNames.size()) {
                Logger.debug(TAG, "返回了，当前的歌曲是：" + MusicConfig.playIndex);
                return;
            }
            MusicBroadcaster.sendMusicState(40002,activity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("MUSICPLAY", e.toString());
        }
    }


    /**
     * Highlights the dot at position and clears all others. Returns early if the dots have not
     * been created yet.
     */
    private void updateMainDots(int position) {
        if(mainDots==null)
            return;
        for (int i = 0,l=mainDots.length; i < l; i++)
            mainDots[i].setBackgroundResource(i==position? R.mipmap.point_pressed:R.mipmap.point_unpressed);
    }


    private void updateFuncDots(int position) {
        if(funcDots==null)
            return;
        for (int i = 0,l=funcDots.length; i < l; i++)
            funcDots[i].setBackgroundResource(i==position? R.mipmap.point_pressed:R.mipmap.point_unpressed);
    }

    /**
     * Shows either the settings layout or the sound-page indicator, never both, and adjusts the
     * bottom spacing. For example, with a 48-pixel navigation bar, hiding the settings gives the
     * control layout 98 pixels of bottom padding and both indicator rows 58-pixel bottom margins.
     */
    private void setSettingVisible(boolean show) {
        if(show){
            mSettingLayout.setVisibility(View.VISIBLE);
            mHottestLayout.setVisibility(View.GONE);
            int bottomPadding= ScreenUtil.getBottomInset(activity,0.0F);
            mControlLayout.setPadding(0,0,0,bottomPadding);
        }else{
            mSettingLayout.setVisibility(View.GONE);
            mHottestLayout.setVisibility(View.VISIBLE);
            int bottomPadding= ScreenUtil.getNavBarHeight(activity);
            int margin = 10;
            mControlLayout.setPadding(0, 0, 0, bottomPadding + 50);

            // These casts assume the indicator's parent is a RelativeLayout and the settings
            // indicator's parent is a LinearLayout. Any other parent would throw
            // ClassCastException.
            RelativeLayout.LayoutParams indicatorParams=(RelativeLayout.LayoutParams) mHottestLayout.getLayoutParams();
            indicatorParams.bottomMargin=bottomPadding+margin;
            mHottestLayout.setLayoutParams(indicatorParams);

            LinearLayout.LayoutParams settingIndicatorParams=(LinearLayout.LayoutParams) mHottestSettingLayout.getLayoutParams();
            settingIndicatorParams.bottomMargin=bottomPadding+margin;
            mHottestSettingLayout.setLayoutParams(settingIndicatorParams);
        }

    }

    /**
     * Handles broadcasts registered under "service_to_music_activity". The state comes from
     * "music_type" and defaults to -1, so intents with a missing, zero or negative state fall
     * through unhandled.
     */
    private class MusicStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("music_type", -1);
            if (state > 0)
                switch (state) {
                    case 40002: {
                        // A missing "music_index" yields -1, and that value is stored and passed
                        // to the pager as is.
                        MusicConfig.playIndex = intent.getIntExtra("music_index", -1);
                        mViewPage.setCurrentItem(MusicConfig.playIndex);
                    }
                    break;
                    case 40003: {
                        // Uses the current shared index, so it resets whichever item is marked at
                        // that moment, not one named by the intent.
                        MusicItemView previous = musicViews.get(MusicConfig.playIndex);
                        previous.setPlaying(false);
                        previous.setHighlighted(false);
                    }
                    break;
                }

        }

    }

    /**
     * 开始动画
     */
    public void startClockAnimation() {
        // Loads a fresh animation on each call and attaches it to the clock image before starting
        // it.
        clockAnimation = AnimationUtils.loadAnimation(activity, R.anim.clock_happy);
        mImageClock.setAnimation(clockAnimation);
        clockAnimation.start();
    }

    @Override
    public void onPlayChanged(boolean playing) {
        if (playing) {
            playCurrentMusic();
        } else {
            MusicBroadcaster.sendMusicState(40003,activity);
            Logger.info(TAG, "停止播放");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Items are added in musicNames order, while their layout numbers follow another order.
        // Reordering either list alone would make page positions and file names disagree. Each
        // item reports image clicks to this fragment.
        musicViews = new ArrayList<>();
        MusicItemView itemWave = new MusicItemView(activity, R.layout.widget_music_view_01);
        musicViews.add(itemWave);
        itemWave.setImageOnClickListener(this);

        MusicItemView itemFall = new MusicItemView(activity, R.layout.widget_music_view_03);
        musicViews.add(itemFall);
        itemFall.setImageOnClickListener(this);

        MusicItemView itemBird = new MusicItemView(activity, R.layout.widget_music_view_02);
        musicViews.add(itemBird);
        itemBird.setImageOnClickListener(this);

        MusicItemView itemRain = new MusicItemView(activity, R.layout.widget_music_view_06);
        musicViews.add(itemRain);
        itemRain.setImageOnClickListener(this);

        MusicItemView itemFire = new MusicItemView(activity, R.layout.widget_music_view_04);
        musicViews.add(itemFire);
        itemFire.setImageOnClickListener(this);

        MusicItemView itemForest = new MusicItemView(activity, R.layout.widget_music_view_05);
        musicViews.add(itemForest);
        itemForest.setImageOnClickListener(this);

        musicPagerAdapter = new ViewListPagerAdapter(activity, musicViews);
        mViewPage.setAdapter(musicPagerAdapter);
        // initMainDots reads musicViews.size(), so it must come after the list is filled.
        initMainDots();
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page starts it playing: clear the other items, mark this one, store
                // the index, broadcast, move the dot.
                for (MusicItemView item : musicViews) {
                    item.setPlaying(false);
                    item.setHighlighted(false);
                }
                MusicItemView itemCurrent = musicViews.get(position);
                itemCurrent.setPlaying(true);
                itemCurrent.setHighlighted(true);
                MusicConfig.playIndex = position;
                playCurrentMusic();
                updateMainDots(position);
            }
        });
        mSettingShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE settings layout means this tap should show it, so each tap toggles
                // between the two states.
                boolean showSetting=mSettingLayout.getVisibility()==View.GONE;
                setSettingVisible(showSetting);
            }
        });
        // Once the stored flag says the guide was dismissed, it is hidden at start. The button
        // below sets that flag.
        if(SettingsStore.isMainGuide(getContext()))
        {
            mGuideLayout.setVisibility(View.GONE);
        }
        mBtnStopGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideLayout.setVisibility(View.GONE);
                SettingsStore.setMainGuide(getContext(),true);
            }
        });
        txtPrivacyNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://privacy.example/public/privacy-policy.html"));
                startActivity(intent);
            }
        });
        // 2 is used only when no play id has been saved.
        final int DEFAULT_PLAY_ID=2;
        // The saved index is restored before startMusicService because the service intent carries
        // MusicConfig.playIndex.
        MusicConfig.playIndex = SettingsStore.getPlayId(activity, DEFAULT_PLAY_ID);
        mViewPage.setCurrentItem(MusicConfig.playIndex);
        Logger.debug(TAG, "初始化的ID是：" + MusicConfig.playIndex);
        startMusicService();
        Logger.debug(TAG, "初始化的ID是：" + MusicConfig.playIndex);
        MusicConfig.playTime = SettingsStore.getPlayTime(activity);
        MusicConfig.playMode = SettingsStore.getPlayMode(activity);
        Logger.info(TAG, "默认的播放时间是：" + MusicConfig.playTime + "默认的播放模式：" + MusicConfig.playMode);
        startClockAnimation();
        // Registered here and unregistered in onDestroy, whose null check covers the case where
        // this method never got this far.
        musicReceiver = new MusicStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("service_to_music_activity");
        activity.registerReceiver(musicReceiver, intentFilter);
        // Starting with settings hidden also applies the navigation-bar padding and margins
        // computed in setSettingVisible.
        setSettingVisible(false);
        initFuncPager();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Mode 0 picks a random index and mode 2 steps forward with wrap-around (the last becomes
        // 0). Any other mode keeps the index and replays the same sound.
        switch (MusicConfig.playMode) {
            case 0://随机
                Random random = new Random();
                // For six names, nextInt returns 0 to 5, so the same index can come up again.
                MusicConfig.playIndex = random.nextInt(musicNames.size());
                mViewPage.setCurrentItem(MusicConfig.playIndex);
                break;

            case 2://列表
                MusicConfig.playIndex++;
                MusicConfig.playIndex %= musicNames.size();
                mViewPage.setCurrentItem(MusicConfig.playIndex);
                break;
        }
        // Runs in every mode, so modes that leave the index unchanged send the same index again.
        playCurrentMusic();
    }

    @Override
    public void onDestroy() {
        if (musicReceiver != null)
            activity.unregisterReceiver(musicReceiver);
        super.onDestroy();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means the error is not handled. On a player using this listener,
        // MediaPlayer then calls its completion listener.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends all file names as a Serializable list together with the current index under
     * "music_index". Each call delivers a new intent to the service.
     */
    public void startMusicService() {
        Intent intent = new Intent(activity, MusicService.class);
        intent.putExtra("musics", (Serializable) musicNames);
        intent.putExtra("music_index", MusicConfig.playIndex);
        activity.startService(intent);
    }
}
