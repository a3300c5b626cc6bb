// Stand-in for the side line of the Y_DividerItemDecoration library: whether one side of an item has a
// line, its colour, width and the paddings at its two ends (all in dp).
package com.yanyusong.y_divideritemdecoration;

public class Y_SideLine {

    private final boolean isHave;
    private final int color;
    private final float widthDp;
    private final float startPaddingDp;
    private final float endPaddingDp;

    public Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    public boolean isHave() {
        return isHave;
    }

    public int getColor() {
        return color;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public float getStartPaddingDp() {
        return startPaddingDp;
    }

    public float getEndPaddingDp() {
        return endPaddingDp;
    }
}
