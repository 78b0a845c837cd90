/*
 * Panel of two radio groups that set the playback mode (random, single, cycle) and the timer
 * length (10, 30, 60 or 90). Both groups share one listener: the checked button maps to a mode or
 * time value, which is saved through SettingsStore, copied into the static MusicConfig field and
 * announced with a state broadcast. updateChecked reads those MusicConfig fields back into the
 * buttons.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.util.MusicBroadcaster;
import tuya.com.sleephelper.util.Logger;
import tuya.com.sleephelper.util.MusicConfig;
import tuya.com.sleephelper.util.SettingsStore;

/**
 * Timer的View
 */
public class TimerCountView extends BaseBottomView implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioButton_10)
    RadioButton mButton_10;
    @BindView(R.id.radioButton_30)
    RadioButton mButton_30;
    @BindView(R.id.radioButton_60)
    RadioButton mButton_60;
    @BindView(R.id.radioButton_90)
    RadioButton mButton_90;

    @BindView(R.id.radioButton_random)
    RadioButton mButton_Random;
    @BindView(R.id.radioButton_only)
    RadioButton mButton_only;
    @BindView(R.id.radioButton_cycle)
    RadioButton mButton_cycle;

    @BindView(R.id.group_time)
    RadioGroup mGroup_Time;
    @BindView(R.id.group_model)
    RadioGroup mGroup_Model;

    private String logTag= TimerCountView.class.getName();

    public TimerCountView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ButterKnife.bind(inflateLayout(R.layout.bottom_music_timer));
        // The listeners are attached before updateChecked, so the initial setChecked calls already
        // fire onCheckedChanged and re-save and re-broadcast the current mode and time.
        mGroup_Model.setOnCheckedChangeListener(this);
        mGroup_Time.setOnCheckedChangeListener(this);

        updateChecked();
    }

    /**
     * Values outside the listed cases check nothing and leave that group as it was; mode 1, for
     * example, checks only the single button.
     */
    public void updateChecked(){

        //设置播放模式
        int playMode= MusicConfig.playMode;
        switch (playMode) {
            case 0:
                mButton_Random.setChecked(true);
                break;
            case 1:
                mButton_only.setChecked(true);
                break;
            case 2:
                mButton_cycle.setChecked(true);
                break;
        }

        //设置播放时间
        int playTime=MusicConfig.playTime;
        switch (playTime){
            case 10:
                mButton_10.setChecked(true);
                break;
            case 30:
                mButton_30.setChecked(true);
                break;
            case 60:
                mButton_60.setChecked(true);
                break;
            case 90:
                mButton_90.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each call uses only one of these values: time buttons leave modelChange false, and mode
        // buttons set it true.
        int modeType=0;//播放模式：随机0、单一1、循环2
        int timeType=30;//播放时间：10、30、60、90
        boolean modelChange= false;//指示播放模式改变了，或者播放时间改变了
        // An id matching no case, such as -1 when a group is cleared, keeps modelChange false and
        // stores the default time of 30.
        switch (checkedId) {
            case R.id.radioButton_10:
                modelChange=false;
                timeType=10;
                break;
            case R.id.radioButton_30:
                modelChange=false;
                timeType=30;
                break;
            case R.id.radioButton_60:
                modelChange=false;
                timeType=60;
                break;
            case R.id.radioButton_90:
                modelChange=false;
                timeType=90;
                break;
            case R.id.radioButton_random:
                modelChange=true;
                modeType=0;
                break;
            case R.id.radioButton_only:
                modelChange=true;
                modeType=1;
                break;
            case R.id.radioButton_cycle:
                modelChange=true;
                modeType=2;
                break;
        }
        if (!modelChange) {
            // The saved setting and MusicConfig.playTime are both updated before state code 40007
            // is sent; tapping 60, for example, stores 60 in both.
            SettingsStore.setPlayTime(context, timeType);
            MusicConfig.playTime=timeType;
            MusicBroadcaster.sendMusicState(40007, context);
            Logger.log(logTag,"时间改变了："+timeType);
        }else {
            // Same sequence for the mode, with state code 40006; the cycle button, for example,
            // stores 2.
            SettingsStore.setPlayMode(context, modeType);
            MusicConfig.playMode=modeType;
            MusicBroadcaster.sendMusicState(40006, context);
            Logger.log(logTag,"播放模式改变了："+modeType);
        }
    }
}
