/*
 * Parcelable carrier of three int ids. clsid and hwid are set by callers through setters. resid
 * has only a getter, so in this class only the Parcel constructor can give it a value other than
 * 0. Both writeToParcel and the Parcel constructor handle the ints in the order clsid, hwid,
 * resid.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Extra implements Parcelable {
    private int clsid;
    private int hwid;
    private int resid;

    public Extra() {
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public int getResid() {
        return resid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clsid);
        dest.writeInt(this.hwid);
        dest.writeInt(this.resid);
    }

    protected Extra(Parcel in) {
        this.clsid = in.readInt();
        this.hwid = in.readInt();
        this.resid = in.readInt();
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

}
