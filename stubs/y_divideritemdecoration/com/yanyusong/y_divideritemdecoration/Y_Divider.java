// Stand-in for com.yanyusong.y_divideritemdecoration.Y_Divider (Y_DividerItemDecoration library): the four
// side lines of one item.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    private final Y_SideLine leftSideLine;
    private final Y_SideLine topSideLine;
    private final Y_SideLine rightSideLine;
    private final Y_SideLine bottomSideLine;

    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    public Y_SideLine getLeftSideLine() {
        return leftSideLine;
    }

    public Y_SideLine getTopSideLine() {
        return topSideLine;
    }

    public Y_SideLine getRightSideLine() {
        return rightSideLine;
    }

    public Y_SideLine getBottomSideLine() {
        return bottomSideLine;
    }
}
