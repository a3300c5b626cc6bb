/*
 * Describes one homework image as an IMedia and moves it between Android components as a
 * Parcelable. Callers build it with the no-arg constructor and fill it through setters.
 * writeToParcel flattens all eleven fields, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * An image of a homework; its cover is the image itself.
 */
public class ImageInfo implements IMedia {
    private String uri;
    private String path;
    private String type;
    private int seconds;
    private String fileid;
    private int resultid;
    private String thumbsmall;
    private int width;
    private int height;
    private String auditstatus;
    private String auditdata;

    public ImageInfo() {
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getSeconds() {
        return seconds;
    }

    @Override
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public int getResultid() {
        return resultid;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getAuditstatus() {
        return auditstatus;
    }

    @Override
    public String getAuditdata() {
        return auditdata;
    }

    /**
     * Returns null whenever uri is unset, because there is no fallback to path or thumbsmall.
     */
    @Override
    public String getCoverUrl() {
        return uri;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven Strings and four ints in a fixed sequence. The Parcel constructor must read
     * exactly this sequence; otherwise every later field is read as the wrong value or type,
     * because a Parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeInt(this.seconds);
        dest.writeString(this.fileid);
        dest.writeInt(this.resultid);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.auditstatus);
        dest.writeString(this.auditdata);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. resultid, auditstatus and
     * auditdata have no setters, so inside this class this constructor is the only place that
     * assigns them.
     */
    protected ImageInfo(Parcel in) {
        this.uri = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.seconds = in.readInt();
        this.fileid = in.readString();
        this.resultid = in.readInt();
        this.thumbsmall = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.auditstatus = in.readString();
        this.auditdata = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling, so it must keep that
     * name and type. newArray returns an array whose slots are all null.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

}
