package net.ixrito.wkzjapp.utils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Frame-by-frame animations on an ImageView, from an array resource of drawables. The shared instance
 * keeps the frames set last by {@link #setResId}; each animation created copies them.
 */
public class AnimationsContainer {
    private static AnimationsContainer mInstance;

    private int resId;
    private int fps;
    private boolean loop;

    private AnimationsContainer() {
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized AnimationsContainer getInstance() {
        if (mInstance == null) {
            mInstance = new AnimationsContainer();
        }
        return mInstance;
    }

    /**
     * @param resId array resource listing the frames' drawables
     * @param fps   frames shown per second
     * @param loop  start again after the last frame, or stop there
     */
    public void setResId(int resId, int fps, boolean loop) {
        // Only animations created after this call use the new values; earlier ones keep theirs.
        this.resId = resId;
        this.fps = fps;
        this.loop = loop;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        // setResId must be called first, since resource id 0 makes obtainTypedArray throw. An
        // entry that is not a resource becomes 0, and the array is recycled once read.
        TypedArray array = imageView.getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return new FramesSequenceAnimation(imageView, frames, fps, loop);
    }

    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }

    /**
     * Shows the frames one after another on the main thread until stopped (or, without loop, until
     * the last frame).
     */
    public static class FramesSequenceAnimation {
        private final int[] frames;
        private final int delayMillis;
        private final boolean loop;
        /**
         * Held weakly so a running animation does not keep the view alive; the animation stops
         * once the view is collected.
         */
        private final WeakReference<ImageView> imageViewRef;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index = -1;
        private boolean shouldRun;
        private boolean isRunning;
        private OnAnimationStoppedListener onAnimationStoppedListener;

        public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps, boolean loop) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.frames = frames;
            // Integer milliseconds: 12 fps gives 83 ms; an fps of 0 or less is taken as 1, giving
            // 1000 ms.
            this.delayMillis = 1000 / Math.max(fps, 1);
            this.loop = loop;
            if (frames.length > 0) {
                // The first frame shows at once, before start.
                imageView.setImageResource(frames[0]);
            }
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
            this.onAnimationStoppedListener = listener;
        }

        public synchronized void start() {
            // Set even when already running, so a stop then start before the next step keeps the
            // one loop going instead of posting a second.
            shouldRun = true;
            if (isRunning || frames.length == 0) {
                return;
            }
            isRunning = true;
            // From -1 the first step shows frame 0; an empty frame list never posts, so the modulo
            // below never divides by zero.
            index = -1;
            handler.post(step);
        }

        public synchronized void stop() {
            // Only asks to stop: the next step ends the loop and calls the listener.
            shouldRun = false;
        }

        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = imageViewRef.get();
                // Without loop this is true once the last frame has been shown for one delay.
                boolean atEnd = !loop && index >= frames.length - 1;
                if (!shouldRun || imageView == null || atEnd) {
                    isRunning = false;
                    if (onAnimationStoppedListener != null) {
                        onAnimationStoppedListener.AnimationStopped();
                    }
                    return;
                }
                index = (index + 1) % frames.length;
                imageView.setImageResource(frames[index]);
                handler.postDelayed(this, delayMillis);
            }
        };
    }
}
