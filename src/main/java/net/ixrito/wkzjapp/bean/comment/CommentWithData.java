/*
 * Groups a comment list with the comment permission, its message and the average score, exposed
 * through plain getters and setters.
 */
package net.ixrito.wkzjapp.bean.comment;

import java.util.List;

public class CommentWithData {
    private String allowcomment;
    private String allowcommentmsg;
    /**
     * Defaults to 0f before setAveragescore runs, and it is not computed from commentlist.
     */
    private float averagescore;
    /**
     * Null until set, and the getter returns the stored list itself, so edits made by a caller
     * change this object's list.
     */
    private List<Comment> commentlist;

    public float getAveragescore() {
        return averagescore;
    }

    public void setAveragescore(float averagescore) {
        this.averagescore = averagescore;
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

    public List<Comment> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<Comment> commentlist) {
        this.commentlist = commentlist;
    }
}
