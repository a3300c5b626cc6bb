// Part of the stand-in for vlonjatg's progress-activity layouts (not served by the registry): switches a
// layout between its own children (content) and a loading, empty or error view built here.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

final class ProgressStates {

    static final String CONTENT = "type_content";
    static final String LOADING = "type_loading";
    static final String EMPTY = "type_empty";
    static final String ERROR = "type_error";

    private final ViewGroup mLayout;
    private final ViewGroup.LayoutParams mStateParams;
    private String mState = CONTENT;

    private LinearLayout mStateView;
    private ProgressBar mProgressBar;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mDescription;
    private Button mButton;

    ProgressStates(ViewGroup layout, ViewGroup.LayoutParams stateParams) {
        mLayout = layout;
        mStateParams = stateParams;
    }

    String getState() {
        return mState;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mLayout.getResources().getDisplayMetrics());
    }

    /**
     * Every state is drawn in one view built here in code, with fixed sizes, margins and colours
     * such as a 40 dp progress bar and 16 sp and 14 sp text; the library instead inflates its own
     * layout resources and styles them from the layout's XML attributes, which this stub never
     * reads.
     */
    private void ensureStateView() {
        if (mStateView != null) {
            return;
        }
        Context context = mLayout.getContext();
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setClickable(true);

        mProgressBar = new ProgressBar(context);
        mStateView.addView(mProgressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mImage = new ImageView(context);
        mImage.setAdjustViewBounds(true);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mStateView.addView(mImage, imageParams);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTextColor(0xff333333);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        mStateView.addView(mTitle, titleParams);

        mDescription = new TextView(context);
        mDescription.setGravity(Gravity.CENTER);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDescription.setTextColor(0xff999999);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp(8);
        descParams.leftMargin = dp(24);
        descParams.rightMargin = dp(24);
        mStateView.addView(mDescription, descParams);

        mButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        mStateView.addView(mButton, buttonParams);

        mLayout.addView(mStateView, mStateParams);
    }

    void showContent(List<Integer> skipIds) {
        mState = CONTENT;
        setContentVisible(true, skipIds);
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
    }

    void showLoading() {
        mState = LOADING;
        ensureStateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mDescription.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        showStateView(null);
    }

    void showEmpty(Drawable icon, String title, String description) {
        mState = EMPTY;
        fill(icon, title, description, null, null);
        showStateView(null);
    }

    void showError(Drawable icon, String title, String description, String buttonText,
                   View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        mState = ERROR;
        fill(icon, title, description, buttonText, buttonClickListener);
        showStateView(skipIds);
    }

    /** The drawable of the resource id; none for 0. */
    Drawable drawable(int icon) {
        return icon != 0 ? ContextCompat.getDrawable(mLayout.getContext(), icon) : null;
    }

    private void fill(Drawable icon, String title, String description, String buttonText,
                      View.OnClickListener listener) {
        ensureStateView();
        mProgressBar.setVisibility(View.GONE);
        mImage.setImageDrawable(icon);
        mImage.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        mTitle.setText(title);
        mTitle.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
        mDescription.setText(description);
        mDescription.setVisibility(description != null && description.length() > 0 ? View.VISIBLE : View.GONE);
        mButton.setText(buttonText);
        mButton.setOnClickListener(listener);
        mButton.setVisibility(buttonText != null && buttonText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showStateView(List<Integer> skipIds) {
        setContentVisible(false, skipIds);
        mStateView.setVisibility(View.VISIBLE);
        mStateView.bringToFront();
    }

    private void setContentVisible(boolean visible, List<Integer> skipIds) {
        List<Integer> skip = skipIds != null ? skipIds : Collections.<Integer>emptyList();
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            if (child == mStateView || skip.contains(child.getId())) {
                continue;
            }
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
