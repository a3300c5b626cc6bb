/*
 * Stand-in for binIoter's GuideView (com.blog.www.guideview) Guide: lays a dimmed mask over the
 * Activity with a clear rounded hole at each target view (measured from below the status bar,
 * which the guides' paddings make up for), places the components beside the first target, and
 * tells the listener when it is shown and dismissed.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean set) {
        this.shouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        List<RectF> holes = new ArrayList<RectF>();
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        origin[1] += activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        for (View target : config.targets) {
            if (target == null) {
                continue;
            }
            int[] loc = new int[2];
            if (shouldCheckLocInWindow) {
                target.getLocationInWindow(loc);
            } else {
                target.getLocationOnScreen(loc);
            }
            holes.add(new RectF(loc[0] - origin[0] - config.paddingLeft, loc[1] - origin[1] - config.paddingTop,
                    loc[0] - origin[0] + target.getWidth() + config.paddingRight,
                    loc[1] - origin[1] + target.getHeight() + config.paddingBottom));
        }
        maskView = new MaskView(activity, holes);
        LayoutInflater inflater = LayoutInflater.from(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        RectF anchor = holes.isEmpty() ? new RectF() : holes.get(0);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Rect place = place(component, view.getMeasuredWidth(), view.getMeasuredHeight(), anchor, density);
            lp.leftMargin = place.left;
            lp.topMargin = place.top;
            maskView.addView(view, lp);
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    private static Rect place(Component c, int w, int h, RectF target, float density) {
        int x;
        int y;
        switch (c.getAnchor()) {
            case Component.ANCHOR_LEFT:
                x = (int) target.left - w;
                y = fit(c.getFitPosition(), target.top, target.bottom, h);
                break;
            case Component.ANCHOR_RIGHT:
                x = (int) target.right;
                y = fit(c.getFitPosition(), target.top, target.bottom, h);
                break;
            case Component.ANCHOR_TOP:
                x = fit(c.getFitPosition(), target.left, target.right, w);
                y = (int) target.top - h;
                break;
            case Component.ANCHOR_OVER:
                x = (int) (target.centerX() - w / 2f);
                y = (int) (target.centerY() - h / 2f);
                break;
            case Component.ANCHOR_BOTTOM:
            default:
                x = fit(c.getFitPosition(), target.left, target.right, w);
                y = (int) target.bottom;
                break;
        }
        x += (int) (c.getXOffset() * density);
        y += (int) (c.getYOffset() * density);
        return new Rect(Math.max(0, x), Math.max(0, y), Math.max(0, x) + w, Math.max(0, y) + h);
    }

    private static int fit(int fitPosition, float start, float end, int size) {
        switch (fitPosition) {
            case Component.FIT_END:
                return (int) end - size;
            case Component.FIT_CENTER:
                return (int) ((start + end - size) / 2);
            case Component.FIT_START:
            default:
                return (int) start;
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final List<RectF> holes;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, List<RectF> holes) {
            super(context);
            this.holes = holes;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!config.overlayTarget) {
                for (RectF hole : holes) {
                    canvas.drawRoundRect(hole, config.corner, config.corner, clearPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.outsideTouchable && config.autoDismiss) {
                boolean inTarget = false;
                for (RectF hole : holes) {
                    inTarget |= hole.contains(event.getX(), event.getY());
                }
                if (!inTarget) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
