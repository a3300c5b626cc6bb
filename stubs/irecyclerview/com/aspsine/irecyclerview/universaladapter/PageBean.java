// Part of the stand-in for the app's IRecyclerView universal adapters: the paging state an adapter
// carries. Refresh is true until a page has been asked for as "more", so the first page replaces the list.
package com.aspsine.irecyclerview.universaladapter;

import java.io.Serializable;

public class PageBean implements Serializable {

    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
