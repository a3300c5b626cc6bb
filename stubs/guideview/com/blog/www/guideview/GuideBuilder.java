/*
 * Stand-in for binIoter's GuideView (com.blog.www.guideview) GuideBuilder: collects the target
 * view(s), the look of the dimmed mask and the components, and creates the Guide that shows them.
 */
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    final List<View> targets = new ArrayList<View>();
    final List<Component> components = new ArrayList<Component>();
    int alpha = 255;
    int corner;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean overlayTarget;
    boolean outsideTouchable;
    /**
     * No method of this builder changes this flag, so every guide built here keeps it true. The
     * public GuideBuilder has setAutoDismiss, which lets a caller turn off dismissing the guide by
     * touch.
     */
    boolean autoDismiss = true;
    OnVisibilityChangedListener listener;
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        targets.clear();
        targets.add(view);
        return this;
    }

    public GuideBuilder setTargetViewList(List<View> views) {
        checkNotBuilt();
        targets.clear();
        targets.addAll(views);
        return this;
    }

    /** Mask opacity, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        checkNotBuilt();
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        checkNotBuilt();
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        checkNotBuilt();
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        checkNotBuilt();
        paddingBottom = padding;
        return this;
    }

    /** Whether the highlight is drawn over the target too (true) or leaves it clear (false). */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        checkNotBuilt();
        this.overlayTarget = overlay;
        return this;
    }

    /** Whether a touch on the mask outside the target dismisses the guide. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        checkNotBuilt();
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }

    public DugGuide createDugGuide() {
        built = true;
        return new DugGuide(this);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
    }
}
