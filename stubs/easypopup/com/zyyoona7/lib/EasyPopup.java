/*
 * Stand-in for zyyoona7's EasyPopup (com.zyyoona7.lib): a PopupWindow set up from a layout (size,
 * focus, outside touch, dimmed background) and shown at an anchor. createPopup() builds it, calling
 * initAttributes() and then initViews(contentView).
 */
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyPopup implements PopupWindow.OnDismissListener {
    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    /**
     * Fixed at 0.7 in this stub with no setter, unlike EasyPopup, which lets setDimValue change
     * how dark the dimmed background gets.
     */
    private float dimValue = 0.7f;
    private int animationStyle;
    private ColorDrawable dimDrawable;
    private ViewGroup dimParent;
    private PopupWindow.OnDismissListener onDismissListener;

    public EasyPopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    protected void initAttributes() {
    }

    protected void initViews(View view) {
    }

    @SuppressWarnings("unchecked")
    public <T extends EasyPopup> T createPopup() {
        initAttributes();
        if (contentView == null) {
            if (layoutId == 0) {
                throw new IllegalArgumentException("The content view is null, set a layout id or a view first.");
            }
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (focusAndOutsideEnable) {
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
        }
        popupWindow.setOnDismissListener(this);
        initViews(contentView);
        return (T) this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        this.contentView = null;
        return this;
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        setContentView(layoutId);
        this.width = width;
        this.height = height;
        return this;
    }

    public EasyPopup setContentView(View view) {
        this.contentView = view;
        this.layoutId = 0;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** When false the popup keeps focus and is not dismissed by a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        checkCreated();
        dim(anchor);
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * Shows the popup beside the anchor. vertGravity: 0 centre, 1 above, 2 below, 3 align top,
     * 4 align bottom; horizGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        checkCreated();
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int[] offY = {-(anchor.getHeight() + h) / 2, -(anchor.getHeight() + h), 0, -anchor.getHeight(), -h};
        int[] offX = {(anchor.getWidth() - w) / 2, -w, anchor.getWidth(), 0, anchor.getWidth() - w};
        showAsDropDown(anchor, offX[horizGravity] + x, offY[vertGravity] + y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        checkCreated();
        dim(parent);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        undim();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private void checkCreated() {
        if (popupWindow.getContentView() == null) {
            createPopup();
        }
    }

    private void dim(View anchor) {
        if (!backgroundDimEnable || Build.VERSION.SDK_INT < 18) {
            return;
        }
        ViewGroup parent = null;
        if (context instanceof Activity) {
            parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        } else if (anchor != null) {
            parent = (ViewGroup) anchor.getRootView();
        }
        if (parent == null) {
            return;
        }
        dimDrawable = new ColorDrawable(0xFF000000);
        dimDrawable.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dimDrawable);
        dimParent = parent;
    }

    private void undim() {
        if (dimParent != null && dimDrawable != null && Build.VERSION.SDK_INT >= 18) {
            dimParent.getOverlay().remove(dimDrawable);
        }
        dimParent = null;
        dimDrawable = null;
    }
}
