/*
 * Holds one picture entry for the shared media interface: a type, a file id, a uri, a pixel width
 * and height, and a local path. setUri and setThumbsmall both write the uri field, and getCoverUrl
 * returns the path. Under Gson's @Expose filtering every field except path goes into JSON, so path
 * is kept only locally and in the Parcel. writeToParcel and the Parcel constructor move the six
 * fields in one fixed order, and CREATOR depends on that order to rebuild the object.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的本地图片媒体对象
 */
public class MediaLocalPic implements IMedia {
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
    /**
     * path can be read from JSON but is never written to it, so it is normally filled in locally
     * through setPath.
     */
    @Expose(serialize =false)
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public MediaLocalPic() {

    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    /**
     * The cover is the local path, so it stays null until setPath has been called.
     */
    @Override
    public String getCoverUrl() {
        return path;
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
     * Returns the fixed "01" whatever setType stored; the type field only shows up in JSON and
     * Parcel output.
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

    /**
     * Writes into uri, so whichever of setThumbsmall and setUri runs last wins; getThumbsmall
     * still returns null.
     */
    @Override
    public void setThumbsmall(String thumbsmall) {
        uri =thumbsmall;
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
     * The write order must match the Parcel constructor exactly; for example, writing height
     * before width would swap them on read, and moving a string between the two ints would
     * misalign every later read.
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
     * Reads the fields back in the same order writeToParcel wrote them, ending with path.
     */
    protected MediaLocalPic(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<MediaLocalPic> CREATOR = new Parcelable.Creator<MediaLocalPic>() {
        @Override
        public MediaLocalPic createFromParcel(Parcel source) {
            return new MediaLocalPic(source);
        }

        @Override
        public MediaLocalPic[] newArray(int size) {
            return new MediaLocalPic[size];
        }

    };
}
