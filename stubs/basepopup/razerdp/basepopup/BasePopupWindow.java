/*
 * Stand-in for razerdp's BasePopup (razerdp.basepopup) BasePopupWindow: a popup whose content the
 * subclass makes in onCreateContentView() (called from the constructor), shown over a dimmed
 * background either on the whole window or, with alignBackground, below an anchor view; it plays
 * the subclass's show and dismiss animations and closes on a touch outside the content.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private static final int DIM_COLOR = 0x99000000;

    private final Context context;
    private final FrameLayout rootView;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private boolean alignBackground;
    private boolean dismissing;
    private OnDismissListener onDismissListener;

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(DIM_COLOR);
        contentView = onCreateContentView();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams given = contentView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                given != null ? given.width : ViewGroup.LayoutParams.MATCH_PARENT,
                given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(contentView, lp);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect rect = new Rect();
                    contentView.getHitRect(rect);
                    if (!rect.contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, rootView, false);
    }

    /** A vertical slide by fractions of the view's own height, e.g. -1 to 0 slides down into place. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    /** When true and shown at an anchor, the dimmed background starts below the anchor. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /** Shows the popup over the whole window, its content placed by the popup gravity. */
    public void showPopupWindow() {
        View decor = findDecorView();
        if (decor == null || isShowing()) {
            return;
        }
        placeContent(popupGravity);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup at anchor: below it (gravity BOTTOM) or above it (TOP). */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            return;
        }
        View decor = anchor.getRootView();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int below = decor.getHeight() - (loc[1] + anchor.getHeight());
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            placeContent(Gravity.BOTTOM);
            popupWindow.setHeight(alignBackground ? loc[1] : ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            placeContent(Gravity.TOP);
            popupWindow.setHeight(alignBackground ? below : ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
        startShowAnimation();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        dismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    private void placeContent(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = gravity;
        contentView.setLayoutParams(lp);
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    private View findDecorView() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return ((Activity) c).getWindow().getDecorView();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
