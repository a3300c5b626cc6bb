/*
 * Holds one entry of a mixed list in a single object, with groups of fields for different kinds of
 * entry (hwid and itemnum, questionid and answernum, rankid and six PersonalBean blocks, liveid
 * and servertime) plus a header text and tag. Each field is filled by its setter and otherwise
 * stays null or 0, so one instance normally fills only some of the fields. The getters return
 * stored values unchanged, except teachername, classname, overdueflag, committime and headerDesc,
 * which return "" in place of null. The int constants at the top are type codes that callers can
 * compare against.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

public class ClassAllBean {

    /**
     * The value 100 lies apart from the six codes below, which run from 11 to 60, so a value equal
     * to this constant cannot also equal any of them.
     */
    public static final int CLASS_HEARD_TAG = 100;

    //作业
    public static final int CLASS_WORK      = 11;
    //一起说
    public static final int CLASS_SPEAK     = 20;
    //问答
    public static final int CLASS_QUESTION  = 30;
    //排行榜
    public static final int CLASS_RANKING   = 40;
    //周报
    public static final int CLASS_WEEKLY    = 50;
    //直播
    public static final int CLASS_LIVE      = 60;

    /**
     * Held as a String while the type codes above are ints, so matching it against them needs a
     * conversion. It stays null until set.
     */
    private String datatype;
    private int hwid;//作业ID
    private String title;
    private String starttime;
    private String endtime;
    /**
     * commitnum and appointnum are kept as Strings, unlike the int counts itemnum and answernum,
     * so any arithmetic on them needs parsing first and may meet null.
     */
    private String commitnum;
    private String appointnum;
    private String publishflag;
    private int correctrate;
    private String auditstatus;
    private String correctdisplay;
    private String auditdisplay;
    private int itemnum;
    private String teachername;
    private String classname;
    private String hwtype;
    private int taskid;
    private String description;
    private String createtime;
    private int userid;
    private String username;
    private String useravatar;
    private String status;
    private String shareurl;
    private String subjectdesc;
    /**
     * getImages returns this same list reference, or null if none was ever set, so changes made
     * through the returned list show up in this object.
     */
    private List<MediaPic> images;
    private int questionid;
    private String type;
    private String usertype;
    private int points;
    private int answernum;
    private String gender;
    private String isanonymous;
    private String resolved;
    private String overdueflag;
    private int clsid;
    private String committime;
    private int rankid;
    /**
     * The six PersonalBean fields below are independent nested objects, each null until its own
     * setter runs. toString prints each one through its own toString, or as null.
     */
    private PersonalBean personal;
    private PersonalBean group;
    private PersonalBean participation;
    private PersonalBean question;
    private PersonalBean answer;
    private PersonalBean microspeach;
    /**
     * liveid and the other fields of this group are Strings here, whereas Brought keeps its liveid
     * as an int.
     */
    private String liveid;
    private String servertime;
    private String groupid;
    private String duration;
    private String isStarted;

    public String getHwtype() {
        return hwtype;
    }

    public void setHwtype(String hwtype) {
        this.hwtype = hwtype;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCommitnum() {
        return commitnum;
    }

    public void setCommitnum(String commitnum) {
        this.commitnum = commitnum;
    }

    public String getAppointnum() {
        return appointnum;
    }

    public void setAppointnum(String appointnum) {
        this.appointnum = appointnum;
    }

    public String getPublishflag() {
        return publishflag;
    }

    public void setPublishflag(String publishflag) {
        this.publishflag = publishflag;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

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

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getResolved() {
        return resolved;
    }

    public void setResolved(String resolved) {
        this.resolved = resolved;
    }

    public String getTeachername() {
        // Returns "" in place of null, so callers can call String methods on the result without a
        // null check; the stored field itself stays null.
        return teachername==null?"":teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getClassname() {
        // Follows the same null-to-empty rule as getTeachername.
        return classname==null?"":classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getOverdueflag() {
        // A null flag is reported as "", so callers cannot tell an unset flag from an empty one.
        return overdueflag == null?"":overdueflag;
    }

    public void setOverdueflag(String overdueflag) {
        this.overdueflag = overdueflag;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getCommittime() {
        // Also maps null to "", like the getters for teachername, classname and overdueflag.
        return committime == null ? "" : committime;
    }

    public void setCommittime(String committime) {
        this.committime = committime;
    }

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public PersonalBean getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalBean personal) {
        this.personal = personal;
    }

    public PersonalBean getGroup() {
        return group;
    }

    public void setGroup(PersonalBean group) {
        this.group = group;
    }

    public PersonalBean getParticipation() {
        return participation;
    }

    public void setParticipation(PersonalBean participation) {
        this.participation = participation;
    }

    public PersonalBean getQuestion() {
        return question;
    }

    public void setQuestion(PersonalBean question) {
        this.question = question;
    }

    public PersonalBean getAnswer() {
        return answer;
    }

    public void setAnswer(PersonalBean answer) {
        this.answer = answer;
    }

    public PersonalBean getMicrospeach() {
        return microspeach;
    }

    public void setMicrospeach(PersonalBean microspeach) {
        this.microspeach = microspeach;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    @Override
    public String toString() {
        // Reads the fields directly instead of through the getters, so a null teachername,
        // classname, overdueflag or committime prints as null here even though its getter returns
        // "". headerDesc and headerTag are left out of the output.
        return "ClassAllBean{" +
                "datatype='" + datatype + '\'' +
                ", hwid=" + hwid +
                ", title='" + title + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", commitnum='" + commitnum + '\'' +
                ", appointnum='" + appointnum + '\'' +
                ", publishflag='" + publishflag + '\'' +
                ", correctrate=" + correctrate +
                ", auditstatus='" + auditstatus + '\'' +
                ", correctdisplay='" + correctdisplay + '\'' +
                ", auditdisplay='" + auditdisplay + '\'' +
                ", itemnum=" + itemnum +
                ", teachername='" + teachername + '\'' +
                ", classname='" + classname + '\'' +
                ", hwtype='" + hwtype + '\'' +
                ", taskid=" + taskid +
                ", description='" + description + '\'' +
                ", createtime='" + createtime + '\'' +
                ", userid=" + userid +
                ", username='" + username + '\'' +
                ", useravatar='" + useravatar + '\'' +
                ", status='" + status + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", subjectdesc='" + subjectdesc + '\'' +
                ", images=" + images +
                ", questionid=" + questionid +
                ", type='" + type + '\'' +
                ", usertype='" + usertype + '\'' +
                ", points=" + points +
                ", answernum=" + answernum +
                ", gender='" + gender + '\'' +
                ", isanonymous='" + isanonymous + '\'' +
                ", resolved='" + resolved + '\'' +
                ", overdueflag='" + overdueflag + '\'' +
                ", clsid=" + clsid +
                ", committime='" + committime + '\'' +
                ", rankid=" + rankid +
                ", personal=" + personal +
                ", group=" + group +
                ", participation=" + participation +
                ", question=" + question +
                ", answer=" + answer +
                ", microspeach=" + microspeach +
                ", liveid='" + liveid + '\'' +
                ", servertime='" + servertime + '\'' +
                ", groupid='" + groupid + '\'' +
                ", duration='" + duration + '\'' +
                ", isStarted='" + isStarted + '\'' +
                '}';
    }

    /**
     * Declared after toString and not included in it. headerDesc reads as "" when null, and
     * headerTag reads as 0 when unset.
     */
    private String headerDesc;
    private int headerTag;

    public String getHeaderDesc() {
        return headerDesc == null ? "" : headerDesc;
    }

    public void setHeaderDesc(String headerDesc) {
        this.headerDesc = headerDesc;
    }

    public int getHeaderTag() {
        // Returns 0 when the tag was never set, a value that matches none of the constants at the
        // top of the class.
        return headerTag;
    }

    public void setHeaderTag(int headerTag) {
        this.headerTag = headerTag;
    }
}
