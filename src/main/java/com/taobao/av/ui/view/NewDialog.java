/*
 * Builds a dialog without a title, entirely in code: a centered message above a row of two
 * equal-width clickable text buttons. The caller fills in the texts, the left button's visibility
 * and each button's click listener through setters after construction. The dialog sets no listener
 * of its own, so a button does nothing until one is given, and clicking does not close the dialog
 * unless that listener does.
 */
package com.taobao.av.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a left and a right button below it; each button runs its listener.
 */
public class NewDialog extends Dialog {

    private final TextView mMsgView;
    private final TextView mLeftView;
    private final TextView mRightView;

    public NewDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, which is why
        // this comes first in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mMsgView = new TextView(context);
        mMsgView.setGravity(Gravity.CENTER);
        // The bottom padding alone separates the message from the button row.
        mMsgView.setPadding(0, 0, 0, padding);
        root.addView(mMsgView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftView = newButton(context, padding);
        mRightView = newButton(context, padding);
        // Width 0 with weight 1 on both buttons splits the row evenly; if the left button is GONE,
        // the right one takes the whole row.
        buttons.addView(mLeftView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mRightView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private static TextView newButton(Context context, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        // Vertical padding is half the horizontal, so 32 px gives 16 px top and bottom.
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setClickable(true);
        return button;
    }

    public void setMsg(String msg) {
        mMsgView.setText(msg);
    }

    public void setLeftMsg(String msg) {
        mLeftView.setText(msg);
    }

    public void setRightMsg(String msg) {
        mRightView.setText(msg);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE; INVISIBLE keeps the left button's half of
     * the row empty.
     */
    public void setLeftMsgVisible(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    public void setLeftMsgListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightMsgListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }
}
