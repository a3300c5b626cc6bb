/*
 * Stand-in for binIoter's GuideView (com.blog.www.guideview) Component: a view shown beside the
 * highlighted target, placed by anchor (side of the target) and fit position (alignment on it).
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 16;
    int FIT_END = 48;
    int FIT_CENTER = 32;

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_TOP = 2;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** In dp. */
    int getXOffset();

    /** In dp. */
    int getYOffset();
}
