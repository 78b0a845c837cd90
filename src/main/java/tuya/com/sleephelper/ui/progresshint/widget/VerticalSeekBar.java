/*
 * Gives the superclass swapped width and height in measuring and sizing, then rotates the canvas
 * so its horizontal drawing shows upright, and maps the touch's y to progress itself.
 */
package tuya.com.sleephelper.ui.progresshint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bottom is 0 and the top is the maximum. It is measured, drawn
 * and dragged as a horizontal one turned by a quarter.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the superclass lays its track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured as a horizontal bar with the specs swapped, the result is swapped back to
        // stand.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Turning by -90 sends the drawing above the origin; shifting by the height brings it back
        // inside, with progress 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With max 100 and height 400, a touch at y 300 gives 100 - 75 = 25; a y beyond
                // the view is clamped to 0 or max by setProgress.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Lays the thumb out again for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        // Every event is consumed while enabled, so the bar gets the rest of the gesture.
        return true;
    }
}
