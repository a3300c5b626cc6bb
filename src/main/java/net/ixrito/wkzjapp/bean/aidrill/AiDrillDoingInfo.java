/*
 * Bundles an AiQuestionDetail, a list of Star, an int currentStar and two strings; complete is
 * held as a string, not a boolean.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class AiDrillDoingInfo {
    private AiQuestionDetail question;
    private List<Star> star;
    /**
     * Stays 0 if it is never assigned.
     */
    private int currentStar;
    private String complete;
    private String clogid;

    public AiQuestionDetail getQuestion() {
        return question;
    }

    public List<Star> getStar() {
        return star;
    }

    public int getCurrentStar() {
        return currentStar;
    }

    public String getComplete() {
        return complete;
    }

    public String getClogid() {
        return clogid;
    }

}
