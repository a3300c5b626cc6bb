/*
 * Parcelable holder of a user's name, avatar and id, all strings with getters only. writeToParcel
 * and the Parcel constructor handle the fields in the same order (username, useravatar, userid),
 * and CREATOR relies on that order to rebuild the object. Because all three are strings, changing
 * one order without the other does not fail; it silently swaps the values, for example putting the
 * id into the avatar field.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountUser implements Parcelable {
    private String username;
    private String useravatar;
    private String userid;

    public AccountUser() {
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.userid);
    }

    protected AccountUser(Parcel in) {
        this.username = in.readString();
        this.useravatar = in.readString();
        this.userid = in.readString();
    }

    public static final Creator<AccountUser> CREATOR = new Creator<AccountUser>() {
        @Override
        public AccountUser createFromParcel(Parcel source) {
            return new AccountUser(source);
        }

        @Override
        public AccountUser[] newArray(int size) {
            return new AccountUser[size];
        }
    };

}
