/*
 * Stand-in for zhouwei's CustomPopWindow (com.example.zhouwei.library): a PopupWindow built from a
 * view with a builder (size, focus, outside touch, dimmed background) and shown at an anchor.
 */
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private float bgDarkAlpha = 1f;
    private PopupWindow popupWindow;
    private Window dimmedWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                undim();
            }
        });
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dim();
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void dim() {
        if (bgDarkAlpha < 1f && context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = bgDarkAlpha;
            dimmedWindow.setAttributes(lp);
        }
    }

    private void undim() {
        if (dimmedWindow != null) {
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = 1f;
            dimmedWindow.setAttributes(lp);
            dimmedWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Alpha of the Activity window while the popup shows, 0 (dark) to 1 (unchanged). */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            // Any alpha below 1 is enough to dim the window here. In zhouwei's CustomPopWindow the
            // dimming also needs enableBackgroundDark(true), which this stub's builder lacks.
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}
