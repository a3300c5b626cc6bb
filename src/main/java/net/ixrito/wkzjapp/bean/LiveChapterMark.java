/*
 * Describes one live chapter with its lcid, title, start and end time Strings, a MarkRecord, a
 * mark count and a video count. marknum is a String while videonum is an int, so only videonum can
 * be used in arithmetic without parsing first.
 */
package net.ixrito.wkzjapp.bean;

public class LiveChapterMark {
    private int lcid;
    private MarkRecord record;
    private String title;
    private String starttime;
    private String endtime;
    private String marknum;
    private int videonum;

    public int getLcid() {
        return lcid;
    }

    public MarkRecord getRecord() {
        return record;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getMarknum() {
        return marknum;
    }

    public int getVideonum() {
        return videonum;
    }

}
