// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerPushAnyWhereController (a variant in the app's copy
// of xiaoyanger's NiceVideoPlayer, not served by the registry): a controller whose drags seek and change
// brightness and volume in any mode, not only full screen, and that tells single taps from double taps.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public abstract class NiceVideoPlayerPushAnyWhereController extends NiceVideoPlayerController {

    private static final long DOUBLE_TAP_TIMEOUT = 300;
    private static final int TAP_SLOP = 20;

    private final Handler mTapHandler = new Handler(Looper.getMainLooper());
    private long mLastTapTime;
    private float mTapDownX;
    private float mTapDownY;
    private Runnable mPendingSingleTap;

    public NiceVideoPlayerPushAnyWhereController(Context context) {
        super(context);
    }

    @Override
    protected boolean gesturesEnabled() {
        return mNiceVideoPlayer != null;
    }

    /** A tap not followed by a second one. */
    protected void onSingleClick(View view) {
    }

    /** Two taps in quick succession. */
    protected void onDoublick(View view) {
    }

    /** Shown when there is no address to play. */
    public void showEmptyUrl() {
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        boolean consumed = super.onTouch(v, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTapDownX = event.getX();
            mTapDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !consumed
                && Math.abs(event.getX() - mTapDownX) < TAP_SLOP && Math.abs(event.getY() - mTapDownY) < TAP_SLOP) {
            long now = event.getEventTime();
            if (mPendingSingleTap != null && now - mLastTapTime < DOUBLE_TAP_TIMEOUT) {
                mTapHandler.removeCallbacks(mPendingSingleTap);
                mPendingSingleTap = null;
                mLastTapTime = 0;
                onDoublick(v);
            } else {
                mLastTapTime = now;
                mPendingSingleTap = new Runnable() {
                    @Override
                    public void run() {
                        mPendingSingleTap = null;
                        onSingleClick(v);
                    }
                };
                mTapHandler.postDelayed(mPendingSingleTap, DOUBLE_TAP_TIMEOUT);
            }
        }
        return consumed;
    }
}
