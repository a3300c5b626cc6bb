/*
 * Supplies the author name and text that each CommentHideMoreView row shows.
 */
package net.ixrito.wkzjapp.basewidegt.microlesson;

public interface ICommentItem {

    String getName();

    String getComment();
}
