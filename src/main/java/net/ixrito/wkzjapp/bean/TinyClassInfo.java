/*
 * Holds the same resource fields as TinyClassDetail except usertype, and implements only
 * ITinyClass, so it can't be passed where an IHomeWork is expected. None of its accessors carry
 * @Override, yet those matching ITinyClass signatures satisfy the interface by name and type, so
 * renaming one breaks the class. It parcels fifteen fields in a fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class TinyClassInfo implements ITinyClass {
    /**
     * resid : 2
     * title : 标题
     * gradedesc : 年级
     * subjectdesc : 科目
     * bookletdesc : 教材版本
     * useravatar : 头像
     * username : 名字
     * userid : 2
     * visitnum : 2
     * thumbsmall : http://imgt22.bdstatic.com/it/u=4129963096,567122109&fm=27&gp=0.jpg
     * createtime : 2016-02-20 12:12:12
     * commentnum : 2
     * permittype : paid 或者 free
     */

    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String useravatar;
    private String username;
    private int userid;
    private int visitnum;
    private String thumbsmall;
    private String createtime;
    private int commentnum;
    private String permittype;
    private String resdesc;
    /**
     * Not listed in the sample above. It is parcelled last, as a float.
     */
    private float price;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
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


    public TinyClassInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout matches TinyClassDetail's up to resdesc but has no usertype string before price.
     * A Parcel written by one class therefore can't be read by the other's constructor: price
     * would be read from the bytes of a string.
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
        dest.writeFloat(this.price);
    }

    /**
     * Reads back in the exact order writeToParcel wrote. The final readFloat depends on every
     * earlier read consuming exactly its own field.
     */
    protected TinyClassInfo(Parcel in) {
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
        this.price = in.readFloat();
    }

    /**
     * Static factory the Parcelable mechanism looks up by this name. It delegates to the protected
     * constructor, and newArray allocates an array of the given size whose slots are null.
     */
    public static final Parcelable.Creator<TinyClassInfo> CREATOR = new Parcelable.Creator<TinyClassInfo>() {
        @Override
        public TinyClassInfo createFromParcel(Parcel source) {
            return new TinyClassInfo(source);
        }

        @Override
        public TinyClassInfo[] newArray(int size) {
            return new TinyClassInfo[size];
        }
    };
}
