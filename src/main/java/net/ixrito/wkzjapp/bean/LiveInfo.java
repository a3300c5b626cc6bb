/*
 * Holds the summary of a live session: text, thumbnail, prices, type, id, registration count and
 * limit, start time, author and status, in a mutable bean that is also Parcelable. writeToParcel
 * and the protected Parcel constructor move its 18 fields in one shared order, and CREATOR builds
 * instances through that constructor. LiveModify carries one of these as its liveinfo.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiveInfo implements Parcelable {

    private String description;
    private String subjectdesc;
    private String thumbnail;
    private String title;
    /**
     * Boxed Integer list, parceled with writeList and readList instead of a typed method, so each
     * element is written with a type tag.
     */
    private List<Integer> descriptionfileid;
    private List<String> gradedesc;
    private float price;
    private float originalprice;
    private String livetype;
    private int liveid;
    /**
     * An int count here, while LiveDetail stores registnum as a String.
     */
    private int registnum;
    private String starttime;
    /**
     * User id as a String, unlike the int userid in LiveDetail.
     */
    private String userid;
    private String username;
    private String status;
    private String useravatar;
    private String needaddress;
    private int maxregist;

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    /**
     * getThumbsnail and setThumbsnail are aliases that read and write the same thumbnail field as
     * getThumbnail and setThumbnail.
     */
    public String getThumbsnail() {
        return thumbnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbnail = thumbsnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getDescriptionfileid() {
        return descriptionfileid;
    }

    public void setDescriptionfileid(List<Integer> descriptionfileid) {
        this.descriptionfileid = descriptionfileid;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 18 fields in declaration order; the Parcel constructor must read the same types
     * in the same order, so a new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.thumbnail);
        dest.writeString(this.title);
        // writeList stores the size, then each element with its type tag.
        dest.writeList(this.descriptionfileid);
        dest.writeStringList(this.gradedesc);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.livetype);
        dest.writeInt(this.liveid);
        dest.writeInt(this.registnum);
        dest.writeString(this.starttime);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.status);
        dest.writeString(this.useravatar);
        dest.writeString(this.needaddress);
        dest.writeInt(this.maxregist);
    }

    public LiveInfo() {
    }

    protected LiveInfo(Parcel in) {
        this.description = in.readString();
        this.subjectdesc = in.readString();
        this.thumbnail = in.readString();
        this.title = in.readString();
        // readList appends into an existing list, so one is created first; a null list that was
        // written comes back as this empty list, not as null.
        this.descriptionfileid = new ArrayList<Integer>();
        // The class loader given here is used to rebuild the boxed values that writeList wrote.
        in.readList(this.descriptionfileid, Integer.class.getClassLoader());
        this.gradedesc = in.createStringArrayList();
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.livetype = in.readString();
        this.liveid = in.readInt();
        this.registnum = in.readInt();
        this.starttime = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.status = in.readString();
        this.useravatar = in.readString();
        this.needaddress = in.readString();
        this.maxregist = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
