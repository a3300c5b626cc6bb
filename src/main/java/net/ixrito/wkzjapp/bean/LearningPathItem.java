/*
 * Describes one learning resource with its author, subject, grade, booklet, counters, price and
 * timestamps, and lets it pass between Android components as a Parcelable. Most getters, and the
 * setters for price and comment count, are marked @Override, so the ITinyClass interface declares
 * them and code written against that interface can read an item without knowing this class.
 * writeToParcel and the Parcel constructor share one fixed field order, and CREATOR uses that
 * constructor to rebuild items. The fields have no validation, so numbers start at 0 and strings
 * at null.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class LearningPathItem implements ITinyClass {

    private int resid;
    private String title;
    private String resdesc;
    private String useravatar;
    private int userid;
    private String username;
    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc;
    private int visitnum;
    private String deleteflag;
    private String thumbsmall;
    private int commentnum;
    private String permittype;
    private String createtime;
    private String laststarttime;
    /**
     * The only float field; writeToParcel writes it last with writeFloat and the reader reads it
     * last with readFloat.
     */
    private float price;

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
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

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public int getCommentnum() {
        return commentnum;
    }

    /**
     * The comment count is settable through the interface as well, so a holder of an ITinyClass
     * reference can update it in place.
     */
    @Override
    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    @Override
    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLaststarttime() {
        return laststarttime;
    }

    public void setLaststarttime(String laststarttime) {
        this.laststarttime = laststarttime;
    }

    /**
     * Empty constructor for filling an item field by field; the protected Parcel constructor is
     * the other way to create one.
     */
    public LearningPathItem() {
        super();
    }

    /**
     * Returns 0: only ints, strings and a float are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values. The order and types here are the parcel layout and must match the Parcel
     * constructor exactly, so any new field goes into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.resdesc);
        dest.writeString(this.useravatar);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.gradedesc);
        dest.writeString(this.bookletdesc);
        dest.writeInt(this.visitnum);
        dest.writeString(this.deleteflag);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.createtime);
        dest.writeString(this.laststarttime);
        dest.writeFloat(this.price);
    }

    /**
     * Reads fields back in writeToParcel's order; if the two drift apart, later values land in the
     * wrong fields.
     */
    protected LearningPathItem(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.resdesc = in.readString();
        this.useravatar = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.subjectdesc = in.readString();
        this.gradedesc = in.readString();
        this.bookletdesc = in.readString();
        this.visitnum = in.readInt();
        this.deleteflag = in.readString();
        this.thumbsmall = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.createtime = in.readString();
        this.laststarttime = in.readString();
        this.price = in.readFloat();
    }

    /**
     * The framework finds this by its public static final name and uses it to rebuild items and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<LearningPathItem> CREATOR = new Parcelable.Creator<LearningPathItem>() {
        @Override
        public LearningPathItem createFromParcel(Parcel source) {
            return new LearningPathItem(source);
        }

        @Override
        public LearningPathItem[] newArray(int size) {
            return new LearningPathItem[size];
        }
    };
}
