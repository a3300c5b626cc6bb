/*
 * Holds the full description of one resource and exposes it through two interfaces at once:
 * ITinyClass for its data and IHomeWork for homework handling. The ITinyClass getters and
 * setCommentnum read and write the fields. On the IHomeWork side only getHomeWorkResid reads state
 * (resid). Work type is fixed at 0, the type string is null, the real type is 100, and setType
 * stores nothing. Instances cross components as a Parcel, and writeToParcel and the Parcel
 * constructor agree on a sixteen-field order that ends with price.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class TinyClassDetail implements ITinyClass,IHomeWork {
    /**
     * resid : 0
     * title :
     * gradedesc :
     * subjectdesc :
     * bookletdesc :
     * useravatar :
     * username :
     * userid :
     * visitnum :
     * thumbsmall :
     * createtime :
     * commentnum :
     * permittype :
     */

    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String useravatar;
    private String username;
    /**
     * An int here, while TinyClass keeps userid as a String, so the two classes' ids can't be
     * compared without converting one of them.
     */
    private int userid;
    private int visitnum;
    private String thumbsmall;
    private String createtime;
    private int commentnum;
    private String permittype;
    private String resdesc;
    private String usertype;
    private float price;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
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

    public TinyClassDetail() {
    }

    /**
     * Always 0, whatever setType was given.
     */
    @Override
    public int getWorkType() {
        return 0;
    }

    /**
     * The body is empty, so the argument is discarded and getWorkType keeps returning 0.
     */
    @Override
    public void setType(int type) {

    }

    /**
     * Returns null for every instance, unlike TinyClass's "01", so callers that use this value
     * must handle null.
     */
    @Override
    public String getHomeWorkType() {
        return null;
    }

    /**
     * Reads resid directly, so it always equals getResid.
     */
    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    /**
     * The same constant 100 that TinyClass returns.
     */
    @Override
    public int getRealType() {
        return 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout. userid, visitnum and commentnum go as ints between the strings,
     * and price goes last as a float. The constructor below must read the same types in the same
     * sequence, or an int slot would be read from a string's bytes and every later field would be
     * shifted.
     */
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
        dest.writeFloat(this.price);
    }

    /**
     * Mirrors writeToParcel field for field. Strings written as null come back as null through
     * readString.
     */
    protected TinyClassDetail(Parcel in) {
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
        this.price = in.readFloat();
    }

    /**
     * Entry point the Parcelable mechanism uses. It delegates to the protected constructor, and
     * newArray only allocates an array of the given size whose slots are null.
     */
    public static final Parcelable.Creator<TinyClassDetail> CREATOR = new Parcelable.Creator<TinyClassDetail>() {
        @Override
        public TinyClassDetail createFromParcel(Parcel source) {
            return new TinyClassDetail(source);
        }

        @Override
        public TinyClassDetail[] newArray(int size) {
            return new TinyClassDetail[size];
        }
    };
}
