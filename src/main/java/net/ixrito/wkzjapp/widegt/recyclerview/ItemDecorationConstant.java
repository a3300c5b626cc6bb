/*
 * Shared divider widths, where COMMENT_LINE is ten times LINE_HEIGHT, that is 10.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

public interface ItemDecorationConstant {
    int LINE_HEIGHT=1;
    int COMMENT_LINE=LINE_HEIGHT*10;

}
