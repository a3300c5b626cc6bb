/*
 * Holds one homework entry for a list screen and carries it between Android components as a
 * Parcelable. Callers fill it through the setters. writeToParcel flattens every field into a
 * Parcel in a fixed order, and the Parcel constructor reads them back in that same order when
 * CREATOR rebuilds an entry. All state lives in plain fields with no checks, so ints start at 0
 * and strings at null until set. toString prints every field for logging.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkPreview implements Parcelable {

    private int taskid;//任务id
    private String title;//作业标题
    private String starttime;//请求起始时间
    private String endtime;//请求结束时间
    private String status;//批改状态
    private String auditstatus;//审核状态
    private String committime;//提交时间
    private String overdueflag;//是否过期
    private int correctrate;//完成率

    private int hwid;//作业id
    private int itemnum;//剩余题
    private String subjectdesc;//科目
    private String teachername;//老师名字
    private int clsid;//班级id
    private String classname;//班级名
    /**
     * The two display strings and hwtype have no checks or defaults here; they travel through the
     * parcel and toString like the fields above.
     */
    private String correctdisplay;
    private String auditdisplay;
    private String hwtype;


    public String getCorrectdisplay() {
        return correctdisplay;
    }

    public void setCorrectdisplay(String correctdisplay) {
        this.correctdisplay = correctdisplay;
    }

    public String getAuditdisplay() {
        return auditdisplay;
    }

    public void setAuditdisplay(String auditdisplay) {
        this.auditdisplay = auditdisplay;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public void setCommittime(String committime) {
        this.committime = committime;
    }

    public void setOverdueflag(String overdueflag) {
        this.overdueflag = overdueflag;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public int getTaskid() {
        return taskid;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStatus() {
        return status;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public String getCommittime() {
        return committime;
    }

    public String getOverdueflag() {
        return overdueflag;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    /**
     * Keeps an empty construction path next to the protected Parcel constructor; every field
     * starts at 0 or null.
     */
    public HomeworkPreview() {
        super();
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public int getHwid() {
        return hwid;
    }

    public int getItemnum() {
        return itemnum;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getHwtype() {
        return hwtype;
    }

    public void setHwtype(String hwtype) {
        this.hwtype = hwtype;
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors that would
     * need the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values in a fixed sequence: ints with writeInt and strings with writeString, which
     * accepts null. This sequence is the wire format. The Parcel constructor must read the same
     * types in the same positions, so a new field has to be added at the same spot in both.
     * classname goes before clsid here, and the reader matches that.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskid);
        dest.writeString(this.title);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.status);
        dest.writeString(this.auditstatus);
        dest.writeString(this.committime);
        dest.writeString(this.overdueflag);
        dest.writeInt(this.correctrate);
        dest.writeInt(this.hwid);
        dest.writeInt(this.itemnum);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.teachername);
        dest.writeString(this.classname);
        dest.writeInt(this.clsid);
        dest.writeString(this.correctdisplay);
        dest.writeString(this.auditdisplay);
        dest.writeString(this.hwtype);
    }

    /**
     * Rebuilds an entry by reading back in writeToParcel's order; a mismatch shifts every later
     * read into the wrong field or type. Strings written as null come back as null.
     */
    protected HomeworkPreview(Parcel in) {
        this.taskid = in.readInt();
        this.title = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.status = in.readString();
        this.auditstatus = in.readString();
        this.committime = in.readString();
        this.overdueflag = in.readString();
        this.correctrate = in.readInt();
        this.hwid = in.readInt();
        this.itemnum = in.readInt();
        this.subjectdesc = in.readString();
        this.teachername = in.readString();
        this.classname = in.readString();
        this.clsid = in.readInt();
        this.correctdisplay = in.readString();
        this.auditdisplay = in.readString();
        this.hwtype = in.readString();
    }

    /**
     * Android uses this to rebuild entries from a Parcel, for example from an Intent extra or a
     * Bundle, and to size arrays of them. It must be public static final and named CREATOR for the
     * framework to find it.
     */
    public static final Parcelable.Creator<HomeworkPreview> CREATOR = new Parcelable.Creator<HomeworkPreview>() {
        @Override
        public HomeworkPreview createFromParcel(Parcel source) {
            return new HomeworkPreview(source);
        }

        @Override
        public HomeworkPreview[] newArray(int size) {
            return new HomeworkPreview[size];
        }
    };

    /**
     * Lists every field and quotes the strings, so a null string prints as 'null' in quotes rather
     * than being left out.
     */
    @Override
    public String toString() {
        return "HomeworkPreview{" +
                "taskid=" + taskid +
                ", title='" + title + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", status='" + status + '\'' +
                ", auditstatus='" + auditstatus + '\'' +
                ", committime='" + committime + '\'' +
                ", overdueflag='" + overdueflag + '\'' +
                ", correctrate=" + correctrate +
                ", hwid=" + hwid +
                ", itemnum=" + itemnum +
                ", subjectdesc='" + subjectdesc + '\'' +
                ", teachername='" + teachername + '\'' +
                ", classname='" + classname + '\'' +
                ", clsid=" + clsid +
                ", correctdisplay='" + correctdisplay + '\'' +
                ", auditdisplay='" + auditdisplay + '\'' +
                ", hwtype='" + hwtype + '\'' +
                '}';
    }

}
