/*
 * Inflates the given layout into itself, so any layout used needs img_music and img_play_state.
 * The playing flag and the mark change together in setPlaying, and highlighting only touches the
 * picture's alpha, apart from playing.
 */
package tuya.com.sleephelper.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tuya.com.sleephelper.R;

/**
 * One page of the sound pager: the sound's picture, its name and a mark of whether it plays. A tap
 * on the picture flips the playing state and reports it.
 */
public class MusicItemView extends FrameLayout {

    public interface ImageClickListener {
        void onPlayChanged(boolean playing);
    }

    private ImageView picture;
    private ImageView playState;
    /**
     * Kept with the mark by setPlaying; read by the click to know what to flip to.
     */
    private boolean playing;

    public MusicItemView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        picture = findViewById(R.id.img_music);
        playState = findViewById(R.id.img_play_state);
        setPlaying(false);
        setHighlighted(false);
    }

    public void setImageOnClickListener(final ImageClickListener listener) {
        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the listener is told, so it gets the new state: tapping a playing
                // page passes false.
                setPlaying(!playing);
                listener.onPlayChanged(playing);
            }
        });
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playState.setImageResource(playing ? R.mipmap.state_playing : R.mipmap.state_stopped);
    }

    public void setHighlighted(boolean highlighted) {
        picture.setAlpha(highlighted ? 1f : 0.5f);
    }
}
