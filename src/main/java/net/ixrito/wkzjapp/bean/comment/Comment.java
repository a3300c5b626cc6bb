/*
 * Holds one comment: author fields, content, creation time, type, a float score and the resource
 * it belongs to, through getters and setters that store values as given.
 */
package net.ixrito.wkzjapp.bean.comment;

public class Comment {
    private String useravatar;
    /**
     * userid is a String here, unlike the int resid, so it is passed and compared as text.
     */
    private String userid;
    private String username;
    private String content;
    /**
     * createtime is kept as raw text, and no parsing or format check happens in this class.
     */
    private String createtime;
    private String commenttype;
    /**
     * The float score defaults to 0f, the same value a real zero score would give.
     */
    private float score;
    private int resid;
    private String restitle;

    public String getRestitle() {
        return restitle;
    }

    public void setRestitle(String restitle) {
        this.restitle = restitle;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(String commenttype) {
        this.commenttype = commenttype;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
