/*
 * Event that carries a chosen start time and end time as strings. Both are fixed by the
 * constructor and are only read afterwards.
 */
package net.ixrito.wkzjapp.bean.event;

public class ChooseStartEndTimeEven {
    private String startTime;
    private String endTime;

    public ChooseStartEndTimeEven(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

}
