// Part of the stand-in for the app's IRecyclerView universal adapters: the paging state an adapter
// carries. Refresh is true while a refresh (the first page) is being asked for; it starts false, as
// no refresh is running yet.
package com.aspsine.irecyclerview.universaladapter;

import java.io.Serializable;

public class PageBean implements Serializable {

    private boolean refresh = false;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
