// Part of the stand-in for vlonjatg's progress-activity layouts (not served by the registry): what
// ProgressFrameLayout, ProgressLinearLayout and ProgressRelativeLayout answer, each over its own
// ProgressStates.
package com.vlonjatg.progressactivity;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

interface ProgressLayout {

    ProgressStates states();

    default String getState() {
        return states().getState();
    }

    default void showContent() {
        states().showContent(null);
    }

    default void showContent(List<Integer> skipIds) {
        states().showContent(skipIds);
    }

    /**
     * No showLoading that keeps views shown by id, which the library has.
     */
    default void showLoading() {
        states().showLoading();
    }

    default void showEmpty(int icon, String title, String description) {
        states().showEmpty(states().drawable(icon), title, description);
    }

    default void showEmpty(Drawable icon, String title, String description) {
        states().showEmpty(icon, title, description);
    }

    default void showError(int icon, String title, String description, String buttonText,
                           View.OnClickListener buttonClickListener) {
        states().showError(states().drawable(icon), title, description, buttonText, buttonClickListener, null);
    }

    default void showError(Drawable icon, String title, String description, String buttonText,
                           View.OnClickListener buttonClickListener) {
        states().showError(icon, title, description, buttonText, buttonClickListener, null);
    }

    default void showError(Drawable icon, String title, String description, String buttonText,
                           View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        states().showError(icon, title, description, buttonText, buttonClickListener, skipIds);
    }
}
