/*
 * Holds one recorded voice clip for the shared media interface: a uri, a local path, a file id, a
 * type, a seconds count and a textual duration. getType returns the stored type, and seconds is a
 * real field that setSeconds and getSeconds read and write. Under Gson's @Expose filtering,
 * duration and path are read from JSON but never written back out. The picture setters store
 * nothing, and the cover, thumbnail and audit getters return null or zero. Six fields cross the
 * Parcel in one fixed order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的录音媒体对象
 */
@SuppressLint("ParcelCreator")
public class MediaVoice implements IMedia {
    @Expose
    private String uri; // 录音地址
    /**
     * Kept as text and separate from seconds; nothing here converts one into the other, so the two
     * can disagree.
     */
    @Expose(serialize = false)
    private String duration; // 录音时长
    @Expose
    private String fileid;
    @Expose(serialize = false)
    private String path; // 录音地址(本地路径)
    @Expose
    private String type;
    /**
     * The numeric length that is written to JSON, unlike duration.
     */
    @Expose
    private int seconds;

    public MediaVoice() {

    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored type, which is null until setType is called or the value comes in from
     * JSON or a Parcel.
     */
    @Override
    public String getType() {
        return type ;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public int getSeconds() {
        return this.seconds;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {

    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * No size is kept for a recording, so setWidth and setHeight drop their values.
     */
    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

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
    public int describeContents() {
        return 0;
    }

    /**
     * The order is uri, duration, fileid, path, type, then seconds as an int; the Parcel
     * constructor must follow the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.duration);
        dest.writeString(this.fileid);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeInt(this.seconds);
    }

    /**
     * Mirrors writeToParcel read for read, ending with the int seconds.
     */
    protected MediaVoice(Parcel in) {
        this.uri = in.readString();
        this.duration = in.readString();
        this.fileid = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.seconds = in.readInt();
    }

    public static final Parcelable.Creator<MediaVoice> CREATOR = new Parcelable.Creator<MediaVoice>() {
        @Override
        public MediaVoice createFromParcel(Parcel source) {
            return new MediaVoice(source);
        }

        @Override
        public MediaVoice[] newArray(int size) {
            return new MediaVoice[size];
        }

    };
}
