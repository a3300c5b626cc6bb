/*
 * A text view that holds one current PlaySpeed and labels itself with it. setSpeed is the one path
 * that updates both the label and curSpeed: the constructor calls it with 1.0 and the popup's
 * click callback calls it with the picked speed. Each click builds a new SpeedPopWindow anchored
 * below the view, and after a pick it passes the new curSpeed to the registered listener, if there
 * is one.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PlaySpeed;
import net.ixrito.wkzjapp.widegt.popwindow.OnSpeedClickListener;
import net.ixrito.wkzjapp.widegt.popwindow.SpeedPopWindow;

/**
 * Shows the current play speed; a click opens the speed list under it, and the speed picked there
 * goes to the {@link OnSpeedChangeListener}.
 */
public class SpeedPlayView extends AppCompatTextView {
    private PlaySpeed curSpeed;
    private OnSpeedChangeListener onSpeedChangeListener;

    public SpeedPlayView(Context context) {
        this(context, null);
    }

    public SpeedPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting at normal speed means curSpeed is set and the label is filled as soon as the
        // view is built.
        setSpeed(1.0f);
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }

    public PlaySpeed getCurSpeed() {
        return curSpeed;
    }

    /**
     * Shows the speed, with its text from the play_speed_desc array where play_speed lists it.
     */
    public void setSpeed(float speed) {
        // This is the fallback label for a speed not found in play_speed, e.g. 1.25f gives
        // "1.25X".
        String desc = speed + "X";
        String[] speeds = getResources().getStringArray(R.array.play_speed);
        String[] descs = getResources().getStringArray(R.array.play_speed_desc);
        // The loop stops at the shorter of the two arrays, so a speed listed past the end of
        // play_speed_desc keeps the fallback label.
        for (int i = 0; i < speeds.length && i < descs.length; i++) {
            // This is an exact float comparison, and every play_speed entry checked before a match
            // must parse as a float.
            if (Float.valueOf(speeds[i]) == speed) {
                desc = descs[i];
                break;
            }
        }
        curSpeed = new PlaySpeed(desc, speed, true);
        setText(desc);
    }

    @Override
    public boolean performClick() {
        // The popup opens before the superclass call, so it shows even with no OnClickListener
        // set; super still runs any listener and returns its result.
        showSpeedPop();
        return super.performClick();
    }

    private void showSpeedPop() {
        // A new popup is created on each click, and the cast assumes createPopup returns the
        // SpeedPopWindow itself.
        SpeedPopWindow speedPop = (SpeedPopWindow) new SpeedPopWindow(getContext()).createPopup();
        speedPop.setOnSpeedClickListener(new OnSpeedClickListener() {
            @Override
            public void onSpeedClick(View view, int pos, float speed) {
                // setSpeed runs first so the listener gets the newly built curSpeed and not the
                // old one; pos is not used.
                setSpeed(speed);
                if (onSpeedChangeListener != null) {
                    onSpeedChangeListener.onSpeedChange(SpeedPlayView.this, curSpeed);
                }
            }
        });
        speedPop.showAsDropDown(this, 0, 0);
    }

    public interface OnSpeedChangeListener {
        void onSpeedChange(View view, PlaySpeed speed);
    }
}
