// Stand-in for IRecyclerView's OnLoadMoreListener (com.aspsine:irecyclerview, app-modified copy): called when the list is scrolled to its load-more footer.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
