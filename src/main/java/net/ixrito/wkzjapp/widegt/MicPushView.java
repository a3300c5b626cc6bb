/*
 * Shows a microphone state as one of four icons or as an animated dot string, driven by
 * showByState. Each of the other four states swaps the icon, hides the dots, stops the dot
 * runnable and sets whether the view is clickable. The loading state makes the view unclickable,
 * shows the dots and starts loadingRunnable on handler, which then reposts itself every 500 ms.
 * Attaching restarts the runnable while loading and detaching stops it, so the count field and the
 * dot text are shared between showByState and that runnable.
 */
package net.ixrito.wkzjapp.widegt;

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

    /**
     * State codes accepted by showByState; any other value only updates currentState and changes
     * nothing on screen.
     */
    public static final int MIC_STOP = 0;
    public static final int MIC_AVAILABLE = 1;
    public static final int MIC_APPLY = 2;
    public static final int MIC_CONNECTED = 3;
    public static final int MIC_LOADING = 4;
    private ImageView iv_state;
    private AppCompatTextView tv_loading;
    /**
     * Dot step shared with loadingRunnable; it is not reset when loading starts, so a restarted
     * cycle continues from the last step.
     */
    private int count = 0;
    /**
     * Starts at MIC_STOP, so init shows the stop icon in an unclickable view.
     */
    private int currentState = 0;

    /**
     * This constructor runs init without attributes, so the child views are inflated as usual.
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
        // Inflates the layout straight into this FrameLayout, since the view itself is passed as
        // the root.
        LayoutInflater.from(context).inflate(R.layout.desgin_mic_push, this);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_loading = (AppCompatTextView) findViewById(R.id.tv_loading);
        // Field initializers such as handler run before this constructor code, so showByState can
        // already use handler here.
        showByState(currentState);
    }

    public int getMicState() {
        return currentState;
    }

    public void showByState(int state) {
        currentState = state;
        switch (currentState) {
            case MIC_STOP:
                tv_loading.setVisibility(INVISIBLE);
                iv_state.setImageResource(R.drawable.mic_stop);
                // Removing the runnable cancels any pending dot update left over from MIC_LOADING;
                // it has no effect when none is queued.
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
            case MIC_LOADING:
                // The icon is left as it was; only the dots start, with the first update 500 ms
                // later.
                setClickable(false);
                tv_loading.setVisibility(VISIBLE);
                handler.postDelayed(loadingRunnable,500);
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the view,
     * so the runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Cycles the dots text every 500 ms: count 0 gives ".", 1 gives "..", 2 gives "...", then 3
     * clears it and resets to 0, and it always reposts itself until another state or detaching
     * removes it.
     */
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (count < 3){
                StringBuilder stringBuilder = new StringBuilder();
                if (count == 0){
                    stringBuilder.append(".");
                }else{
                    for (int i = 0;i<=count;i++){
                        stringBuilder.append(".");
                    }
                }
                tv_loading.setText(stringBuilder.toString());
                count++;
            }else{
                count = 0;
                tv_loading.setText("");
            }
            handler.postDelayed(loadingRunnable,500);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach removes the runnable, so it is posted again here when the view comes back still
        // loading; removing it first keeps a single copy queued.
        if (currentState == MIC_LOADING) {
            handler.removeCallbacks(loadingRunnable);
            handler.postDelayed(loadingRunnable,500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the dot updates so none stays queued while the view is off the window.
        handler.removeCallbacks(loadingRunnable);
        super.onDetachedFromWindow();
    }


}
