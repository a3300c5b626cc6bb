/*
 * Holds two read-only Strings, LD and FD, and passes them between Android components as a
 * Parcelable.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveReSeeUrl implements Parcelable {
    private String LD;
    private String FD;

    public LiveReSeeUrl() {
    }

    public String getLD() {
        return LD;
    }

    public String getFD() {
        return FD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * LD is written before FD, and the Parcel constructor reads them in that same order. Changing
     * the order on only one side would swap the two values, since both are Strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LD);
        dest.writeString(this.FD);
    }

    protected LiveReSeeUrl(Parcel in) {
        this.LD = in.readString();
        this.FD = in.readString();
    }

    /**
     * Android finds this CREATOR by name when rebuilding the object from a Parcel. newArray
     * returns an array of null slots.
     */
    public static final Creator<LiveReSeeUrl> CREATOR = new Creator<LiveReSeeUrl>() {
        @Override
        public LiveReSeeUrl createFromParcel(Parcel source) {
            return new LiveReSeeUrl(source);
        }

        @Override
        public LiveReSeeUrl[] newArray(int size) {
            return new LiveReSeeUrl[size];
        }
    };

}
