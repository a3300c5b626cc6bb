/*
 * Carries the details of one micro-lesson video: share link, title, uploader identity, add time,
 * visit count, comment permission, score, thumbnail, favourite and praise state, and three nested
 * objects (a MicroLessonDataBean, a MicroLessonVideoInfo and a MicroLessonVideoTeaComment). Every
 * member is a getter and setter pair that stores and returns its field unchanged. The one
 * exception is getDatatype, which turns a null datatype into an empty string.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoDetail {
    private String shareurl;
    private String title;

    private String userid;

    private String username;
    private String useravatar;

    private String addtime;
    /**
     * The visit count is kept as a String, unlike praisenum and collectnum, so any arithmetic on
     * it needs parsing first.
     */
    private String visitnum;
    private String allowcomment;
    private String score;
    private String allowcommentmsg;
    private String thumbnail;

    /**
     * getDatatype never returns null, but every other String getter in this class can.
     */
    private String datatype;
    /**
     * data, video and teachercomment are returned exactly as stored and stay null until set, so
     * callers must check them before dereferencing.
     */
    private MicroLessonDataBean data;
    private MicroLessonVideoInfo video;
    private MicroLessonVideoTeaComment teachercomment;

    private String favstate;
    private String praisestate;
    /**
     * praisenum and collectnum are primitive ints, so a count that was never set reads as 0 rather
     * than null.
     */
    private int praisenum;
    private int collectnum;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }

    public String getPraisestate() {
        return praisestate;
    }

    public void setPraisestate(String praisestate) {
        this.praisestate = praisestate;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public MicroLessonVideoTeaComment getTeachercomment() {
        return teachercomment;
    }

    public void setTeachercomment(MicroLessonVideoTeaComment teachercomment) {
        this.teachercomment = teachercomment;
    }

    public MicroLessonVideoInfo getVideo() {
        return video;
    }

    public void setVideo(MicroLessonVideoInfo video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public String getAllowcomment() {
        return allowcomment;
    }

    public void setAllowcomment(String allowcomment) {
        this.allowcomment = allowcomment;
    }

    public String getAllowcommentmsg() {
        return allowcommentmsg;
    }

    public void setAllowcommentmsg(String allowcommentmsg) {
        this.allowcommentmsg = allowcommentmsg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * This is the only getter in the class with a default: a missing datatype comes back as "" so
     * string comparisons on it cannot throw.
     */
    public String getDatatype() {
        return datatype == null ? "" : datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public MicroLessonDataBean getData() {
        return data;
    }

    public void setData(MicroLessonDataBean data) {
        this.data = data;
    }

}
