/*
 * Carries six String fields (gradedesc through resdesc) and an int level. The seven-argument
 * constructor fills all of them at once. The no-arg constructor leaves the strings null and level
 * 0 for the setters to fill. It has the same fields and full constructor as ModifyResourceEven,
 * but the two are unrelated types, so code written against one does not accept the other. Because
 * six String parameters sit in a row, swapping two arguments still compiles and stores a value in
 * the wrong field.
 */
package net.ixrito.wkzjapp.bean.event;

public class ModifyOneTinyClassEvent {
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

    public ModifyOneTinyClassEvent(String gradedesc, String subjectdesc, String bookletdesc, String title, String permittype, String resdesc, int level) {
        this.gradedesc = gradedesc;
        this.subjectdesc = subjectdesc;
        this.bookletdesc = bookletdesc;
        this.title = title;
        this.permittype = permittype;
        this.resdesc = resdesc;
        this.level = level;
    }


    public ModifyOneTinyClassEvent() {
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
