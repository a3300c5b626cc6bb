/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * RefactoredDefaultItemAnimator: the default add/remove/move/change animations.
 */
package com.h6ah4i.android.widget.advrecyclerview.animator;

public class RefactoredDefaultItemAnimator extends GeneralItemAnimator {
}
