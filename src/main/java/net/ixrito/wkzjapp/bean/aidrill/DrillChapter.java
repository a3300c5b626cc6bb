/*
 * Holds a list of DrillKnowledgeResult with rate and title strings; rate is text, so numeric use
 * needs parsing.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class DrillChapter {
    private List<DrillKnowledgeResult> list;
    private String rate;
    private String title;

    public List<DrillKnowledgeResult> getList() {
        return list;
    }

    public String getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

}
