/*
 * Holds one live session record as a plain bean of string, int, float and list fields with getters
 * and setters, plus a fixed-value implementation of IMyFile and Parcelable support. The IMyFile
 * methods return constants or liveid rather than stored state, so selection and type changes are
 * not kept. writeToParcel and the Parcel constructor carry the same twenty-one fields in the same
 * order, and CREATOR rebuilds an instance through that constructor, so the two field lists must
 * change together.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMyFile;

public class Live implements IMyFile{

    private String name;
    private int liveid;
    private String livecode;
    private String livetype;
    private String title;
    private String subjectdesc;
    /**
     * Start and end times are kept as strings; nothing in this class parses or compares them.
     */
    private String starttime;
    private String endtime;
    private int registnum;
    private float price;
    private float originalprice;
    /**
     * setGradedesc stores the list reference as given and getGradedesc returns it unchanged; after
     * a parcel round trip it is a new list built by createStringArrayList.
     */
    private List<String> gradedesc;
    private String status;
    private int userid;
    private String username;
    private String useravatar;
    private int maxregist;
    private String priceresumetime;
    private int chapternum;
    private String registflag;
    private String thumbnail;

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    public String getRegistflag() {
        return registflag;
    }

    public void setRegistflag(String registflag) {
        this.registflag = registflag;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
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

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    /**
     * Fixed code for this class; the other file beans shown return 201, 202 and 203, so a caller
     * holding only an IMyFile can tell a Live apart by this value.
     */
    @Override
    public int getFileType() {
        return 205;
    }

    /**
     * getId and getHomeWorkResid both return liveid, so the two identifiers always agree for a
     * Live.
     */
    @Override
    public int getId() {
        return liveid;
    }

    /**
     * Selection is never stored: isChoose always returns false and setChoose discards its
     * argument, so a Live never reports itself as chosen.
     */
    @Override
    public boolean isChoose() {
        return false;
    }

    @Override
    public void setChoose(boolean choose) {

    }

    /**
     * The work type is the constant 0 and setType ignores its argument, so it cannot be changed on
     * a Live.
     */
    @Override
    public int getWorkType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    /**
     * Returns null rather than a code string, so a caller that calls a method on the result gets a
     * NullPointerException.
     */
    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return liveid;
    }

    /**
     * A second fixed code, separate from getFileType; the other beans shown return 100, 101 and
     * 102 here.
     */
    @Override
    public int getRealType() {
        return 106;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format: the Parcel constructor reads the same fields in the
     * same sequence, and any mismatch would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.liveid);
        dest.writeString(this.livecode);
        dest.writeString(this.livetype);
        dest.writeString(this.title);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.registnum);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.status);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeInt(this.maxregist);
        dest.writeString(this.priceresumetime);
        dest.writeInt(this.chapternum);
        dest.writeString(this.registflag);
        dest.writeString(this.thumbnail);
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0.0f) so it can be filled through the
     * setters.
     */
    public Live() {
    }

    /**
     * Must read in exactly the order writeToParcel wrote; it is protected and reached through
     * CREATOR.
     */
    protected Live(Parcel in) {
        this.name = in.readString();
        this.liveid = in.readInt();
        this.livecode = in.readString();
        this.livetype = in.readString();
        this.title = in.readString();
        this.subjectdesc = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.registnum = in.readInt();
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.gradedesc = in.createStringArrayList();
        this.status = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.maxregist = in.readInt();
        this.priceresumetime = in.readString();
        this.chapternum = in.readInt();
        this.registflag = in.readString();
        this.thumbnail = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Live objects from a Parcel;
     * createFromParcel delegates to the protected constructor and newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<Live> CREATOR = new Parcelable.Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
}
