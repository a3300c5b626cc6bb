/*
 * Collects fifteen values used for ranking (class id, subject, rule and log types, two pairs of
 * start and end times, a type string and a type int, user id, title, a date selection and a class
 * name) and carries them between components as a Parcel. getClassname is the one accessor with
 * logic: it turns null into an empty string. writeToParcel and the Parcel constructor share a
 * single field order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToRankingData implements Parcelable {
    private int clsid;
    private String subjectdesc;
    private String ruletype;
    private String logtype;


    /**
     * Kept as strings with no parsing or check that the start comes before the end.
     */
    private String starttime;
    private String endtime;

    /**
     * expType is a String and type is an int. They are separate values, each with its own
     * accessors.
     */
    private String expType;
    private int type;

    /**
     * A String here, unlike the int userid in TinyClassDetail.
     */
    private String userid;


    private String tvdate;
    private String titleName;
    private int selectdate;//日期
    /**
     * A second start and end pair, separate from starttime and endtime, parcelled after
     * selectdate.
     */
    private String lookStarTime;
    private String lookEndTime;

    private String classname;

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getRuletype() {
        return ruletype;
    }

    public void setRuletype(String ruletype) {
        this.ruletype = ruletype;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExpType() {
        return expType;
    }

    public void setExpType(String expType) {
        this.expType = expType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTvdate() {
        return tvdate;
    }

    public void setTvdate(String tvdate) {
        this.tvdate = tvdate;
    }

    public int getSelectdate() {
        return selectdate;
    }

    public void setSelectdate(int selectdate) {
        this.selectdate = selectdate;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getLookStarTime() {
        return lookStarTime;
    }

    public void setLookStarTime(String lookStarTime) {
        this.lookStarTime = lookStarTime;
    }

    public String getLookEndTime() {
        return lookEndTime;
    }

    public void setLookEndTime(String lookEndTime) {
        this.lookEndTime = lookEndTime;
    }

    /**
     * Never returns null. For example, a classname of null gives "", and "A" gives "A". The field
     * itself still holds null and is parcelled as null, so a copy rebuilt from a Parcel also
     * reports "".
     */
    public String getClassname() {
        return classname==null?"":classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed layout: an int, six strings, an int, four strings, an int, then three strings. The
     * constructor below must match it exactly, or a readInt would consume string bytes and every
     * later field would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clsid);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.ruletype);
        dest.writeString(this.logtype);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.expType);
        dest.writeInt(this.type);
        dest.writeString(this.userid);
        dest.writeString(this.tvdate);
        dest.writeString(this.titleName);
        dest.writeInt(this.selectdate);
        dest.writeString(this.lookStarTime);
        dest.writeString(this.lookEndTime);
        dest.writeString(this.classname);
    }

    public ToRankingData() {
    }

    /**
     * Reads back in the order writeToParcel wrote. Any string written as null returns as null.
     */
    protected ToRankingData(Parcel in) {
        this.clsid = in.readInt();
        this.subjectdesc = in.readString();
        this.ruletype = in.readString();
        this.logtype = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.expType = in.readString();
        this.type = in.readInt();
        this.userid = in.readString();
        this.tvdate = in.readString();
        this.titleName = in.readString();
        this.selectdate = in.readInt();
        this.lookStarTime = in.readString();
        this.lookEndTime = in.readString();
        this.classname = in.readString();
    }

    /**
     * Looked up by the Parcelable mechanism through this field name. It delegates to the protected
     * constructor, and newArray only allocates an array of the given size whose slots are null.
     */
    public static final Parcelable.Creator<ToRankingData> CREATOR = new Parcelable.Creator<ToRankingData>() {
        @Override
        public ToRankingData createFromParcel(Parcel source) {
            return new ToRankingData(source);
        }

        @Override
        public ToRankingData[] newArray(int size) {
            return new ToRankingData[size];
        }
    };
}
