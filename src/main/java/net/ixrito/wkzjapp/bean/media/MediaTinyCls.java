/*
 * Holds a resource entry for the shared media interface made of a type, an integer resid, a
 * thumbnail and a uri, all exposed to Gson. It has no path or file id: getPath and getFileid
 * return null, and their setters store nothing. getCoverUrl returns the uri rather than the
 * thumbnail. writeToParcel and the Parcel constructor move the four fields in the same order, with
 * resid written as an int between the type and thumbnail strings.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的微课视频类型媒体
 */
public class MediaTinyCls implements IMedia {
    @Expose
    private String type;
    @Expose
    private int resid; // 本地微课,微课id
    @Expose
    private String thumbsmall; // 本地微课,缩略图地址
    @Expose
    private String uri; // 本地微课,视频地址

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns the fixed "03" regardless of the stored type field.
     */
    @Override
    public String getType() {
        return "03" ;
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

    /**
     * No local path is kept for this type, so this always returns null, and setPath drops its
     * argument.
     */
    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void setPath(String path) {

    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        return 0;
    }

    /**
     * The cover is the uri, not thumbsmall.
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

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public void setFileid(String fileid) {

    }

    /**
     * No file id is kept, so this always returns null and setFileid stores nothing.
     */
    @Override
    public String getFileid() {
        return null;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public MediaTinyCls() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is type, resid, thumbsmall, uri, and the Parcel constructor reads them back
     * in exactly that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.resid);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
    }

    /**
     * Reads the same four fields back in the order they were written.
     */
    protected MediaTinyCls(Parcel in) {
        this.type = in.readString();
        this.resid = in.readInt();
        this.thumbsmall = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<MediaTinyCls> CREATOR = new Parcelable.Creator<MediaTinyCls>() {
        @Override
        public MediaTinyCls createFromParcel(Parcel source) {
            return new MediaTinyCls(source);
        }

        @Override
        public MediaTinyCls[] newArray(int size) {
            return new MediaTinyCls[size];
        }

    };
}
