/*
 * Holds one video entry with play-tracking numbers and presents it as an ITinyClass. Among the
 * overridden getters only title, resid and thumbsmall come from stored fields; the rest return a
 * fixed null or 0, and the overridden setters do nothing. writeToParcel and the Parcel constructor
 * move the same 12 fields in the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public class MyVideoInfo implements ITinyClass {

    private String type;
    private int itemid;
    private String title;
    private int resid;
    private String uri;
    private String thumbsmall;
    private int videolength;
    private String status;
    /**
     * Play-tracking values kept as ints; the bean does no unit conversion, so they hold whatever
     * the source supplied.
     */
    private int lastPlayTime;
    private int maxPlayTime;
    private String lastStartTime;
    private int totalPlayTime;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Constant null, like the other description and user getters below, so callers using this as
     * an ITinyClass must tolerate null text and zero ids or counts.
     */
    @Override
    public String getGradedesc() {
        return null;
    }

    @Override
    public String getSubjectdesc() {
        return null;
    }

    @Override
    public String getBookletdesc() {
        return null;
    }

    @Override
    public String getUseravatar() {
        return null;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public int getUserid() {
        return 0;
    }

    @Override
    public int getVisitnum() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public String getCreatetime() {
        return null;
    }

    @Override
    public int getCommentnum() {
        return 0;
    }

    /**
     * Empty: the value is discarded and getCommentnum keeps returning 0.
     */
    @Override
    public void setCommentnum(int commentnum) {

    }

    @Override
    public String getPermittype() {
        return null;
    }

    @Override
    public float getPrice() {
        return 0;
    }

    /**
     * Also a no-op; getPrice stays 0 whatever is set.
     */
    @Override
    public void setPrice(float price) {

    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public int getVideolength() {
        return videolength;
    }

    public void setVideolength(int videolength) {
        this.videolength = videolength;
    }

    /**
     * Null becomes an empty string, so callers can compare or display it without a null check; an
     * explicitly empty status looks the same.
     */
    public String getStatus() {
        return null == status ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    public String getLastStartTime() {
        // Same null-to-empty rule as getStatus.
        return null == lastStartTime? "" : lastStartTime;
    }

    public void setLastStartTime(String lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public int getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setTotalPlayTime(int totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    public MyVideoInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the Parcel layout that the Parcel constructor reads back by position. The
     * raw status and lastStartTime fields are written, so a null stays null after the round trip
     * even though the getters hide it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.itemid);
        dest.writeString(this.title);
        dest.writeInt(this.resid);
        dest.writeString(this.uri);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.videolength);
        dest.writeString(this.status);
        dest.writeInt(this.lastPlayTime);
        dest.writeInt(this.maxPlayTime);
        dest.writeString(this.lastStartTime);
        dest.writeInt(this.totalPlayTime);
    }

    /**
     * Mirror of writeToParcel; each read must match the type and position of its write.
     */
    protected MyVideoInfo(Parcel in) {
        this.type = in.readString();
        this.itemid = in.readInt();
        this.title = in.readString();
        this.resid = in.readInt();
        this.uri = in.readString();
        this.thumbsmall = in.readString();
        this.videolength = in.readInt();
        this.status = in.readString();
        this.lastPlayTime = in.readInt();
        this.maxPlayTime = in.readInt();
        this.lastStartTime = in.readString();
        this.totalPlayTime = in.readInt();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MyVideoInfo> CREATOR = new Parcelable.Creator<MyVideoInfo>() {
        @Override
        public MyVideoInfo createFromParcel(Parcel source) {
            return new MyVideoInfo(source);
        }

        @Override
        public MyVideoInfo[] newArray(int size) {
            return new MyVideoInfo[size];
        }
    };
}
