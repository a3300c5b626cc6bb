/*
 * Carries one recommended item's listing data: ids, descriptive strings, a price, counts and a
 * creation time. All fifteen fields have plain getters and setters. Unlike the RankBean getters,
 * none of these replaces null with an empty string, so callers must handle null strings
 * themselves.
 */
package net.ixrito.wkzjapp.bean;

public class RecommendItem {

    /**
     * courseid and resid are separate ids; nothing here links them, and both read 0 when unset.
     */
    private int courseid;
    private String gradedesc;
    private String itemtype;
    /**
     * A float cannot hold most decimal amounts exactly (0.1 is stored as the nearest binary
     * value), so comparisons and formatting of the price must allow for rounding.
     */
    private float price;
    private String subjectdesc;
    private String thumbsmall;
    private String title;
    /**
     * The counters are plain ints with no lower bound enforced here; a negative value is stored as
     * given.
     */
    private int visitnum;
    private String bookletdesc;
    private int commentnum;
    /**
     * The creation time is kept as an unparsed String.
     */
    private String createtime;
    private String permittype;
    private String resdesc;
    private int resid;
    /**
     * Returned raw, so unlike QuestionAnswerBean.getUsertype, an unset value comes back as null
     * rather than "".
     */
    private String usertype;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
