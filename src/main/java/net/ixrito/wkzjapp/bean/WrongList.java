/*
 * Pairs a subject description with an int count as a plain bean; the count defaults to 0 and the
 * description to null.
 */
package net.ixrito.wkzjapp.bean;

public class WrongList {

    private String subjectdesc;
    private int subjectsum;

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public int getSubjectsum() {
        return subjectsum;
    }

    public void setSubjectsum(int subjectsum) {
        this.subjectsum = subjectsum;
    }
}
