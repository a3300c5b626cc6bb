/*
 * Extends NiceController with an end-of-video panel, ll_continue, holding a next-drill and a
 * back-to-drill button, and never offers downloading. The panel is shown only when the player
 * reports completion while showContinue is set, and it is hidden on every other state and on
 * reset. Its two buttons call the subclass listener, which is also handed to NiceController so the
 * ordinary playback events still arrive.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * {@link NiceController} for the explanation video of an AI drill. With showContinue, the end of the
 * video offers "next drill" and "back to the drill" buttons.
 */
public class AiHomeworkVideoController extends NiceController {
    private View ll_continue;
    private boolean showContinue;
    private OnPlayStateChangeListener onPlayStateChangeListener;

    public AiHomeworkVideoController(Context context) {
        super(context);
        disableDownload();
        ll_continue = findViewById(R.id.ll_continue);
        findViewById(R.id.tv_drill_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayStateChangeListener != null) {
                    onPlayStateChangeListener.onDrillNext();
                }
            }
        });
        findViewById(R.id.tv_reback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayStateChangeListener != null) {
                    onPlayStateChangeListener.onReBack();
                }
            }
        });
    }

    /**
     * Read only at the next state change, so it must be set before the video completes to take
     * effect.
     */
    public void showContinue(boolean showContinue) {
        this.showContinue = showContinue;
    }

    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.onPlayStateChangeListener = onPlayStateChangeListener;
        super.setmOnPlayStateChangeListener(onPlayStateChangeListener);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // 7: completed
        ll_continue.setVisibility(playState == 7 && showContinue ? VISIBLE : GONE);
    }

    @Override
    protected void reset() {
        super.reset();
        // ll_continue is assigned only after the superclass constructor returns, so the check
        // covers a reset before then.
        if (ll_continue != null) {
            ll_continue.setVisibility(GONE);
        }
    }

    /**
     * Adds the two buttons of the end panel to the controller's events.
     */
    public abstract static class OnPlayStateChangeListener extends NiceController.OnPlayStateChangeListener {
        public abstract void onDrillNext();

        public abstract void onReBack();
    }
}
