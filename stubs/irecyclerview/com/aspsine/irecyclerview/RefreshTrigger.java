// Stand-in for IRecyclerView's RefreshTrigger (com.aspsine:irecyclerview): the refresh header view is told each step of a pull-to-refresh.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {

    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
