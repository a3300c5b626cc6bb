/*
 * Carries one class record as a field holder that Android can pass through a Parcel. Getters
 * marked @Override satisfy the implemented interfaces, while videonum, resourcenum and
 * invitationurl are extras. writeToParcel and the Parcel constructor form a pair: the constructor
 * reads back exactly the values the writer emitted, in the same order and with the same int or
 * string type. CREATOR routes Android's unparceling to that constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.ui.main.fragment.classx.interf.IClassData;

public class SimpleClassInfo extends IChoose implements IClass, IClassData, net.ixrito.wkzjapp.ui.main.home.interf.IClassData {
    private int          clsid;
    private String       classid;
    private String       classname;
    private String       thumbsmall;
    private int          memcount;
    private String       createtime;
    private String       gradedesc;
    private String       tribeid;
    private int          homeworkcount;
    private int    studentnum;
    private String createflag;
    private String mgrflag;
    private String subjectdesc;
    private String username;
    private String cltype;

    private int videonum;
    private int resourcenum;
    private String invitationurl;

    public String getInvitationurl() {
        return invitationurl;
    }

    public void setInvitationurl(String invitationurl) {
        this.invitationurl = invitationurl;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getResourcenum() {
        return resourcenum;
    }

    public void setResourcenum(int resourcenum) {
        this.resourcenum = resourcenum;
    }

    @Override
    public int getClsid() {
        return clsid;
    }

    @Override
    public String getCltype() {
        return cltype;
    }

    public void setCltype(String cltype) {
        this.cltype = cltype;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    @Override
    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    @Override
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public int getMemcount() {
        return memcount;
    }

    public void setMemcount(int memcount) {
        this.memcount = memcount;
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
    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    @Override
    public int getHomeworkcount() {
        return homeworkcount;
    }

    public void setHomeworkcount(int homeworkcount) {
        this.homeworkcount = homeworkcount;
    }

    @Override
    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    @Override
    public String getCreateflag() {
        return createflag;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    @Override
    public String getMgrflag() {
        return mgrflag;
    }

    public void setMgrflag(String mgrflag) {
        this.mgrflag = mgrflag;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves every int at 0 and every String at null until the setters run.
     */
    public SimpleClassInfo() {
    }

    /**
     * Maps a null code to the empty string so callers need no null check; the field itself may
     * still be null and is parceled as null.
     */
    public String getInvitationqrcode() {
        return invitationqrcode==null ? "":invitationqrcode;
    }

    public void setInvitationqrcode(String invitationqrcode) {
        this.invitationqrcode = invitationqrcode;
    }

    /**
     * Declared after the accessors, yet it is written eighteenth in the parcel, just before
     * invitationurl.
     */
    private String invitationqrcode;

    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clsid);
        dest.writeString(this.classid);
        dest.writeString(this.classname);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.memcount);
        dest.writeString(this.createtime);
        dest.writeString(this.gradedesc);
        dest.writeString(this.tribeid);
        dest.writeInt(this.homeworkcount);
        dest.writeInt(this.studentnum);
        dest.writeString(this.createflag);
        dest.writeString(this.mgrflag);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.username);
        dest.writeString(this.cltype);
        dest.writeInt(this.videonum);
        dest.writeInt(this.resourcenum);
        dest.writeString(this.invitationqrcode);
        dest.writeString(this.invitationurl);
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them; the flags argument is
     * ignored on the writing side, so there is only one layout to read.
     */
    protected SimpleClassInfo(Parcel in) {
        this.clsid = in.readInt();
        this.classid = in.readString();
        this.classname = in.readString();
        this.thumbsmall = in.readString();
        this.memcount = in.readInt();
        this.createtime = in.readString();
        this.gradedesc = in.readString();
        this.tribeid = in.readString();
        this.homeworkcount = in.readInt();
        this.studentnum = in.readInt();
        this.createflag = in.readString();
        this.mgrflag = in.readString();
        this.subjectdesc = in.readString();
        this.username = in.readString();
        this.cltype = in.readString();
        this.videonum = in.readInt();
        this.resourcenum = in.readInt();
        this.invitationqrcode = in.readString();
        this.invitationurl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name; createFromParcel delegates to the
     * protected constructor and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SimpleClassInfo> CREATOR = new Parcelable.Creator<SimpleClassInfo>() {
        @Override
        public SimpleClassInfo createFromParcel(Parcel source) {
            return new SimpleClassInfo(source);
        }

        @Override
        public SimpleClassInfo[] newArray(int size) {
            return new SimpleClassInfo[size];
        }
    };
}
