/*
 * Bundles a RankingGroupData, a PieBean and a string list; the getters hand back the stored
 * references, not copies.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class RankNewBean {
    private RankingGroupData rank;
    private PieBean score;
    private List<String> subjectlist;

    public RankingGroupData getRank() {
        return rank;
    }

    public PieBean getScore() {
        return score;
    }

    public List<String> getSubjectlist() {
        return subjectlist;
    }

}
