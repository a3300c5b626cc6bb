/*
 * Holds the summary of one class as shown in a class list: its numeric and string ids, name,
 * grade, logo, creation time, member, homework and question counts, a list of selected homework
 * previews, a selection flag and creator and manager flags. Other code reads it through the IClass
 * getters, and most setters return this so one object can be filled with chained calls. It moves
 * between Android components as a Parcel: writeToParcel writes the fields in one fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.ixrito.wkzjapp.bean.interf.IClass;

public class ClassPreview  implements IClass {
    private int clsid;
    private String classid;
    private String classname;
    private String gradedesc;  //年级
    private String thumbsmall;  //班级logo
    private String createtime;
    private int memcount;  //班级人数
    private int homeworkcount;  //该班级作业数
    private int questioncount;  //该班级题目数
    private ArrayList<HomeworkPreview> homeworks; //选中显示的作业
    /**
     * Selection state, false on a new object; it is carried through the Parcel as a single byte.
     */
    private boolean isChoose = false;
    private String createflag;  //是否是自己创建的班级
    private String mgrflag;  //是否是自己的管理的班级
    private String tribeid;

    @Override
    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    private String username;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int getClsid() {
        return clsid;
    }

    /**
     * Returns this so calls chain, e.g. new ClassPreview().setClsid(3).setClassname(name);
     * setCreatetime, setTribeid, setCreateflag and the other void setters must come last in such a
     * chain or stand alone.
     */
    public ClassPreview setClsid(int clsid) {
        this.clsid = clsid;
        return this;
    }
    @Override
    public String getClassid() {
        return classid;
    }

    public ClassPreview setClassid(String classid) {
        this.classid = classid;
        return this;
    }

    @Override
    public String getClassname() {
        return classname;
    }

    public ClassPreview setClassname(String classname) {
        this.classname = classname;
        return this;
    }
    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public ClassPreview setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
        return this;
    }
    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public ClassPreview setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
        return this;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public int getMemcount() {
        return memcount;
    }

    public ClassPreview setMemcount(int memcount) {
        this.memcount = memcount;
        return this;
    }
    @Override
    public int getHomeworkcount() {
        return homeworkcount;
    }

    public ClassPreview setHomeworkcount(int homeworkcount) {
        this.homeworkcount = homeworkcount;
        return this;
    }

    public int getQuestioncount() {
        return questioncount;
    }

    public ClassPreview setQuestioncount(int questioncount) {
        this.questioncount = questioncount;
        return this;
    }

    public ArrayList<HomeworkPreview> getHomeworks() {
        return homeworks;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getHomeworks.
     */
    public ClassPreview setHomeworks(ArrayList<HomeworkPreview> homeworks) {
        this.homeworks = homeworks;
        return this;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    public void setMgrflag(String mgrflag) {
        this.mgrflag = mgrflag;
    }

    @Override
    public String getCreateflag() {
        return createflag;
    }

    @Override
    public String getMgrflag() {
        return mgrflag;
    }

    @Override
    public String getUsername() {
        return username;
    }
    public void setUsername(String username){
        this.username = username;
    }

    private int studentnum;
    private String subjectdesc;  //科目名


    @Override
    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public ClassPreview() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in one method, it must change at the same position in the other, or every later field
     * is read from the wrong bytes.
     */
    protected ClassPreview(Parcel in) {
        clsid = in.readInt();
        classid = in.readString();
        classname = in.readString();
        gradedesc = in.readString();
        thumbsmall = in.readString();
        createtime = in.readString();
        memcount = in.readInt();
        homeworkcount = in.readInt();
        questioncount = in.readInt();
        // Rebuilds the homework list with HomeworkPreview.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        homeworks = in.createTypedArrayList(HomeworkPreview.CREATOR);
        // Any non-zero byte is true, which matches the 1 or 0 written for isChoose.
        isChoose = in.readByte() != 0;
        createflag = in.readString();
        mgrflag = in.readString();
        tribeid = in.readString();
        username = in.readString();
        studentnum = in.readInt();
        subjectdesc = in.readString();
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild one object from a Parcel and newArray to size an
     * array of them.
     */
    public static final Parcelable.Creator<ClassPreview> CREATOR = new Parcelable.Creator<ClassPreview>() {
        @Override
        public ClassPreview createFromParcel(Parcel in) {
            return new ClassPreview(in);
        }

        @Override
        public ClassPreview[] newArray(int size) {
            return new ClassPreview[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clsid);
        dest.writeString(classid);
        dest.writeString(classname);
        dest.writeString(gradedesc);
        dest.writeString(thumbsmall);
        dest.writeString(createtime);
        dest.writeInt(memcount);
        dest.writeInt(homeworkcount);
        dest.writeInt(questioncount);
        dest.writeTypedList(homeworks);
        dest.writeByte((byte) (isChoose ? 1 : 0));
        dest.writeString(createflag);
        dest.writeString(mgrflag);
        dest.writeString(tribeid);
        dest.writeString(username);
        dest.writeInt(studentnum);
        dest.writeString(subjectdesc);
    }
}
