/*
 * Holds a user's profile fields and makes them Parcelable. writeToParcel emits ten values in a
 * fixed order and the Parcel constructor reads them back in that same order, with CREATOR handing
 * Android's unparceling to that constructor. The no-arg constructor leaves ints at 0 and strings
 * null so the setters can fill them.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleUserInfo implements Parcelable {
    private int    userid;
    private String username;
    private String useravatar;
    private String addr;
    private String schname;
    private int    videosnum;
    private String ucenterurl;
    private String concernstate;

    /**
     * usertype is written ninth in the parcel, after concernstate, even though it is declared
     * apart from the other fields.
     */
    private String usertype;

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public void setVideosnum(int videosnum) {
        this.videosnum = videosnum;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getAddr() {
        return addr;
    }

    public String getSchname() {
        return schname;
    }

    public int getVideosnum() {
        return videosnum;
    }

    public String getUcenterurl() {
        return ucenterurl;
    }

    public void setUcenterurl(String ucenterurl) {
        this.ucenterurl = ucenterurl;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }

    public SimpleUserInfo() {
    }

    /**
     * Unlike getInvitationqrcode in SimpleClassInfo, this getter returns null when no code was
     * set.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Declared last and also written last, tenth in the parcel.
     */
    private String qrcode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.addr);
        dest.writeString(this.schname);
        dest.writeInt(this.videosnum);
        dest.writeString(this.ucenterurl);
        dest.writeString(this.concernstate);
        dest.writeString(this.usertype);
        dest.writeString(this.qrcode);
    }

    /**
     * Mirrors writeToParcel read for read; for example videosnum is the sixth value and the second
     * int.
     */
    protected SimpleUserInfo(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.addr = in.readString();
        this.schname = in.readString();
        this.videosnum = in.readInt();
        this.ucenterurl = in.readString();
        this.concernstate = in.readString();
        this.usertype = in.readString();
        this.qrcode = in.readString();
    }

    public static final Parcelable.Creator<SimpleUserInfo> CREATOR = new Parcelable.Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel source) {
            return new SimpleUserInfo(source);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };
}
