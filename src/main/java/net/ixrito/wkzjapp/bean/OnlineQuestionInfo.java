/*
 * Holds one online question as an index, a stem and a list of option Strings. The class offers
 * only setters, with no getters.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class OnlineQuestionInfo {
    private int index;
    private String stem;
    private List<String> optioninfo;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setOptioninfo(List<String> optioninfo) {
        this.optioninfo = optioninfo;
    }

}
