/*
 * Holds one picture entry for the shared media interface with a type, a file id, a uri, a pixel
 * width and height, and a path. Unlike the other picture classes, path carries no @Expose, so
 * under Gson's @Expose filtering it is neither read from nor written to JSON. getCoverUrl returns
 * the uri instead of the path. The thumbnail, seconds and audit members are no-ops or constants.
 * The Parcel write and read go through the same six fields in one order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的图片媒体对象
 */
public class MediaPic implements IMedia {
    @Expose
    private String type;
    @Expose
    private String fileid; // 图片对应的Id
    @Expose
    private String uri;
    @Expose
    private int width;
    @Expose
    private int height;
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public MediaPic() {

    }
    @Override
    public String getPath() {
        return path;
    }

    /**
     * The value is dropped, so getThumbsmall returns null either way.
     */
    @Override
    public void setThumbsmall(String thumbsmall) {

    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    /**
     * The cover follows the uri, so it changes whenever setUri is called.
     */
    @Override
    public String getCoverUrl() {
        return uri;
    }

    @Override
    public String getAuditdata() {
        return null;
    }

    @Override
    public String getAuditstatus() {
        return null;
    }

    @Override
    public int getResultid() {
        return 0;
    }

    /**
     * Returns the fixed "01" no matter what setType stored.
     */
    @Override
    public String getType() {
        return "01" ;
    }

    @Override
    public void setType(String type) {
        this.type = type;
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
    public String getUri() {
        return uri;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here has to match the Parcel constructor: type, fileid, uri, width, height, path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.fileid);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
    }

    /**
     * Reads back the fields in the order writeToParcel wrote them.
     */
    protected MediaPic(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<MediaPic> CREATOR = new Parcelable.Creator<MediaPic>() {
        @Override
        public MediaPic createFromParcel(Parcel source) {
            return new MediaPic(source);
        }

        @Override
        public MediaPic[] newArray(int size) {
            return new MediaPic[size];
        }

    };
}
