/*
 * Holds three description strings, subject, grade and booklet, that record a previous choice; it
 * has plain getters and setters and no logic, and each value is null until set.
 */
package net.ixrito.wkzjapp.bean;

public class LastSelect {

    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc;

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }
}
