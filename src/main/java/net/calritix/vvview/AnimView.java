/*
 * Stacks a set of images full size in one frame and loops an alpha animation over them while a
 * shared flag is set. initialize must run before animate or animateState, since it creates the
 * flag and the image array. animate(true) builds and starts one AnimatorSet whose end listener
 * restarts it for as long as the flag stays true. animate(false) only clears the flag, so the
 * current cycle finishes and is not restarted.
 */
package net.calritix.vvview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimView extends FrameLayout {

    private ImageView[] images;
    private AtomicBoolean animateFlag;
    /**
     * Length of each single fade step in milliseconds; setDuration affects only sets built by
     * later animate(true) calls.
     */
    private long duration = 120;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context) {
        this(context, null);
    }

    public void initialize(int[] animImages) {
        animateFlag = new AtomicBoolean(false);
        images = new ImageView[animImages.length];
        // Later images are added last and are therefore drawn above earlier ones in the frame.
        for (int i = 0; i < animImages.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            image.setLayoutParams(params);
            image.setImageResource(animImages[i]);
            images[i] = image;
            addView(images[i]);
        }
    }

    public void animate(boolean animate) {
        if (!animate) {
            animateFlag.set(false);
        } else if (!animate || !animateFlag.get()) {
            animateFlag.set(true);
            // With three images the array holds fade-ins for images 2, 1, 0 followed by fade-outs
            // for images 0, 1, 2; alpha moves between 0.1 and 1, so no image is ever fully hidden.
            ObjectAnimator[] anims = new ObjectAnimator[images.length * 2];
            int count = 0;
            for (int i = images.length - 1; i >= 0; i--) {
                ObjectAnimator a = ObjectAnimator.ofFloat(images[i], "alpha", 0.1f, 1);
                a.setDuration(duration);
                anims[count++] = a;
            }
            for (int i = 0; i < images.length; i++) {
                ObjectAnimator a = ObjectAnimator.ofFloat(images[i], "alpha", 1, 0.1f);
                a.setDuration(duration);
                anims[count++] = a;
            }
            AnimatorSet as = new AnimatorSet();
            // The decrement runs first, so with count 6 the pass links anims[5] before anims[4],
            // each with a delay of one duration; this chains the array from last to first, giving
            // fade-outs of images 2, 1, 0 and then fade-ins of 0, 1, 2. An empty image array puts
            // anims[0] out of range.
            while (count > 1) {
                as.play(anims[--count]).before(anims[count - 1]).after(duration);
            }
            as.play(anims[0]);
            as.addListener(new AnimListener());
            as.start();
        }
    }

    public boolean animateState() {
        return animateFlag.get();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private class AnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Restarting the finished set is what makes the animation loop.
            if (animateFlag.get()) {
                animator.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
