/*
 * One quality option for a URL: a description, the URL and a choose flag. All three are set in the
 * constructor, and only the flag can change afterward. In the parcel the boolean is stored as a
 * byte, 1 for true and 0 for false, and reading maps any nonzero byte back to true.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Clarity implements Parcelable {
    private String desc;
    private boolean choose;
    private String url;

    public Clarity(String desc, String url, boolean choose) {
        this.desc = desc;
        this.url = url;
        this.choose = choose;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    /**
     * Reads desc, the choose byte, then url, the same order writeToParcel uses. Swapping reads
     * would misassign the strings or misread the byte.
     */
    protected Clarity(Parcel in) {
        this.desc = in.readString();
        this.choose = in.readByte() != 0;
        this.url = in.readString();
    }

    public static final Creator<Clarity> CREATOR = new Creator<Clarity>() {
        @Override
        public Clarity createFromParcel(Parcel source) {
            return new Clarity(source);
        }

        @Override
        public Clarity[] newArray(int size) {
            return new Clarity[size];
        }
    };

}
