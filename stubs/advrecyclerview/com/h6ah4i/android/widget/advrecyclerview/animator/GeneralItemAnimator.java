/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * GeneralItemAnimator: the base item animator; hands the animating to the support library's
 * DefaultItemAnimator.
 */
package com.h6ah4i.android.widget.advrecyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

public abstract class GeneralItemAnimator extends DefaultItemAnimator {
}
