/*
 * Holds a list of DrillKnowledgeResult, a rate string and two longs, duration and starttime, whose
 * units this class does not fix.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class SingleDrillInfo {
    private List<DrillKnowledgeResult> list;
    private String rate;
    private long duration;
    private long starttime;

    public List<DrillKnowledgeResult> getList() {
        return list;
    }

    public String getRate() {
        return rate;
    }

    public long getDuration() {
        return duration;
    }

    public long getStarttime() {
        return starttime;
    }

}
