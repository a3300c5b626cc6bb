/*
 * Holds one live node as five read-only Strings (status, starttime, endtime, lcid and title) and
 * carries it between Android components as a Parcelable. No setters exist, so within this class
 * the fields are assigned only by the Parcel constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveDetailNode implements Parcelable {
    private String status;
    private String starttime;
    private String endtime;
    private String lcid;
    private String title;

    public LiveDetailNode() {
    }

    public String getStatus() {
        return status;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLcid() {
        return lcid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes status, starttime, endtime, lcid and title in that order. The Parcel constructor
     * mirrors this order, and all five are Strings, so a mismatch would swap values without any
     * error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.lcid);
        dest.writeString(this.title);
    }

    /**
     * Reads the five Strings back in the same sequence they were written.
     */
    protected LiveDetailNode(Parcel in) {
        this.status = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.lcid = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild the object. newArray returns an array of null
     * slots.
     */
    public static final Creator<LiveDetailNode> CREATOR = new Creator<LiveDetailNode>() {
        @Override
        public LiveDetailNode createFromParcel(Parcel source) {
            return new LiveDetailNode(source);
        }

        @Override
        public LiveDetailNode[] newArray(int size) {
            return new LiveDetailNode[size];
        }
    };

}
