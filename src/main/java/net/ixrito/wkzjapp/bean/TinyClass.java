/*
 * Holds one resource item plus two client-side flags and a settable work type, and carries all
 * twelve fields between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must walk the fields in the same order, and CREATOR is what the Parcelable mechanism calls to
 * rebuild an instance. Through the IHomeWork methods it reports a fixed type string "01", a fixed
 * real type 100, its resid as the homework id, and whatever setType last stored as the work type.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IHomeWork;

public class TinyClass implements IHomeWork {

    /**
     * resid : 1
     * title : 1
     * uri : 1
     * username : 1
     * userid : 1
     * gradedesc : 1
     * subjectdesc : 1
     * bookletdesc : 1
     */
    private int resid;
    private String title;
    private String uri;
    private String username;
    private String userid;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;

    private String thumbsmall;

    /**
     * Starts false and is written to the Parcel as one byte, so the flag survives being passed to
     * another component.
     */
    private boolean isChoose = false;

    /**
     * Starts at 0 and changes only through setType; getWorkType returns it unchanged.
     */
    private int work_type = 0;

    /**
     * Separate from isChoose. Both flags are parcelled, so setting one never changes the other.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getResid() {
        return resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public int getWorkType() {
        return work_type;
    }

    @Override
    public void setType(int type) {
        this.work_type = type;
    }

    public TinyClass() {
    }

    /**
     * Returns the same constant for every instance, whatever the fields hold.
     */
    @Override
    public String getHomeWorkType() {
        return "01";
    }

    /**
     * Delegates to getResid, so the homework id and the resource id always agree.
     */
    @Override
    public int getHomeWorkResid() {
        return getResid();
    }

    /**
     * Returns the constant 100 for every instance. TinyClassDetail returns the same value.
     */
    @Override
    public int getRealType() {
        return 100;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the Parcel layout. The Parcel constructor reads in exactly this sequence,
     * so adding, removing or moving a field in only one of the two shifts every later value into
     * the wrong field. Booleans are written as a byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.username);
        dest.writeString(this.userid);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.thumbsmall);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.work_type);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Any non-zero byte reads back
     * as true, so the 1 written for true gives true and the 0 gives false.
     */
    protected TinyClass(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.uri = in.readString();
        this.username = in.readString();
        this.userid = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.thumbsmall = in.readString();
        this.isChoose = in.readByte() != 0;
        this.work_type = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable requires a static field with this name. createFromParcel hands the source to the
     * protected constructor, and newArray only allocates an array of the given size whose slots
     * are null.
     */
    public static final Parcelable.Creator<TinyClass> CREATOR = new Parcelable.Creator<TinyClass>() {
        @Override
        public TinyClass createFromParcel(Parcel source) {
            return new TinyClass(source);
        }

        @Override
        public TinyClass[] newArray(int size) {
            return new TinyClass[size];
        }
    };
}
