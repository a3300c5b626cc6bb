/*
 * Holds one drill progress record as plain fields, each with a getter and setter and no logic
 * between them, so every getter returns exactly what the last matching setter stored, or null or
 * 0f until one runs.
 */
package net.ixrito.wkzjapp.bean.aidrill;

public class AIDrillProgress {
    private String code;
    private String unlock;
    private String clogid;
    private String status;
    /**
     * progress and rateScore are floats while the other four fields are strings, so numeric and
     * text values come in through different setter types.
     */
    private float progress;
    private float rateScore;

    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getRateScore() {
        return rateScore;
    }

    public void setRateScore(float rateScore) {
        this.rateScore = rateScore;
    }

    public String getClogid() {
        return clogid;
    }

    public void setClogid(String clogid) {
        this.clogid = clogid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
