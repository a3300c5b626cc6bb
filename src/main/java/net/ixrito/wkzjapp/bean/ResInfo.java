/*
 * Holds descriptive strings for a resource, together with an image payload string and a flag. All
 * getters return the raw fields, so any of them may be null.
 */
package net.ixrito.wkzjapp.bean;

public class ResInfo {
    private String resdesc;
    private String subjectdesc;
    private String gradedesc;
    private String description;
    private String bookletdesc;
    private String title;
    /**
     * The accessors follow the is/set naming for booleans, isBase64() and setBase64(). The flag
     * defaults to false, and nothing in this class checks it against imgjson.
     */
    private boolean isBase64;
    /**
     * Kept as a raw string; this class does no JSON parsing of it.
     */
    private String imgjson;

    public String getImgjson() {
        return imgjson;
    }

    public void setImgjson(String imgjson) {
        this.imgjson = imgjson;
    }

    public boolean isBase64() {
        return isBase64;
    }

    public void setBase64(boolean base64) {
        isBase64 = base64;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
