/*
 * Holds one favorited resource entry: ids, text descriptions, author details, counters, permission
 * and delete markers, two boolean flags and type information. It implements IResource, so code
 * written against that interface can read it, and Parcelable, so it can travel through a Parcel.
 * writeToParcel and the Parcel constructor must stay mirror images, handling the same 25 values in
 * the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IResource;

public class MyFavorite implements IResource {

    /**
     * Two separate ids: favid has only its own getter and setter, while resid also serves
     * IResource through getResid.
     */
    private int favid;
    private int resid;
    private String createtime;
    private String title;
    private String resdesc;
    private int userid;
    private String username;
    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc;
    private int notenum;
    private int qstnum;
    private String useravatar;
    private int visitnum;
    private String thumbsmall;
    private int commentnum;
    private String permittype;
    private String deleteflag;
    /**
     * Both flags start false and are written into the Parcel, so an instance rebuilt from a Parcel
     * keeps their current values.
     */
    private boolean isChoose = false;
    private boolean isSelected = false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * setUsername and setUseravatar are the only setters marked as overrides; every other setter
     * exists only on this class.
     */
    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public void setNotenum(int notenum) {
        this.notenum = notenum;
    }

    public void setQstnum(int qstnum) {
        this.qstnum = qstnum;
    }

    public int getFavid() {
        return favid;
    }

    @Override
    public int getResid() {
        return resid;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getResdesc() {
        return resdesc;
    }

    public int getUserid() {
        return userid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public int getNotenum() {
        return notenum;
    }

    public int getQstnum() {
        return qstnum;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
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

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }


    /**
     * Declared late in the class, but the Parcel order is set by writeToParcel, not by declaration
     * order: this field is written after the two boolean flags.
     */
    private String extension;

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    private String haspermit;

    public String getHaspermit() {
        return haspermit;
    }

    public void setHaspermit(String haspermit) {
        this.haspermit = haspermit;
    }

    /**
     * Also parceled, right after haspermit, in the order collectnum, downloadnum, restype.
     */
    private int collectnum;
    private int downloadnum;
    private String restype;

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this flag
     * marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no field names and are read back by position alone, so this sequence
        // and the reads in MyFavorite(Parcel) must match one for one. Adding or reordering a write
        // without the matching read shifts every later field onto the wrong value.
        dest.writeInt(this.favid);
        dest.writeInt(this.resid);
        dest.writeString(this.createtime);
        dest.writeString(this.title);
        dest.writeString(this.resdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.gradedesc);
        dest.writeString(this.bookletdesc);
        dest.writeInt(this.notenum);
        dest.writeInt(this.qstnum);
        dest.writeString(this.useravatar);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.deleteflag);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.extension);
        dest.writeString(this.haspermit);
        dest.writeInt(this.collectnum);
        dest.writeInt(this.downloadnum);
        dest.writeString(this.restype);
    }

    /**
     * Kept explicit because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, which new MyFavorite() needs.
     */
    public MyFavorite() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a Parcel written by anything else would
     * misalign the fields.
     */
    protected MyFavorite(Parcel in) {
        this.favid = in.readInt();
        this.resid = in.readInt();
        this.createtime = in.readString();
        this.title = in.readString();
        this.resdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.subjectdesc = in.readString();
        this.gradedesc = in.readString();
        this.bookletdesc = in.readString();
        this.notenum = in.readInt();
        this.qstnum = in.readInt();
        this.useravatar = in.readString();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.deleteflag = in.readString();
        // Any nonzero byte reads as true, so the 1/0 encoding round-trips.
        this.isChoose = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.extension = in.readString();
        this.haspermit = in.readString();
        this.collectnum = in.readInt();
        this.downloadnum = in.readInt();
        this.restype = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR: createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MyFavorite> CREATOR = new Parcelable.Creator<MyFavorite>() {
        @Override
        public MyFavorite createFromParcel(Parcel source) {
            return new MyFavorite(source);
        }

        @Override
        public MyFavorite[] newArray(int size) {
            return new MyFavorite[size];
        }
    };
}
