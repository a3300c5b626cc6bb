/*
 * Parcelable leaf of a course outline: a title, preview flag, media URL, thumbnail, duration,
 * resource id and an md5 string, none of which has a setter. The public no-argument constructor
 * leaves strings null and numbers 0, so in this class only the protected Parcel constructor, which
 * CREATOR calls, fills them. duration is a long and travels with writeLong and readLong, so it
 * keeps its full 64-bit range.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseDetailChildNode implements Parcelable {
    private String title;
    private String previewflag;
    private String url;
    private String thumbnail;
    private long duration;
    private int resid;
    private String md5;

    public CourseDetailChildNode() {
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getDuration() {
        return duration;
    }

    public int getResid() {
        return resid;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.previewflag);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.duration);
        dest.writeInt(this.resid);
        dest.writeString(this.md5);
    }

    /**
     * Reads title, previewflag, url, thumbnail, duration, resid and md5 in writeToParcel's order.
     * The long and the int must stay at the fifth and sixth positions, or every later read takes
     * the wrong bytes.
     */
    protected CourseDetailChildNode(Parcel in) {
        this.title = in.readString();
        this.previewflag = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.duration = in.readLong();
        this.resid = in.readInt();
        this.md5 = in.readString();
    }

    public static final Creator<CourseDetailChildNode> CREATOR = new Creator<CourseDetailChildNode>() {
        @Override
        public CourseDetailChildNode createFromParcel(Parcel source) {
            return new CourseDetailChildNode(source);
        }

        @Override
        public CourseDetailChildNode[] newArray(int size) {
            return new CourseDetailChildNode[size];
        }
    };

}
