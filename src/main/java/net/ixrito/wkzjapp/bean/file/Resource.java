/*
 * Holds one resource entry with descriptions, counters, author details, type, url and a selection
 * flag, and serves it both as an IResource and as an IMyFile. The IMyFile side is mostly constant:
 * the file and work type codes are fixed, setType does nothing, and getId and getHomeWorkResid
 * both return resid. The fields are declared in three groups spread through the class, but
 * writeToParcel and the Parcel constructor move all twenty in one fixed order, and CREATOR
 * rebuilds instances through that constructor.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.interf.IResource;

public class Resource implements IResource ,IMyFile{
    private int resid;
    private String extension;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String createtime;
    private String permittype;
    private int commentnum;
    private int collectnum;
    private int visitnum;
    private int downloadnum;
    private String resdesc;

    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    /**
     * restype, url and isChoose are declared between methods, but they are ordinary instance
     * fields and are included in the parcel.
     */
    private String restype;
    private String url;
    private boolean isChoose;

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

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public int getCommentnum() {
        return commentnum;
    }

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
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public Resource() {
    }

    /**
     * cresid is an id separate from resid; it is stored and parcelled, but getId and
     * getHomeWorkResid do not use it.
     */
    public int getCresid() {
        return cresid;
    }

    public void setCresid(int cresid) {
        this.cresid = cresid;
    }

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

    /**
     * The username and avatar setters belong to IResource, so code holding only the interface can
     * change them.
     */
    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    private int cresid;
    private int userid;
    private String username;
    private String useravatar;

    @Override
    public int getFileType() {
        return 202;
    }

    /**
     * Delegates to getResid, so getId and getHomeWorkResid both yield resid.
     */
    @Override
    public int getId() {
        return  getResid();
    }


    /**
     * Returns 202, the same constant as getFileType; setType below ignores its argument, so this
     * value never changes.
     */
    @Override
    public int getWorkType() {
        return 202;
    }

    @Override
    public void setType(int type) {

    }

    /**
     * No homework type is kept, so this returns null.
     */
    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    @Override
    public int getRealType() {
        return 102;
    }


    /**
     * Maps a null url to the empty string, so callers never get null here, though the field itself
     * can still be null and is parcelled as null.
     */
    public String getUrl() {
        return url==null?"":url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the wire format: the Parcel constructor reads the same twenty fields in the
     * same order, so a change to one method must be mirrored in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.extension);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.createtime);
        dest.writeString(this.permittype);
        dest.writeInt(this.commentnum);
        dest.writeInt(this.collectnum);
        dest.writeInt(this.visitnum);
        dest.writeInt(this.downloadnum);
        dest.writeString(this.resdesc);
        // Selection is parcelled as one byte, 1 or 0, between resdesc and cresid.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cresid);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.restype);
        dest.writeString(this.url);
    }

    protected Resource(Parcel in) {
        this.resid = in.readInt();
        this.extension = in.readString();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.createtime = in.readString();
        this.permittype = in.readString();
        this.commentnum = in.readInt();
        this.collectnum = in.readInt();
        this.visitnum = in.readInt();
        this.downloadnum = in.readInt();
        this.resdesc = in.readString();
        this.isChoose = in.readByte() != 0;
        this.cresid = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.restype = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Resource objects; createFromParcel
     * calls the protected constructor and newArray only allocates an empty array of the given
     * size.
     */
    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
