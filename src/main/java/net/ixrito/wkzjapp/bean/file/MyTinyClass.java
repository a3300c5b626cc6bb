/*
 * Holds one resource entry with counters, descriptions, author details, price and uri, and serves
 * it both as an ITinyClass and as an IMyFile. Unlike the other IMyFile beans shown, it keeps a
 * mutable work type: setType(int) stores into work_type and getWorkType returns it, starting at 0
 * in both constructors. Selection is also stored and parcelled. writeToParcel and the Parcel
 * constructor carry all twenty-two fields in one fixed order ending with isChoose, uri, price and
 * work_type, and CREATOR rebuilds instances through that constructor.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class MyTinyClass implements ITinyClass,IMyFile{
    private int resid;
    private int fileid;
    private String createtime;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String title;
    private int notenum;
    private int qstnum;
    private int commentnum;
    private int collectnum;
    private String permittype;
    private String resdesc;
    private int visitnum;
    private String thumbsmall;
    private String useravatar;
    private String username;
    private int userid;
    private boolean isChoose;
    private float price;
    private String uri;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Starts work_type at 0, so getWorkType returns 0 until setType is called.
     */
    public MyTinyClass(){
        work_type = 0;

    }

    /**
     * Sets work_type to 0 first, but the final readInt overwrites it with the parcelled value, so
     * a rebuilt instance keeps the work type it had when written.
     */
    protected MyTinyClass(Parcel in) {
        work_type = 0;
        this.resid = in.readInt();
        this.fileid = in.readInt();
        this.createtime = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.title = in.readString();
        this.notenum = in.readInt();
        this.qstnum = in.readInt();
        this.commentnum = in.readInt();
        this.collectnum = in.readInt();
        this.permittype = in.readString();
        this.resdesc = in.readString();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.useravatar = in.readString();
        this.username = in.readString();
        this.userid = in.readInt();
        // The byte written for isChoose is 1 or 0; any nonzero byte reads back as true.
        this.isChoose = in.readByte() !=0;
        // uri is read before price, matching the write order even though the fields are declared
        // the other way round; both methods must keep this order.
        this.uri = in.readString();
        this.price = in.readFloat();
        this.work_type = in.readInt();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Fixed file code 201, distinct from the 202, 203 and 205 used by Resource, MyQuestion and
     * Live.
     */
    @Override
    public int getFileType() {
        return 201;
    }

    /**
     * getId, getResid and getHomeWorkResid all yield resid; getHomeWorkResid reaches it through
     * getResid.
     */
    @Override
    public int getId() {
        return resid;
    }

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.isChoose = choose;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotenum() {
        return notenum;
    }

    public void setNotenum(int notenum) {
        this.notenum = notenum;
    }

    public int getQstnum() {
        return qstnum;
    }

    public void setQstnum(int qstnum) {
        this.qstnum = qstnum;
    }

    @Override
    public int getCommentnum() {
        return commentnum;
    }

    /**
     * The comment count can be set through the interface, so code holding only an ITinyClass can
     * update it.
     */
    @Override
    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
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
    public int getWorkType() {
        return work_type;
    }

    /**
     * Declared among the methods, yet an ordinary instance field; it is the only IMyFile state
     * here that setType changes.
     */
    private int work_type;
    @Override
    public void setType(int type) {
        this.work_type = type;
    }

    /**
     * Fixed homework type "01", with real type 100 below, whatever the value of work_type.
     */
    @Override
    public String getHomeWorkType() {
        return "01";
    }

    @Override
    public int getHomeWorkResid() {
        return getResid();
    }

    @Override
    public int getRealType() {
        return 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format read by the Parcel constructor; a new field has to go
     * into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeInt(this.fileid);
        dest.writeString(this.createtime);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.title);
        dest.writeInt(this.notenum);
        dest.writeInt(this.qstnum);
        dest.writeInt(this.commentnum);
        dest.writeInt(this.collectnum);
        dest.writeString(this.permittype);
        dest.writeString(this.resdesc);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeInt(this.userid);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.uri);
        dest.writeFloat(this.price);
        dest.writeInt(this.work_type);
    }

    /**
     * Rebuilds MyTinyClass objects from a Parcel through the protected constructor; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<MyTinyClass> CREATOR = new Parcelable.Creator<MyTinyClass>() {
        @Override
        public MyTinyClass createFromParcel(Parcel source) {
            return new MyTinyClass(source);
        }

        @Override
        public MyTinyClass[] newArray(int size) {
            return new MyTinyClass[size];
        }
    };
}
