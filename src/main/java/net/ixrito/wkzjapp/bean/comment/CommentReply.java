/*
 * Serves the same fields in two ways. As an ICommentItem, getName and getComment hand back
 * username and content. As a Parcelable, Android copies it through a Parcel: writeToParcel writes
 * four strings and then the int userid, the Parcel constructor reads them in that order, and
 * CREATOR is the factory Android finds by name.
 */
package net.ixrito.wkzjapp.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import net.ixrito.wkzjapp.basewidegt.microlesson.ICommentItem;

/**
 * A reply under a comment; it shows as "name: comment" in a comment's reply list.
 */
public class CommentReply implements ICommentItem, Parcelable {
    private String content;
    private String useravatar;
    private String username;
    private String createtime;
    private int userid;

    /**
     * Leaves every field null or 0 until the setters fill them.
     */
    public CommentReply() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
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

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public String getComment() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeString(this.createtime);
        dest.writeInt(this.userid);
    }

    /**
     * Reads must match writeToParcel field for field; a Parcel carries no names, so reordering
     * either side would swap content, avatar, name and time.
     */
    protected CommentReply(Parcel in) {
        this.content = in.readString();
        this.useravatar = in.readString();
        this.username = in.readString();
        this.createtime = in.readString();
        this.userid = in.readInt();
    }

    public static final Creator<CommentReply> CREATOR = new Creator<CommentReply>() {
        @Override
        public CommentReply createFromParcel(Parcel source) {
            return new CommentReply(source);
        }

        @Override
        public CommentReply[] newArray(int size) {
            return new CommentReply[size];
        }
    };

}
