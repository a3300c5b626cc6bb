/*
 * Pairs an int cmtid with a CommentReply, both passed to the only constructor. Getters and setters
 * read or replace them, and the reply reference is kept as given.
 */
package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.comment.CommentReply;

/**微课评论成功以后的回复通知
 */
public class MicroLessonCommentEven {
    private int cmtid;
    private CommentReply commentReply;

    public MicroLessonCommentEven(int cmtid, CommentReply commentReply) {
        this.cmtid = cmtid;
        this.commentReply = commentReply;
    }

    public int getCmtid() {
        return cmtid;
    }

    public void setCmtid(int cmtid) {
        this.cmtid = cmtid;
    }

    public CommentReply getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(CommentReply commentReply) {
        this.commentReply = commentReply;
    }
}
