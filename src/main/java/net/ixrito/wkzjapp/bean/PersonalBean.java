/*
 * Holds a user profile summary and passes it between Android components as a Parcelable. The
 * fields are userid, useravtar, username, score, groupid, logo, groupname and personalname. Only
 * personalname has a setter; the other seven fields are assigned by the Parcel constructor or from
 * outside the class.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalBean implements Parcelable {
    private int userid;
    private String useravtar;
    private String username;
    private int score;
    private int groupid;
    private String logo;
    private String groupname;
    private String personalname;

    public PersonalBean() {
    }

    public int getUserid() {
        return userid;
    }

    public String getUseravtar() {
        return useravtar;
    }

    public String getUsername() {
        return username;
    }

    public int getScore() {
        return score;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getLogo() {
        return logo;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getPersonalname() {
        return personalname;
    }

    public void setPersonalname(String personalname) {
        this.personalname = personalname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three ints and five Strings, interleaved in declaration order. The Parcel constructor
     * must read the same types in the same sequence, since a Parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.useravtar);
        dest.writeString(this.username);
        dest.writeInt(this.score);
        dest.writeInt(this.groupid);
        dest.writeString(this.logo);
        dest.writeString(this.groupname);
        dest.writeString(this.personalname);
    }

    /**
     * Mirrors writeToParcel field for field. Reading a String where an int was written, for
     * example, would shift and corrupt every later field.
     */
    protected PersonalBean(Parcel in) {
        this.userid = in.readInt();
        this.useravtar = in.readString();
        this.username = in.readString();
        this.score = in.readInt();
        this.groupid = in.readInt();
        this.logo = in.readString();
        this.groupname = in.readString();
        this.personalname = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild the object. newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<PersonalBean> CREATOR = new Creator<PersonalBean>() {
        @Override
        public PersonalBean createFromParcel(Parcel source) {
            return new PersonalBean(source);
        }

        @Override
        public PersonalBean[] newArray(int size) {
            return new PersonalBean[size];
        }
    };

}
