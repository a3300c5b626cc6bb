/*
 * Holds the summary of one class (numeric and text identifiers, name, thumbnail, creation time,
 * and member, homework and question counts) as a Serializable object, so the whole record can go
 * through Java serialization in one piece.
 */
package net.ixrito.wkzjapp.bean;

import java.io.Serializable;

public class ClassDetail implements Serializable{
    
    /**
     * clsid is a long here, while ClassInfo and ClassAllBean keep clsid as an int.
     */
    private long clsid;
    /**
     * classid is a String here but an int in ClassInfo.
     */
    private String classid;
    private String classname;
    private String thumbsmall;
    private String createtime;
    /**
     * The three counts are ints, so each reads 0 when absent.
     */
    private int memcount;
    private int homeworkcount;
    private int questioncount;
    
    public long getClsid() {
        return clsid;
    }
    
    public void setClsid(long clsid) {
        this.clsid = clsid;
    }
    
    public String getClassid() {
        return classid;
    }
    
    public void setClassid(String classid) {
        this.classid = classid;
    }
    
    public String getClassname() {
        return classname;
    }
    
    public void setClassname(String classname) {
        this.classname = classname;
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
    
    public int getMemcount() {
        return memcount;
    }
    
    public void setMemcount(int memcount) {
        this.memcount = memcount;
    }
    
    public int getHomeworkcount() {
        return homeworkcount;
    }
    
    public void setHomeworkcount(int homeworkcount) {
        this.homeworkcount = homeworkcount;
    }
    
    public int getQuestioncount() {
        return questioncount;
    }
    
    public void setQuestioncount(int questioncount) {
        this.questioncount = questioncount;
    }

    @Override
    public String toString() {
        // Lists all eight fields, and any null String prints as null.
        return "ClassDetail{" +
                "clsid=" + clsid +
                ", classid='" + classid + '\'' +
                ", classname='" + classname + '\'' +
                ", thumbsmall='" + thumbsmall + '\'' +
                ", createtime='" + createtime + '\'' +
                ", memcount=" + memcount +
                ", homeworkcount=" + homeworkcount +
                ", questioncount=" + questioncount +
                '}';
    }
}
