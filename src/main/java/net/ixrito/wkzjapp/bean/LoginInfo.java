/*
 * Holds a signed-in user's account state: ids, names, type, school id, access token, password,
 * login flag, avatar, points, level, sign-in and mobile-binding states, vip data and an error
 * type. Gson maps the JSON key access_token onto accessToken through @SerializedName; the other
 * fields carry no annotation. Setters for identity and login fields return this so calls can be
 * chained, while the rest return void. As a Parcelable it writes all 17 fields in declaration
 * order and reads them back in the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginInfo implements Parcelable {

    private int userid;
    private String usertitle;
    private String username;
    private String usertype;
    private int schid;
    @SerializedName("access_token")
    private String accessToken;
    private String password;
    /**
     * isLogin() reads this flag and setLogin(boolean) writes it; in the parcel it is a single
     * byte.
     */
    private boolean isLogin;
    private String useravatar;
    private int points;
    private String level;
    private String signinstate;
    private String isbindmobile;
    private String vip;
    private String endtime;
    private String other;
    private int errortype;

    public String getIsbindmobile() {
        return isbindmobile;
    }

    public void setIsbindmobile(String isbindmobile) {
        this.isbindmobile = isbindmobile;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSigninstate() {
        return signinstate;
    }

    public void setSigninstate(String signinstate) {
        this.signinstate = signinstate;
    }

    /**
     * Sets only name, title, password and login flag; every other field keeps its default of 0,
     * false or null until a setter or the Parcel constructor fills it.
     */
    public LoginInfo(String username, String usertitle, String password, boolean isLogin) {
        this.username = username;
        this.usertitle = usertitle;
        this.password = password;
        this.isLogin = isLogin;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Returns this so chainable setters can be combined, for example new
     * LoginInfo(...).setUserid(1).setSchid(2).
     */
    public LoginInfo setUserid(int userid) {
        this.userid = userid;
        return this;
    }

    public String getUsertitle() {
        return usertitle;
    }

    public LoginInfo setUsertitle(String usertitle) {
        this.usertitle = usertitle;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public LoginInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsertype() {
        return usertype;
    }

    public LoginInfo setUsertype(String usertype) {
        this.usertype = usertype;
        return this;
    }

    public int getSchid() {
        return schid;
    }

    public LoginInfo setSchid(int schid) {
        this.schid = schid;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns "" instead of null, so callers can compare or show it without a null check; the
     * field itself may still hold null.
     */
    public String getVip() {
        return vip == null ? "" : vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Same null-to-empty rule as getVip.
     */
    public String getEndtime() {
        return endtime == null ? "" : endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Same null-to-empty rule as getVip.
     */
    public String getOther() {
        return other == null ? "" : other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getErrortype() {
        return errortype;
    }

    public void setErrortype(int errortype) {
        this.errortype = errortype;
    }

    /**
     * Writes the isLogin flag and returns this, like the other chainable setters.
     */
    public LoginInfo setLogin(boolean login) {
        isLogin = login;
        return this;
    }


    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 17 fields in declaration order, and the Parcel constructor must read the same
     * types in the same order. The raw vip, endtime and other fields are written, so a null
     * survives the trip instead of becoming "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.usertitle);
        dest.writeString(this.username);
        dest.writeString(this.usertype);
        dest.writeInt(this.schid);
        dest.writeString(this.accessToken);
        dest.writeString(this.password);
        // The flag is stored as byte 1 for true and 0 for false.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.useravatar);
        dest.writeInt(this.points);
        dest.writeString(this.level);
        dest.writeString(this.signinstate);
        dest.writeString(this.isbindmobile);
        dest.writeString(this.vip);
        dest.writeString(this.endtime);
        dest.writeString(this.other);
        dest.writeInt(this.errortype);
    }

    protected LoginInfo(Parcel in) {
        this.userid = in.readInt();
        this.usertitle = in.readString();
        this.username = in.readString();
        this.usertype = in.readString();
        this.schid = in.readInt();
        this.accessToken = in.readString();
        this.password = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.isLogin = in.readByte() != 0;
        this.useravatar = in.readString();
        this.points = in.readInt();
        this.level = in.readString();
        this.signinstate = in.readString();
        this.isbindmobile = in.readString();
        this.vip = in.readString();
        this.endtime = in.readString();
        this.other = in.readString();
        this.errortype = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
