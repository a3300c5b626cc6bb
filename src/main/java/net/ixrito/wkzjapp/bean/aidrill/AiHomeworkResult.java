/*
 * Carries a homework result (a score pair, counts, a title and a list of chapters), each behind a
 * getter and setter with no validation or computation between them.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class AiHomeworkResult {
    /**
     * rate is kept as text alongside the float rateScore, and nothing in this class keeps the two
     * consistent.
     */
    private String rate;
    private float rateScore;
    private String title;
    private float progress;
    /**
     * The three counts are ints that default to 0, and no check ties wrongNum or watchVideoNum to
     * totalNum.
     */
    private int totalNum;
    private int wrongNum;
    private int watchVideoNum;
    /**
     * Stays null until setChapterList runs, and the setter stores the caller's list reference, so
     * later changes to that list show through getChapterList.
     */
    private List<DrillChapter> chapterList;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public float getRateScore() {
        return rateScore;
    }

    public void setRateScore(float rateScore) {
        this.rateScore = rateScore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }


    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

    public List<DrillChapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<DrillChapter> chapterList) {
        this.chapterList = chapterList;
    }

}
