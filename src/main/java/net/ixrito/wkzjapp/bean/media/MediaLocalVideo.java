/*
 * Holds one video entry for the shared media interface. Type, file id, uri and thumbnail are
 * exposed to Gson, while path and videoId are excluded from serialization and so are kept only
 * locally and in the Parcel. The width, height and seconds setters store nothing, and the audit
 * getters return null or zero. getCoverUrl returns the local path rather than the thumbnail.
 * writeToParcel and the Parcel constructor handle the six strings in one order, so that CREATOR
 * can rebuild an equal object.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的本地视频媒体对象
 */
public class MediaLocalVideo implements IMedia {
    @Expose
    private String type;
    @Expose
    private String fileid;
    @Expose
    private String uri;
    @Expose
    private String thumbsmall;//视频的缩略图
    @Expose(serialize =false)
    private String path;
    /**
     * Like path, videoId can come in from JSON but is left out when Gson writes JSON.
     */
    @Expose(serialize = false)
    private String videoId;//视频id

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns the fixed "02" regardless of the stored type field.
     */
    @Override
    public String getType() {
        return "02" ;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * No size is kept for this type, so the value is dropped; setHeight behaves the same way.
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
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    /**
     * The cover is the local path, not thumbsmall, so it is null until setPath runs.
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


    public MediaLocalVideo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings are written in this order, and the Parcel constructor must read them in the same
     * sequence or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.fileid);
        dest.writeString(this.uri);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.path);
        dest.writeString(this.videoId);
    }

    /**
     * Mirrors writeToParcel field by field, with videoId read last.
     */
    protected MediaLocalVideo(Parcel in) {
        this.type = in.readString();
        this.fileid = in.readString();
        this.uri = in.readString();
        this.thumbsmall = in.readString();
        this.path = in.readString();
        this.videoId = in.readString();
    }

    public static final Parcelable.Creator<MediaLocalVideo> CREATOR = new Parcelable.Creator<MediaLocalVideo>() {
        @Override
        public MediaLocalVideo createFromParcel(Parcel source) {
            return new MediaLocalVideo(source);
        }

        @Override
        public MediaLocalVideo[] newArray(int size) {
            return new MediaLocalVideo[size];
        }

    };
}
