/*
 * Holds three read-only strings and lets Android move them through a Parcel: writeToParcel writes
 * them, the Parcel constructor reads them back, and CREATOR is the factory Android looks up by
 * that name.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendsUser implements Parcelable {
    private String userid;
    private String username;
    private String avatar;

    public TrendsUser() {
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
    }

    /**
     * Reads must stay in the order of writeToParcel; reordering either side swaps values between
     * fields, since a Parcel carries no field names.
     */
    protected TrendsUser(Parcel in) {
        this.userid = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<TrendsUser> CREATOR = new Creator<TrendsUser>() {
        @Override
        public TrendsUser createFromParcel(Parcel source) {
            return new TrendsUser(source);
        }

        @Override
        public TrendsUser[] newArray(int size) {
            return new TrendsUser[size];
        }
    };

}
