/*
 * Holds one voice recording for the shared media interface: a url, a file id, an integer length, a
 * local path and a type. The interface's seconds and length are the same field, so setSeconds and
 * setLength overwrite each other. Path and type are excluded from Gson serialization. The getters
 * for file id, path and type turn null into "", while getUri returns url unchanged and getUrl
 * turns null into "". Five fields cross the Parcel in one fixed order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的录音媒体对象
 */
public class NewLocalVoiceMedia implements IMedia {
    @Expose
    private String url; // 录音地址(网络)
    @Expose
    private String fileid;
    /**
     * An int that is written to JSON as a number, and that serves as the seconds value of the
     * interface.
     */
    @Expose
    private int length;
    @Expose(serialize =false)
    private String path;
    @Expose(serialize = false)
    private String type;

    public NewLocalVoiceMedia() {

    }

    public String getUrl() {
        return url==null?"":url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getFileid() {

        // A missing file id comes back as "" rather than null.
        return fileid==null?"":fileid;
    }
    @Override
    public void setThumbsmall(String thumbsmall) {

    }
    /**
     * setUri and setUrl both write url, so the last call wins.
     */
    @Override
    public void setUri(String uri) {
        this.url=uri;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid=fileid;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public int getSeconds() {
        // Reads length directly, so setSeconds(30) followed by getSeconds() gives 30, and
        // getLength() gives 30 as well.
        return this.length;
    }

    @Override
    public String getCoverUrl() {
        return null;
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

    @Override
    public void setSeconds(int seconds) {
        this.length = seconds;
    }

    @Override
    public String getPath() {
        // A null path is returned as "".
        return path == null ? "" : path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public String getType() {
        // Returns the stored type, or "" when none was set, instead of a fixed code.
        return type == null ? "" : type;
    }

    @Override
    public String getUri() {
        // Returns url as is, so it can be null where getUrl would give "".
        return url;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is url, fileid, length as an int, path, type, and the Parcel constructor must read
     * them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileid);
        dest.writeInt(this.length);
        dest.writeString(this.path);
        dest.writeString(this.type);
    }

    /**
     * Reads each field back in the order writeToParcel wrote it.
     */
    protected NewLocalVoiceMedia(Parcel in) {
        this.url = in.readString();
        this.fileid = in.readString();
        this.length = in.readInt();
        this.path = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<NewLocalVoiceMedia> CREATOR = new Parcelable.Creator<NewLocalVoiceMedia>() {
        @Override
        public NewLocalVoiceMedia createFromParcel(Parcel source) {
            return new NewLocalVoiceMedia(source);
        }

        @Override
        public NewLocalVoiceMedia[] newArray(int size) {
            return new NewLocalVoiceMedia[size];
        }

    };
}
