/*
 * Pairs a start time and an end time, both kept as strings.
 */
package net.ixrito.wkzjapp.bean;

public class CoreLogDate {
    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

}
