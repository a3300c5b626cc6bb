/*
 * Holds one picture entry for the shared media interface with a type, a file id, a width and
 * height, a url and a local path. Type and path are both excluded from Gson serialization, so JSON
 * output carries only the file id, the size and the url, while getType returns the fixed "01".
 * setUri and setThumbsmall both write url, which getUri returns, and the cover is the local path.
 * writeToParcel and the Parcel constructor handle all six fields in one order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的本地图片媒体对象
 */
public class NewLocalPicMedia implements IMedia {
    /**
     * type can be read from JSON but is not written to it; getType ignores it in any case.
     */
    @Expose(serialize = false)
    private String type;
    @Expose
    private String fileid; // 图片对应的Id
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private String url;
    @Expose(serialize =false)
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public NewLocalPicMedia() {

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
     * The cover is the local path, so it is null until setPath runs.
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
     * Returns the fixed "01" whatever setType stored.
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
     * Writes url, so the last of setThumbsmall and setUri wins, and getThumbsmall still returns
     * null.
     */
    @Override
    public void setThumbsmall(String thumbsmall) {
        url=thumbsmall;
    }

    @Override
    public String getUri() {
        return url;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setUri(String uri) {
        this.url = uri;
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
     * The write order is type, fileid, width, height, url, path; reads in the Parcel constructor
     * must use the same sequence so the ints line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.fileid);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.path);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected NewLocalPicMedia(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<NewLocalPicMedia> CREATOR = new Parcelable.Creator<NewLocalPicMedia>() {
        @Override
        public NewLocalPicMedia createFromParcel(Parcel source) {
            return new NewLocalPicMedia(source);
        }

        @Override
        public NewLocalPicMedia[] newArray(int size) {
            return new NewLocalPicMedia[size];
        }

    };
}
