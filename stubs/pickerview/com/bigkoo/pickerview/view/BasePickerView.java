// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Bigkoo's Android-PickerView, not served by the
// registry): a panel laid over the bottom of the Activity (or of a given view), holding either the
// caller's layout or a cancel / confirm bar, and a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Lays a dimmed full-size frame over the Activity content, or over a given view, with a white
 * panel at its bottom that holds either a custom layout or a cancel/confirm bar above a row of
 * wheels; back presses and outside taps dismiss it when allowed. Unlike the library, the wheels
 * are platform NumberPickers and nothing is animated.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;
    private ViewGroup decorView;
    private boolean outSideCancelable = true;
    private boolean keyBackCancelable = true;
    private boolean showing;
    protected View clickView;
    protected int dividerColor = 0xffd5d5d5;
    protected int textSizeSp = 18;

    protected BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                    if (keyBackCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Lays out the panel: the caller's layout (wheels go into its "timepicker"/"optionspicker" view if it has one) or a default bar. */
    protected void setUpContent(int layoutRes, CustomListener customListener, String wheelsIdName) {
        contentContainer.removeAllViews();
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            int holderId = context.getResources().getIdentifier(wheelsIdName, "id", context.getPackageName());
            View holder = holderId != 0 ? custom.findViewById(holderId) : null;
            if (holder instanceof ViewGroup) {
                ((ViewGroup) holder).addView(wheelsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(0xfff5f5f5);
            TextView cancel = barButton("取消");
            TextView submit = barButton("确定");
            bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            });
            contentContainer.addView(bar);
            contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setTextColor(0xff057dff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected TextView newLabel(String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp - 2);
        wheelsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    void setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
    }

    void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /** Gives the chosen values to the listener. */
    public abstract void returnData();

    public void show() {
        show(true);
    }

    /**
     * withAnim is ignored here, unlike the library, which animates the panel in; dismiss likewise
     * removes the panel at once, with no exit animation.
     */
    public void show(boolean withAnim) {
        if (isShowing()) {
            return;
        }
        ViewGroup parent = decorView;
        Context c = context;
        while (parent == null && c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (parent == null && c instanceof Activity) {
            // Unlike the library, which casts the context straight to Activity and attaches to the
            // window's whole decor view, this walks context wrappers down to the Activity, uses
            // its content view, and quietly shows nothing when it finds none.
            parent = (ViewGroup) ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (parent == null) {
            return;
        }
        showing = true;
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return showing && rootView.getParent() != null;
    }

    public void dismiss() {
        showing = false;
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
