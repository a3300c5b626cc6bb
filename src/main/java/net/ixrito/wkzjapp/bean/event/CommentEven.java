/*
 * Event with no fields, so its type alone is the whole message.
 */
package net.ixrito.wkzjapp.bean.event;

public class CommentEven {

}
