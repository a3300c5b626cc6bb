/*
 * Holds six String fields and an int level, all set through a single seven-argument constructor
 * and later through setters. Unlike ModifyOneTinyClassEvent, which has the same fields, it has no
 * no-arg constructor, so every instance starts with all seven values supplied. The arguments must
 * come in the order gradedesc, subjectdesc, bookletdesc, title, permittype, resdesc, level. Since
 * six of them are Strings, a swapped pair compiles without error.
 */
package net.ixrito.wkzjapp.bean.event;

public class ModifyResourceEven  {
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String title;
    private String permittype;
    private String resdesc;
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ModifyResourceEven(String gradedesc, String subjectdesc, String bookletdesc, String title, String permittype, String resdesc, int level) {
        this.gradedesc = gradedesc;
        this.subjectdesc = subjectdesc;
        this.bookletdesc = bookletdesc;
        this.title = title;
        this.permittype = permittype;
        this.resdesc = resdesc;
        this.level=level;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }
}
