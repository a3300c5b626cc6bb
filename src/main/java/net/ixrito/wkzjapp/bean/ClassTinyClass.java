/*
 * Holds one resource entry as a flat record: resource id, title, grade, subject, booklet, uploader
 * name, id and avatar, visit and comment counts, thumbnail, creation time, permit type,
 * description and price. Other code reads it through ITinyClass, which also exposes the setters
 * for price and comment count. It moves between Android components as a Parcel. writeToParcel and
 * the Parcel constructor share one field order, and CREATOR links the two.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class ClassTinyClass implements ITinyClass {
    /**
     * resid : 145
     * title : 从数列谈起
     * gradedesc : 高二
     * subjectdesc : 数学
     * bookletdesc :
     * visitnum : 12
     * thumbsmall :
     * createtime : 2017/4/26 15:54:14
     * commentnum : 0
     * permittype : 7
     * resdesc :
     * useravatar : upload/user/default/4005.jpg
     */

    private float price;

    /**
     * Price is declared first but travels last in the Parcel, after useravatar.
     */
    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public void setPrice(float price) {
        this.price = price;
    }

    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String username;
    /**
     * username and userid are not among the sample keys above. On a new object they are null and
     * 0, and both are still copied through the Parcel.
     */
    private int userid;
    private int visitnum;
    private String thumbsmall;
    /**
     * Kept as unparsed text; nothing in this class reads it as a date.
     */
    private String createtime;
    private int commentnum;
    /**
     * Kept as text although the sample shows a number, so comparisons against it must use strings.
     */
    private String permittype;
    private String resdesc;
    private String useravatar;  //投稿人头像url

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
     * One of two setters marked as ITinyClass overrides, so code holding only the interface can
     * change the comment count.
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
    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    /**
     * Leaves every field at its default (0, 0f or null) until setters fill it.
     */
    public ClassTinyClass() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the format the Parcel constructor reads back; price is written last,
     * as a float.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.username);
        dest.writeInt(this.userid);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.createtime);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.resdesc);
        dest.writeString(this.useravatar);
        dest.writeFloat(this.price);
    }

    /**
     * Mirrors writeToParcel step for step. If one side gains or reorders a field, every value
     * after it is read from the wrong position.
     */
    protected ClassTinyClass(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.username = in.readString();
        this.userid = in.readInt();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.createtime = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.resdesc = in.readString();
        this.useravatar = in.readString();
        this.price = in.readFloat();
    }

    /**
     * Used by Android to rebuild ClassTinyClass objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ClassTinyClass> CREATOR = new Parcelable.Creator<ClassTinyClass>() {
        @Override
        public ClassTinyClass createFromParcel(Parcel source) {
            return new ClassTinyClass(source);
        }

        @Override
        public ClassTinyClass[] newArray(int size) {
            return new ClassTinyClass[size];
        }
    };
}
