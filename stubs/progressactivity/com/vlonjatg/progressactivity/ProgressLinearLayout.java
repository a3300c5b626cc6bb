// Stand-in for com.vlonjatg.progressactivity.ProgressLinearLayout (vlonjatg's progress-activity, not served by the
// registry): a LinearLayout that shows its own children, or a loading, empty or error view in their place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class ProgressLinearLayout extends LinearLayout {

    private final ProgressStates mStates = new ProgressStates(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getState() {
        return mStates.getState();
    }

    public boolean isContent() {
        return ProgressStates.CONTENT.equals(getState());
    }

    public boolean isLoading() {
        return ProgressStates.LOADING.equals(getState());
    }

    public boolean isEmpty() {
        return ProgressStates.EMPTY.equals(getState());
    }

    public boolean isError() {
        return ProgressStates.ERROR.equals(getState());
    }

    public void showContent() {
        mStates.showContent(null);
    }

    public void showContent(List<Integer> skipIds) {
        mStates.showContent(skipIds);
    }

    public void showLoading() {
        mStates.showLoading(null);
    }

    public void showLoading(List<Integer> skipIds) {
        mStates.showLoading(skipIds);
    }

    public void showEmpty(int icon, String title, String description) {
        mStates.showEmpty(drawable(icon), title, description, null);
    }

    public void showEmpty(Drawable icon, String title, String description) {
        mStates.showEmpty(icon, title, description, null);
    }

    public void showEmpty(int icon, String title, String description, List<Integer> skipIds) {
        mStates.showEmpty(drawable(icon), title, description, skipIds);
    }

    public void showEmpty(Drawable icon, String title, String description, List<Integer> skipIds) {
        mStates.showEmpty(icon, title, description, skipIds);
    }

    public void showError(int icon, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener) {
        mStates.showError(drawable(icon), title, description, buttonText, buttonClickListener, null);
    }

    public void showError(Drawable icon, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener) {
        mStates.showError(icon, title, description, buttonText, buttonClickListener, null);
    }

    public void showError(int icon, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        mStates.showError(drawable(icon), title, description, buttonText, buttonClickListener, skipIds);
    }

    public void showError(Drawable icon, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        mStates.showError(icon, title, description, buttonText, buttonClickListener, skipIds);
    }

    private Drawable drawable(int icon) {
        return icon != 0 ? ContextCompat.getDrawable(getContext(), icon) : null;
    }
}
