/*
 * Holds one flat record of thirty string, int and float values behind getters and setters, some of
 * which fulfil ITinyClass. writeToParcel flattens the record into an Android Parcel, and the
 * protected Parcel constructor, called through CREATOR, rebuilds it. A Parcel carries no field
 * names, so both methods must visit the same 30 fields in the same order with the same types. Two
 * accessor pairs, getThumbsnail/setThumbsnail and getThumbnail/setThumbnail, share one field.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class Brought implements ITinyClass {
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
    private String usertype;
    private String purchasetime;
    private String type;
    private int courseid;
    /**
     * Backs both getThumbsnail/setThumbsnail and getThumbnail/setThumbnail, so a value written
     * through either pair is read back by both. It travels in the parcel once, between courseid
     * and name.
     */
    private String thumbsnail;
    private String name;
    private int liveid;
    private String livecode;
    private String livetype;
    private String starttime;
    private String endtime;
    private int registnum;
    private String status;
    private int lcid;
    private String needaddress;


    /**
     * Set and read only through the ITinyClass overrides setPrice and getPrice. It stays 0.0f
     * until set and travels last in the parcel, as a float.
     */
    private float price;

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    public int getLcid() {
        return lcid;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurchasetime() {
        return purchasetime;
    }

    public void setPurchasetime(String purchasetime) {
        this.purchasetime = purchasetime;
    }

    /**
     * Overrides an ITinyClass method and stores the value exactly as given, with no range check,
     * so a negative or zero price is kept as is.
     */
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

    @Override
    public float getPrice() {
        return price;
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
    
    /**
     * Leaves every int at 0, every String null and price at 0.0f, ready to be filled through the
     * setters. Brought(Parcel) below is the other way to build an instance.
     */
    public Brought() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    /**
     * Alias of getThumbsnail that returns the same thumbsnail field, so the two getters always
     * agree.
     */
    public String getThumbnail() {
        return thumbsnail;
    }

    /**
     * Writes the same field as setThumbsnail, so whichever of the two runs last decides the stored
     * value.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        // Parcel.writeString accepts null and readString hands it back as null, so unset String
        // fields come through the round trip unchanged.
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
        dest.writeString(this.purchasetime);
        dest.writeString(this.type);
        dest.writeInt(this.courseid);
        dest.writeString(this.thumbsnail);
        dest.writeString(this.name);
        dest.writeInt(this.liveid);
        dest.writeString(this.livecode);
        dest.writeString(this.livetype);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.registnum);
        dest.writeString(this.status);
        dest.writeInt(this.lcid);
        dest.writeString(this.needaddress);
        // price is written last, so Brought(Parcel) must read it last, with readFloat.
        dest.writeFloat(this.price);
    }
    
    /**
     * Reads the values back in exactly the order writeToParcel wrote them: resid is the first int
     * read and price the last float. The constructor is protected, so code outside the package and
     * outside subclasses reaches it through CREATOR.
     */
    protected Brought(Parcel in) {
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
        this.purchasetime = in.readString();
        this.type = in.readString();
        this.courseid = in.readInt();
        this.thumbsnail = in.readString();
        this.name = in.readString();
        this.liveid = in.readInt();
        this.livecode = in.readString();
        this.livetype = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.registnum = in.readInt();
        this.status = in.readString();
        this.lcid = in.readInt();
        this.needaddress = in.readString();
        this.price = in.readFloat();
    }
    
    /**
     * Android's Parcelable machinery looks up this public static field by the name CREATOR to
     * rebuild Brought objects from a Parcel.
     */
    public static final Parcelable.Creator<Brought> CREATOR = new Parcelable.Creator<Brought>() {
        @Override
        public Brought createFromParcel(Parcel source) {
            return new Brought(source);
        }
        
        @Override
        public Brought[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, for the caller to
            // fill.
            return new Brought[size];
        }
    };
}
