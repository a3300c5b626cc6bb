/*
 * Plain data holder for one micro-lesson task: its ids, title, description, pictures, author,
 * class, times, status, share link and commit count. Every field except type has both a getter and
 * a setter.
 */
package net.ixrito.wkzjapp.bean.file;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MicroLesson {
    /**
     * type has no setter, which makes it the only field here that can only be read.
     */
    private String type;
    private int taskid;
    /**
     * userid is held as a String, while taskid and clsid are ints, so comparing it with an int id
     * needs a conversion.
     */
    private String userid;
    private String description;
    private List<MediaPic> images;
    private String username;
    /**
     * createtime and endtime are kept as plain strings in whatever form they arrive, and nothing
     * here parses or compares them.
     */
    private String createtime;
    private String subjectdesc;
    private String endtime;
    private String status;
    private String title;
    private String shareurl;
    private String useravatar;
    private String classname;
    /**
     * commitnum is a String rather than a number, so callers that count or compare it must parse
     * it first.
     */
    private String commitnum;
    private int clsid;

    public String getType() {
        return type;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getImages.
     */
    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCommitnum() {
        return commitnum;
    }

    public void setCommitnum(String commitnum) {
        this.commitnum = commitnum;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

}
