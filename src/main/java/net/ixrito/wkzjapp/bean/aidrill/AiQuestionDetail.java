/*
 * Describes one question with its stem, type, options, right answer and resolve text, stored as
 * plain fields behind getters and setters that do no parsing or checking.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;

public class AiQuestionDetail {
    /**
     * tlid is a String while resid and tlogid are ints defaulting to 0, so these identifiers
     * cannot be swapped without a conversion.
     */
    private String tlid;
    private String stem;
    private String type;
    /**
     * optionnum is text, not a number, and nothing here checks it against the size of optioninfo.
     */
    private String optionnum;
    private String rightAnswer;
    private int resid;
    private int tlogid;
    private String resolve;
    /**
     * Null until set, and the setter keeps the given list itself rather than a copy, so the caller
     * and this object share it.
     */
    private List<String> optioninfo;

    public String getTlid() {
        return tlid;
    }

    public void setTlid(String tlid) {
        this.tlid = tlid;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOptionnum() {
        return optionnum;
    }

    public void setOptionnum(String optionnum) {
        this.optionnum = optionnum;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public int getTlogid() {
        return tlogid;
    }

    public void setTlogid(int tlogid) {
        this.tlogid = tlogid;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }


    public List<String> getOptioninfo() {
        return optioninfo;
    }

    public void setOptioninfo(List<String> optioninfo) {
        this.optioninfo = optioninfo;
    }
}
