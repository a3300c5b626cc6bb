/*
 * Holds the detail record attached to a feed entry, which includes resource, homework, class, live
 * and task identifiers along with display text. It implements both IExtra and IResource, so one
 * object can answer either interface. Most accessors return the stored field, but some interface
 * methods return fixed values whatever the object holds: getQuestionid and getActiontype return 0,
 * and getCreateflag returns null. The object travels between components as a Parcelable, and
 * writeToParcel and the Parcel constructor handle its twenty-three fields in one shared order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.bean.interf.IResource;

public class TrendsExtra implements IExtra,IResource {

    private String userid;
    private String useravatar;
    /**
     * resid, visitnum, liveid and taskid are primitives, so an instance built with the no-arg
     * constructor reports 0 for them rather than null.
     */
    private int resid;
    private String thumbsmall;
    private String title;
    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc;
    private String hwid;
    private String starttime;
    private String endtime;
    private String clsid;
    private String classname;
    private String classid;
    private String createtime;
    private int visitnum;
    private String extension;
    private String restype;
    private String username;
    private String type;
    private String auditinfo;
    private int liveid;

    /**
     * Plain accessor pair for taskid. The interface method getTaskId further down reads the same
     * field, so both getters always agree.
     */
    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * Declared after its accessors but an ordinary field. It is the last value written to and read
     * from the parcel, right after liveid.
     */
    private int taskid;

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getAuditinfo() {
        return auditinfo;
    }

    public void setAuditinfo(String auditinfo) {
        this.auditinfo = auditinfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setResid(int resid) {
        this.resid = resid;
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

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    /**
     * These interface getters for createtime, visitnum and username return the stored fields
     * directly, with no empty-string substitution for null.
     */
    @Override
    public String getCreatetime() {
        return createtime;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public String getHwid() {
        return hwid;
    }

    /**
     * No question id is stored in this type, so every instance returns 0 here.
     */
    @Override
    public int getQuestionid() {
        return 0;
    }

    /**
     * Returns null on every instance, since no field backs it.
     */
    @Override
    public String getCreateflag() {
        return null;
    }

    /**
     * Satisfies the interface with the same taskid value that getTaskid returns.
     */
    @Override
    public int getTaskId() {
        return taskid;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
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

    public TrendsExtra() {
    }

    /**
     * Returns 0 on every instance, since no action type is stored.
     */
    @Override
    public int getActiontype() {
        return 0;
    }

    @Override
    public String getClsid() {
        return clsid;
    }

    @Override
    public String getLiveid() {
        return null;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the parcel layout. Strings and ints are interleaved: resid comes
     * after useravatar, visitnum after createtime, and liveid and taskid come last. The
     * constructor below must read each value at the same position with the matching readInt or
     * readString call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.useravatar);
        dest.writeInt(this.resid);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.title);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.gradedesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.hwid);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.clsid);
        dest.writeString(this.classname);
        dest.writeString(this.classid);
        dest.writeString(this.createtime);
        dest.writeInt(this.visitnum);
        dest.writeString(this.extension);
        dest.writeString(this.restype);
        dest.writeString(this.username);
        dest.writeString(this.type);
        dest.writeString(this.auditinfo);
        dest.writeInt(this.liveid);
        dest.writeInt(this.taskid);
    }

    /**
     * Mirrors writeToParcel step for step. Reading an int where a string was written, or skipping
     * one value, shifts every later field and yields wrong data.
     */
    protected TrendsExtra(Parcel in) {
        this.userid = in.readString();
        this.useravatar = in.readString();
        this.resid = in.readInt();
        this.thumbsmall = in.readString();
        this.title = in.readString();
        this.subjectdesc = in.readString();
        this.gradedesc = in.readString();
        this.bookletdesc = in.readString();
        this.hwid = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.clsid = in.readString();
        this.classname = in.readString();
        this.classid = in.readString();
        this.createtime = in.readString();
        this.visitnum = in.readInt();
        this.extension = in.readString();
        this.restype = in.readString();
        this.username = in.readString();
        this.type = in.readString();
        this.auditinfo = in.readString();
        this.liveid = in.readInt();
        this.taskid = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild a TrendsExtra, including when Trends
     * reads its nested extra.
     */
    public static final Parcelable.Creator<TrendsExtra> CREATOR = new Parcelable.Creator<TrendsExtra>() {
        @Override
        public TrendsExtra createFromParcel(Parcel source) {
            return new TrendsExtra(source);
        }

        @Override
        public TrendsExtra[] newArray(int size) {
            return new TrendsExtra[size];
        }
    };
}
