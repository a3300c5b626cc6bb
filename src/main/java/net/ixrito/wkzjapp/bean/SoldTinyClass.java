/*
 * Describes a sold item through the ITinyClass interface, adding sellnum and totalincome plus
 * resdesc and usertype on top. Because describeContents and writeToParcel override ITinyClass
 * members, instances travel through a Parcel. writeToParcel writes seventeen values in a fixed
 * order, and the Parcel constructor reads them back in the same order and types. CREATOR sends
 * Android's unparceling to that constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class SoldTinyClass implements ITinyClass {
    private int    resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String useravatar;
    private String username;
    private int    userid;
    private int    visitnum;
    private String thumbsmall;
    private String createtime;
    private int    commentnum;
    private String permittype;
    private String resdesc;
    private String usertype;
    private int sellnum;
    /**
     * A float, so it is parceled with writeFloat and read with readFloat, and it keeps only about
     * seven significant digits: 123456.78 is stored as 123456.78125.
     */
    private float totalincome;

    @Override
    public float getPrice() {
        return 0;
    }

    @Override
    public void setPrice(float price) {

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

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public int getCommentnum() {
        return commentnum;
    }

    /**
     * ITinyClass requires a setter for commentnum as well as the getter, so code holding only the
     * interface can update the count; apart from setPrice, the remaining setters are class-only.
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

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public int getSellnum() {
        return sellnum;
    }

    public void setSellnum(int sellnum) {
        this.sellnum = sellnum;
    }

    public float getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(float totalincome) {
        this.totalincome = totalincome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeInt(this.userid);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.createtime);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.resdesc);
        dest.writeString(this.usertype);
        dest.writeInt(this.sellnum);
        dest.writeFloat(this.totalincome);
    }

    /**
     * Leaves numbers at 0 and strings null so the setters can fill them.
     */
    public SoldTinyClass() {
    }

    /**
     * Reads back in writeToParcel's order; for example sellnum is the sixteenth value and comes
     * right before the final readFloat.
     */
    protected SoldTinyClass(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.useravatar = in.readString();
        this.username = in.readString();
        this.userid = in.readInt();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.createtime = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.resdesc = in.readString();
        this.usertype = in.readString();
        this.sellnum = in.readInt();
        this.totalincome = in.readFloat();
    }

    /**
     * Android finds CREATOR by name; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SoldTinyClass> CREATOR = new Parcelable.Creator<SoldTinyClass>() {
        @Override
        public SoldTinyClass createFromParcel(Parcel source) {
            return new SoldTinyClass(source);
        }

        @Override
        public SoldTinyClass[] newArray(int size) {
            return new SoldTinyClass[size];
        }
    };
}
