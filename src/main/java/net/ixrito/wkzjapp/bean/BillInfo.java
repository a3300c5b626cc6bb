/*
 * Carries an encash type, account, real name, total fee and trade time, all as strings, and lets
 * them travel in an Android Parcel. writeToParcel and the protected Parcel constructor must keep
 * the same five-field order. CREATOR is what the framework calls to rebuild instances.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BillInfo implements Parcelable {

    private String encashtype;
    private String encashaccount;
    private String encashrealname;
    private String totalfee;
    private String tradetime;

    public String getEncashtype() {
        return encashtype;
    }

    public void setEncashtype(String encashtype) {
        this.encashtype = encashtype;
    }

    public String getEncashaccount() {
        return encashaccount;
    }

    public void setEncashaccount(String encashaccount) {
        this.encashaccount = encashaccount;
    }

    public String getEncashrealname() {
        return encashrealname;
    }

    public void setEncashrealname(String encashrealname) {
        this.encashrealname = encashrealname;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in declaration order. Because every field is a string, changing this
     * order without the same change in the reader would not fail; it would put, for example, the
     * account into encashtype.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.encashtype);
        dest.writeString(this.encashaccount);
        dest.writeString(this.encashrealname);
        dest.writeString(this.totalfee);
        dest.writeString(this.tradetime);
    }

    public BillInfo() {
    }

    /**
     * Reads in the same order writeToParcel wrote. A null string written there comes back as null.
     */
    protected BillInfo(Parcel in) {
        this.encashtype = in.readString();
        this.encashaccount = in.readString();
        this.encashrealname = in.readString();
        this.totalfee = in.readString();
        this.tradetime = in.readString();
    }

    /**
     * newArray(n) returns an array of n null slots for the framework to fill.
     */
    public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel source) {
            return new BillInfo(source);
        }

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }
    };
}
