/*
 * Pairs a logbtn string with a list of HomeworkPreview items.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class HomeWorkData {


    private String logbtn ;
    private List<HomeworkPreview> data;


    public String getLogbtn() {
        // Turns a null logbtn into an empty string so callers can use it without a null check;
        // getData has no such default.
        return logbtn ==null?"": logbtn;
    }

    public void setLogbtn(String logbtn) {
        this.logbtn = logbtn;
    }

    public List<HomeworkPreview> getData() {
        return data;
    }

    public void setData(List<HomeworkPreview> data) {
        this.data = data;
    }
}
