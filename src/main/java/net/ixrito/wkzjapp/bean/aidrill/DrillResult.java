/*
 * Holds a list of SingleDrillInfo and a set of scalar results. Some counts are ints while
 * currentNum and wrongNum are strings, and rate is a string next to the float rateScore, so each
 * needs its own handling.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class DrillResult {
    private List<SingleDrillInfo> knowledgeList;
    private int score;
    private String title;
    /**
     * A float; this class enforces no range on it.
     */
    private float progress;
    private String currentNum;
    private int totalNum;
    private String wrongNum;
    private int watchVideoNum;
    private float rateScore;
    private String rate;
    /**
     * A string, not a boolean.
     */
    private String unlock;

    public List<SingleDrillInfo> getKnowledgeList() {
        return knowledgeList;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public float getProgress() {
        return progress;
    }

    public String getCurrentNum() {
        return currentNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public float getRateScore() {
        return rateScore;
    }

    public String getRate() {
        return rate;
    }

    public String getUnlock() {
        return unlock;
    }

}
