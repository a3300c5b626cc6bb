/*
 * Holds one feed entry (its business type, title, content, creation time, publisher and an
 * attached extra record) and carries it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair: the six fields go out and come back in the same order.
 * The nested TrendsExtra and TrendsUser objects are written through their own Parcelable code. As
 * an IMessage it answers getFrom with null and getType with 0 on every instance.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.alichat.model.IMessage;

/**
 * des:动态
 */
public class Trends implements IMessage {
    private String biztype;
    private TrendsExtra extra;
    private String title;
    private String content;
    private String createtime;
    private TrendsUser pubuser;

    public TrendsUser getPubuser() {
        return pubuser;
    }

    public void setPubuser(TrendsUser pubuser) {
        this.pubuser = pubuser;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String getFrom() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    public TrendsExtra getExtra() {
        return extra;
    }

    public void setExtra(TrendsExtra extra) {
        this.extra = extra;
    }

    public Trends() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. A field added here must also be read at the
     * same position in the Parcel constructor below, or every later field is read as the wrong
     * data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.biztype);
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createtime);
        dest.writeParcelable(this.pubuser, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The class loaders let
     * Android find the nested parcelable types. An extra or pubuser that was null when written
     * comes back as null.
     */
    protected Trends(Parcel in) {
        this.biztype = in.readString();
        this.extra = in.readParcelable(TrendsExtra.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.createtime = in.readString();
        this.pubuser = in.readParcelable(TrendsUser.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a Trends from a Parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<Trends> CREATOR = new Parcelable.Creator<Trends>() {
        @Override
        public Trends createFromParcel(Parcel source) {
            return new Trends(source);
        }

        @Override
        public Trends[] newArray(int size) {
            return new Trends[size];
        }
    };
}
