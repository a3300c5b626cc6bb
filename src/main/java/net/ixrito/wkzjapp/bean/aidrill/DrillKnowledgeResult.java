/*
 * Holds a title, rate and rateScore as strings, with two differently cased accessor pairs reaching
 * the same rateScore field.
 */
package net.ixrito.wkzjapp.bean.aidrill;

public class DrillKnowledgeResult {
    private String title;
    private String rateScore;
    private String rate;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Alias accessors backed by the same rateScore field
    public String getRatescore() {
        return rateScore;
    }

    /**
     * Writing through either setter changes what both getters return, e.g. setRatescore("90")
     * makes getRateScore() return "90".
     */
    public void setRatescore(String ratescore) {
        rateScore = ratescore;
    }

    public String getRateScore() {
        return rateScore;
    }

    public void setRateScore(String rateScore) {
        this.rateScore = rateScore;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
