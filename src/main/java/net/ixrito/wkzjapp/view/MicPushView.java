/*
 * A microphone button widget with five states: showByState stores the state, sets the icon and
 * clickability, and in the loading state starts an animated row of dots in tv_loading. The dots
 * come from a self-reposting Runnable on a Handler; every non-loading state and detaching from the
 * window remove it, and attaching again restarts it only while the state is still loading. init
 * inflates the layout and applies the stop state, so a new view starts unclickable.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.ixrito.wkzjapp.R;

public class MicPushView extends FrameLayout {
    public static final int MIC_STOP = 0;
    public static final int MIC_AVAILABLE = 1;
    public static final int MIC_APPLY = 2;
    public static final int MIC_CONNECTED = 3;
    public static final int MIC_LOADING =4;

    private ImageView iv_state;
    private AppCompatTextView tv_loading;

    /**
     * Dot step of the loading animation, cycling from 0 to 3; it is not reset when loading stops,
     * so a restarted animation continues from the step where it stopped.
     */
    private int count = 0;

    private int currentState = MIC_STOP;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * dot updates run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps run every 500 ms: count 0 shows ".", 1 shows "..", 2 shows "...", and 3 clears
            // the text and resets count to 0, giving a four-step cycle.
            if (count < 3){
                StringBuilder stringBuilder = new StringBuilder();
                if (0 == count){
                    stringBuilder.append(".");
                }else {
                    for (int i = 0; i <= count; i++) {
                        stringBuilder.append(".");
                    }
                }
                tv_loading.setText(stringBuilder.toString());
                count++;
            }else {
                count = 0;
                tv_loading.setText("");
            }
            // Reposts itself, so it runs until removeCallbacks stops it in a non-loading state or
            // on detach.
            handler.postDelayed(loadingRunnable , 500);
        }
    };

    /**
     * Runs init without attributes, so the child views are inflated as usual.
     */
    public MicPushView(@NonNull Context context) {
        super(context, null);
        init(context, null);
    }

    public MicPushView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.desgin_mic_push,this);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_loading = (AppCompatTextView) findViewById(R.id.tv_loading);
        showByState(currentState);
    }

    public int getMicState(){
        return currentState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps only one copy of the Runnable pending when the view is
        // reattached while loading.
        if (currentState == MIC_LOADING) {
            handler.removeCallbacks(loadingRunnable);
            handler.postDelayed(loadingRunnable, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loadingRunnable);
        super.onDetachedFromWindow();
    }

    public void showByState(int state){
        this.currentState = state;
        // A value outside the five constants is still stored as currentState but matches no case,
        // so nothing on screen changes.
        switch (state) {
            case MIC_STOP:
                tv_loading.setVisibility(INVISIBLE);
                iv_state.setImageResource(R.drawable.mic_stop);
                // Each non-loading state removes the Runnable so the dots stop; tv_loading is only
                // made invisible and keeps its last text.
                handler.removeCallbacks(loadingRunnable);
                setClickable(false);
                break;
            case MIC_AVAILABLE:
                tv_loading.setVisibility(INVISIBLE);
                iv_state.setImageResource(R.drawable.mic_available);
                handler.removeCallbacks(loadingRunnable);
                setClickable(true);
                break;
            case MIC_APPLY:
                tv_loading.setVisibility(INVISIBLE);
                iv_state.setImageResource(R.drawable.mic_applyed);
                handler.removeCallbacks(loadingRunnable);
                setClickable(true);
                break;
            case MIC_CONNECTED:
                tv_loading.setVisibility(INVISIBLE);
                iv_state.setImageResource(R.drawable.mic_connected);
                handler.removeCallbacks(loadingRunnable);
                setClickable(true);
                break;
            // The loading state leaves iv_state showing the previous state's image and schedules
            // the first dot step 500 ms later.
            case MIC_LOADING:
                setClickable(false);
                tv_loading.setVisibility(VISIBLE);
                handler.postDelayed(loadingRunnable, 500);
                break;
        }
    }
}
