/*
 * Holds one record that can carry either a picture or a voice clip for the shared media interface,
 * with height, width and length kept as strings. Unlike the other media types, getType returns the
 * stored type, and the audit data, status and result id come from real fields. The int-based
 * interface setters for width, height and seconds store nothing; width and height are set through
 * the String overloads instead. Several getters turn null into an empty string. writeToParcel and
 * the Parcel constructor handle eight fields in one shared order.
 */
package net.ixrito.wkzjapp.bean.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IMedia;

/**
 * 该对象表示 新的图片和语音媒体对象
 */
public class MediaPicOrVoice implements IMedia {
    @Expose
    private String height;
    @Expose
    private String width;
    @Expose
    private String url;
    @Expose
    private String fileid;
    /**
     * Stored as text, and getSeconds parses it into whole seconds.
     */
    @Expose
    private String length;//录音的长度
    /**
     * path can be filled from JSON but is never written back out by Gson.
     */
    @Expose(serialize = false)
    private String path;
    @Expose
    private String type;
    private String auditdata;
    private int resultid;  //审核
    private String auditstatus;


    public MediaPicOrVoice() {

    }

    /**
     * Returns whatever was stored, and null if nothing was set, rather than a fixed code.
     */
    @Override
    public String getType() {
        return type ;
    }

    @Override
    public String getUri() {

        // Returns url as is, which may be null; getUrl is the variant that turns null into "".
        return url;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setFileid(String fileid) {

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

    }

    @Override
    public void setType(String type) {
        this.type =type;
    }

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

    }

    @Override
    public void setSeconds(int seconds) {

    }

    @Override
    public int getSeconds() {
        // Parses length as a float and truncates it: "12.7" gives 12, and null or "" gives 0. A
        // non-numeric string makes Float.parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(length) ? 0 : (int) Float.parseFloat(length);
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    public String getUrl() {
        // A null url becomes "", so callers of this getter never see null.
        return url==null?"":url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setAuditdata(String auditdata) {
        this.auditdata = auditdata;
    }

    @Override
    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    @Override
    public String getAuditdata() {
        // A missing audit value becomes ""; getAuditstatus, getHeight and getWidth follow the same
        // rule.
        return auditdata==null?"":auditdata;
    }

    @Override
    public String getAuditstatus() {
        return auditstatus==null?"":auditstatus;
    }

    public String getHeight() {
        return height ==null?"": height;
    }

    /**
     * This String overload is a separate method from the interface's setHeight(int), which stores
     * nothing.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {

        return width==null?"":width;
    }

    /**
     * This String overload is what actually stores the width; setWidth(int) drops its value.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eight values are written in this order, with resultid as an int between the two audit
     * strings; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileid);
        dest.writeString(this.length);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeString(this.auditdata);
        dest.writeInt(this.resultid);
        dest.writeString(this.auditstatus);
    }

    /**
     * Each read matches the write sequence one for one, so any change must touch both methods.
     */
    protected MediaPicOrVoice(Parcel in) {
        this.url = in.readString();
        this.fileid = in.readString();
        this.length = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.auditdata = in.readString();
        this.resultid = in.readInt();
        this.auditstatus = in.readString();
    }

    public static final Parcelable.Creator<MediaPicOrVoice> CREATOR = new Parcelable.Creator<MediaPicOrVoice>() {
        @Override
        public MediaPicOrVoice createFromParcel(Parcel source) {
            return new MediaPicOrVoice(source);
        }

        @Override
        public MediaPicOrVoice[] newArray(int size) {
            return new MediaPicOrVoice[size];
        }

    };
}
