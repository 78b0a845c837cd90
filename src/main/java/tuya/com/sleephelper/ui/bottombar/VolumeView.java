/*
 * Two vertical seek bars adjust the volume of two sound layers. Stored float volumes are
 * multiplied by 100 to set the bars. Each later progress change is broadcast with a code that says
 * which bar moved.
 */
package tuya.com.sleephelper.ui.bottombar;

import android.content.Context;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import tuya.com.sleephelper.R;
import tuya.com.sleephelper.util.Logger;
import tuya.com.sleephelper.util.MusicBroadcaster;
import tuya.com.sleephelper.util.SettingsStore;
import tuya.com.sleephelper.ui.progresshint.widget.VerticalSeekBar;

/**
 * 调节音量的View
 */
public class VolumeView extends BaseBottomView {

    @BindView(R.id.seekbar_white)
    VerticalSeekBar mSeekBarwhite;
    @BindView(R.id.seekbar_background)
    VerticalSeekBar mSeekBarBackground;

    public VolumeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ButterKnife.bind(inflateLayout(R.layout.bottom_music_volume));

        // Both default to 0.5 when nothing is stored; the cast truncates, so 0.5 gives 50 and
        // 0.337 gives 33.
        float brainVolume = SettingsStore.getBrainVolume(context, 0.5f);
        float mainVolume = SettingsStore.getMainVolume(context, 0.5f);
        mSeekBarBackground.setProgress((int) (mainVolume * 100));
        mSeekBarwhite.setProgress((int) (brainVolume * 100));


        // The listeners are attached after the initial setProgress calls, so restoring the saved
        // values sends no broadcast.
        mSeekBarwhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                Logger.log("VolumeView", "音量调节：" + progress);
                // The raw progress is sent without dividing by 100, and fromUser is ignored, so
                // programmatic changes also broadcast; 40009 tags this bar.
                MusicBroadcaster.sendVolume(context, progress, 40009);
            }
        });
        mSeekBarBackground.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                Logger.log("VolumeView", "音量调节：" + progress);
                // Same handling with code 40010 for the background bar; nothing is saved to
                // SettingsStore here.
                MusicBroadcaster.sendVolume(context, progress, 40010);
            }
        });
    }


}
