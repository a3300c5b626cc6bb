/*
 * Holds a storage usage report: eight String amounts and seven double percentages, read and
 * written only through plain accessors, plus a toString that prints every field. No value is
 * computed or checked here; the amounts stay as text and the percentages hold whatever numbers
 * were set, defaulting to 0.0.
 */
package net.ixrito.wkzjapp.bean;

public class StorageInfo {
    /**
     * The amounts are Strings, so this class never adds or compares them; code that needs
     * arithmetic must parse them itself. Every amount except totalstorage has a matching percent
     * field below, e.g. videostorage pairs with videostoragepercent.
     */
    private String totalusedstorage;
    private String videostorage;
    private String resourcestorage;
    private String qustionstorage;
    private String microspeachstorage;
    private String qastorage;
    private String homeworkstorage;
    private String totalstorage;
    /**
     * The percentages are primitives, so an unset one reads as 0.0 rather than null, and a missing
     * value cannot be told apart from a real zero.
     */
    private double videostoragepercent;
    private double resourcestoragepercent;
    private double qustionstoragepercent;
    private double microspeachstoragepercent;
    private double qastoragepercent;
    private double homeworkstoragepercent;
    /**
     * Pairs with totalusedstorage; nothing here keeps it equal to the sum of the six per-category
     * percentages.
     */
    private double totalusedstoragepercent;

    public String getTotalusedstorage() {
        return totalusedstorage;
    }

    public void setTotalusedstorage(String totalusedstorage) {
        this.totalusedstorage = totalusedstorage;
    }

    public String getVideostorage() {
        return videostorage;
    }

    public void setVideostorage(String videostorage) {
        this.videostorage = videostorage;
    }

    public String getResourcestorage() {
        return resourcestorage;
    }

    public void setResourcestorage(String resourcestorage) {
        this.resourcestorage = resourcestorage;
    }

    public String getQustionstorage() {
        return qustionstorage;
    }

    public void setQustionstorage(String qustionstorage) {
        this.qustionstorage = qustionstorage;
    }

    public String getMicrospeachstorage() {
        return microspeachstorage;
    }

    public void setMicrospeachstorage(String microspeachstorage) {
        this.microspeachstorage = microspeachstorage;
    }

    public String getQastorage() {
        return qastorage;
    }

    public void setQastorage(String qastorage) {
        this.qastorage = qastorage;
    }

    public String getHomeworkstorage() {
        return homeworkstorage;
    }

    public void setHomeworkstorage(String homeworkstorage) {
        this.homeworkstorage = homeworkstorage;
    }

    /**
     * Returned as text with no numeric counterpart, so a caller computing free space from
     * totalstorage and totalusedstorage must parse both.
     */
    public String getTotalstorage() {
        return totalstorage;
    }

    public void setTotalstorage(String totalstorage) {
        this.totalstorage = totalstorage;
    }

    public double getVideostoragepercent() {
        return videostoragepercent;
    }

    public void setVideostoragepercent(double videostoragepercent) {
        this.videostoragepercent = videostoragepercent;
    }

    public double getResourcestoragepercent() {
        return resourcestoragepercent;
    }

    public void setResourcestoragepercent(double resourcestoragepercent) {
        this.resourcestoragepercent = resourcestoragepercent;
    }

    public double getQustionstoragepercent() {
        return qustionstoragepercent;
    }

    public void setQustionstoragepercent(double qustionstoragepercent) {
        this.qustionstoragepercent = qustionstoragepercent;
    }

    public double getMicrospeachstoragepercent() {
        return microspeachstoragepercent;
    }

    public void setMicrospeachstoragepercent(double microspeachstoragepercent) {
        this.microspeachstoragepercent = microspeachstoragepercent;
    }

    public double getQastoragepercent() {
        return qastoragepercent;
    }

    public void setQastoragepercent(double qastoragepercent) {
        this.qastoragepercent = qastoragepercent;
    }

    public double getHomeworkstoragepercent() {
        return homeworkstoragepercent;
    }

    public void setHomeworkstoragepercent(double homeworkstoragepercent) {
        this.homeworkstoragepercent = homeworkstoragepercent;
    }

    /**
     * Returns the value as set, with no clamping to any range.
     */
    public double getTotalusedstoragepercent() {
        return totalusedstoragepercent;
    }

    public void setTotalusedstoragepercent(double totalusedstoragepercent) {
        this.totalusedstoragepercent = totalusedstoragepercent;
    }

    @Override
    public String toString() {
        return "StorageInfo{" +
                "totalusedstorage='" + totalusedstorage + '\'' +
                ", videostorage='" + videostorage + '\'' +
                ", resourcestorage='" + resourcestorage + '\'' +
                ", qustionstorage='" + qustionstorage + '\'' +
                ", microspeachstorage='" + microspeachstorage + '\'' +
                ", qastorage='" + qastorage + '\'' +
                ", homeworkstorage='" + homeworkstorage + '\'' +
                ", totalstorage='" + totalstorage + '\'' +
                ", videostoragepercent=" + videostoragepercent +
                ", resourcestoragepercent=" + resourcestoragepercent +
                ", qustionstoragepercent=" + qustionstoragepercent +
                ", microspeachstoragepercent=" + microspeachstoragepercent +
                ", qastoragepercent=" + qastoragepercent +
                ", homeworkstoragepercent=" + homeworkstoragepercent +
                ", totalusedstoragepercent=" + totalusedstoragepercent +
                '}';
    }
}
