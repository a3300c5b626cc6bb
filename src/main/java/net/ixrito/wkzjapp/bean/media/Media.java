/*
 * Carries one server media record (ids, paths, size, duration and audit fields) through the IMedia
 * interface and across Parcels. The IMedia getters and setters read and write fields directly, and
 * getCoverUrl is the only method that chooses between two fields. writeToParcel and the Parcel
 * constructor move all fourteen fields in one fixed order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.text.TextUtils;
import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * A media item of an answer or correction as the server sends it; the cover is the thumbnail, or
 * the uri when there is none.
 */
public class Media implements IMedia {
    private String auditstatus;
    private String type;
    private String uri;
    private String thumbsmall;
    private String fileid;
    private String path;
    private int height;
    private int width;
    private int resid;
    private int seconds;
    /**
     * length and duration are strings while seconds is an int, and nothing here keeps the three in
     * step.
     */
    private String length;
    private String duration;
    private int resultid;
    private String auditdata;

    public Media() {
    }

    @Override
    public String getAuditstatus() {
        return auditstatus;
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
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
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
    public String getFileid() {
        return fileid;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public int getSeconds() {
        return seconds;
    }

    @Override
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getLength() {
        return length;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public int getResultid() {
        return resultid;
    }

    @Override
    public String getAuditdata() {
        return auditdata;
    }

    @Override
    public String getCoverUrl() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case falls
        // back to uri. For example, thumbsmall "" with uri set returns uri, while a non-empty
        // thumbsmall is returned whatever uri holds. When both are empty the result is uri, which
        // may be null.
        return TextUtils.isEmpty(thumbsmall) ? uri : thumbsmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auditstatus);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.fileid);
        dest.writeString(this.path);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.resid);
        dest.writeInt(this.seconds);
        dest.writeString(this.length);
        dest.writeString(this.duration);
        dest.writeInt(this.resultid);
        dest.writeString(this.auditdata);
    }

    /**
     * Reads in writeToParcel's order, and each int or string read expects a value of the same kind
     * written at the same position.
     */
    protected Media(Parcel in) {
        this.auditstatus = in.readString();
        this.type = in.readString();
        this.uri = in.readString();
        this.thumbsmall = in.readString();
        this.fileid = in.readString();
        this.path = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.resid = in.readInt();
        this.seconds = in.readInt();
        this.length = in.readString();
        this.duration = in.readString();
        this.resultid = in.readInt();
        this.auditdata = in.readString();
    }

    /**
     * CREATOR lets Parcel reads of single items and typed lists rebuild a Media through the
     * protected Parcel constructor.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

}
