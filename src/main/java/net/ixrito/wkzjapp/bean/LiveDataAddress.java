/*
 * Holds a contact address record as six mutable Strings: name, mobile, province, city, region and
 * address. It is passed between Android components as a Parcelable. Callers create it with the
 * no-arg constructor and fill it through the setters. writeToParcel and the protected Parcel
 * constructor must keep the same field order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveDataAddress implements Parcelable {
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String region;
    private String address;

    public LiveDataAddress() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six Strings in declaration order. Null values are allowed and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.address);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two lines here would silently
     * swap, for example, city and region, with no error raised, since both are Strings.
     */
    protected LiveDataAddress(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.region = in.readString();
        this.address = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<LiveDataAddress> CREATOR = new Creator<LiveDataAddress>() {
        @Override
        public LiveDataAddress createFromParcel(Parcel source) {
            return new LiveDataAddress(source);
        }

        @Override
        public LiveDataAddress[] newArray(int size) {
            return new LiveDataAddress[size];
        }
    };

}
