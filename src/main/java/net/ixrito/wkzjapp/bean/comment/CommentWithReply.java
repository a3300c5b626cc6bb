/*
 * Holds one comment (author name, avatar, creation time, text and score) together with its reply
 * count and reply list, and lets it pass between Android components through a Parcel.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, so the two must
 * always change together.
 */
package net.ixrito.wkzjapp.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CommentWithReply implements Parcelable {
    private String cmtid;
    private int replynum;
    private List<CommentReply> reply;
    private String useravatar;
    private String username;
    private String createtime;
    private String content;
    private int score;

    public CommentWithReply() {
    }

    public String getCmtid() {
        return cmtid;
    }

    public int getReplynum() {
        return replynum;
    }

    /**
     * This is the only setter in the class; every other field can only be read here.
     */
    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public List<CommentReply> getReply() {
        return reply;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmtid);
        dest.writeInt(this.replynum);
        // writeTypedList accepts a null list and marks it, so createTypedArrayList reads back null
        // rather than an empty list.
        dest.writeTypedList(this.reply);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeString(this.createtime);
        dest.writeString(this.content);
        dest.writeInt(this.score);
    }

    protected CommentWithReply(Parcel in) {
        this.cmtid = in.readString();
        this.replynum = in.readInt();
        // Each reply is rebuilt through CommentReply.CREATOR, so CommentReply must write and read
        // its own fields in matching order.
        this.reply = in.createTypedArrayList(CommentReply.CREATOR);
        this.useravatar = in.readString();
        this.username = in.readString();
        this.createtime = in.readString();
        this.content = in.readString();
        this.score = in.readInt();
    }

    public static final Creator<CommentWithReply> CREATOR = new Creator<CommentWithReply>() {
        @Override
        public CommentWithReply createFromParcel(Parcel source) {
            return new CommentWithReply(source);
        }

        @Override
        public CommentWithReply[] newArray(int size) {
            return new CommentWithReply[size];
        }
    };

}
