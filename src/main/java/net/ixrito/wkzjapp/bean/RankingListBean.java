/*
 * Pairs a list of RankBean with a list of strings; subjectlist is typed as the concrete ArrayList,
 * not List.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;
import java.util.List;

public class RankingListBean {
    private List<RankBean> rank;
    private ArrayList<String> subjectlist;

    public List<RankBean> getRank() {
        return rank;
    }

    public ArrayList<String> getSubjectlist() {
        return subjectlist;
    }

}
