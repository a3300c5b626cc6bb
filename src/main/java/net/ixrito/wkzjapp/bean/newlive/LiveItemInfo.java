/*
 * Wraps a list of LiveListData together with a logbtn string. getLogbtn turns null into an empty
 * string, while getData returns the list as stored, which may be null.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

import net.ixrito.wkzjapp.bean.LiveListData;

public class LiveItemInfo {

    private String logbtn;
    private List<LiveListData> data;


    public String getLogbtn() {
        return logbtn == null ? "" : logbtn;
    }

    public void setLogbtn(String logbtn) {
        this.logbtn = logbtn;
    }

    public List<LiveListData> getData() {
        return data;
    }

    public void setData(List<LiveListData> data) {
        this.data = data;
    }
}
