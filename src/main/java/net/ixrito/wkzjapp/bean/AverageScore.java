/*
 * Carries a float average score and five float shares, one for each star level from one to five.
 * Nothing in the class computes, checks or normalises these values, so their scale depends
 * entirely on whoever fills them in. Any value never set reads as 0.0f.
 */
package net.ixrito.wkzjapp.bean;

public class AverageScore {

    /**
     * averagescore		平均得分
     * star1percent		一星比例
     * star2percent		二星比例
     * star3percent		三星比例
     * star4percent		四星比例
     * star5percent		五星比例
     */

    private float averagescore;
    /**
     * Each star share is stored on its own. No getter derives a share from averagescore or from
     * the other shares.
     */
    private float star1percent;
    private float star2percent;
    private float star3percent;
    private float star4percent;
    private float star5percent;

    public float getAveragescore() {
        return averagescore;
    }

    public void setAveragescore(float averagescore) {
        this.averagescore = averagescore;
    }

    public float getStar1percent() {
        return star1percent;
    }

    public void setStar1percent(float star1percent) {
        this.star1percent = star1percent;
    }

    public float getStar2percent() {
        return star2percent;
    }

    public void setStar2percent(float star2percent) {
        this.star2percent = star2percent;
    }

    public float getStar3percent() {
        return star3percent;
    }

    public void setStar3percent(float star3percent) {
        this.star3percent = star3percent;
    }

    public float getStar4percent() {
        return star4percent;
    }

    public void setStar4percent(float star4percent) {
        this.star4percent = star4percent;
    }

    public float getStar5percent() {
        return star5percent;
    }

    public void setStar5percent(float star5percent) {
        this.star5percent = star5percent;
    }
}
