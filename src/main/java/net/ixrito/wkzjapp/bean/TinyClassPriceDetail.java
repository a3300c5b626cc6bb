/*
 * Holds a current price, an original price, a time string and a share ratio, and carries the four
 * values between components as a Parcel. writeToParcel and the Parcel constructor share one field
 * order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TinyClassPriceDetail implements Parcelable {
    /**
     * price : 0.3
     * originalprice : 0.5
     * priceresumetime : 2017-12-08 12:12:00
     * shareratio : 0.5
     */

    private float price;
    private float originalprice;
    private String priceresumetime;
    private float shareratio;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public float getShareratio() {
        return shareratio;
    }

    public void setShareratio(float shareratio) {
        this.shareratio = shareratio;
    }

    public TinyClassPriceDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three floats and one string, in the order price, originalprice, priceresumetime, shareratio.
     * The constructor must read the same sequence, or shareratio would be read from string bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.priceresumetime);
        dest.writeFloat(this.shareratio);
    }

    /**
     * Reads back in the order written. A null priceresumetime written with writeString returns as
     * null.
     */
    protected TinyClassPriceDetail(Parcel in) {
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.priceresumetime = in.readString();
        this.shareratio = in.readFloat();
    }

    public static final Creator<TinyClassPriceDetail> CREATOR = new Creator<TinyClassPriceDetail>() {
        @Override
        public TinyClassPriceDetail createFromParcel(Parcel source) {
            return new TinyClassPriceDetail(source);
        }

        @Override
        public TinyClassPriceDetail[] newArray(int size) {
            return new TinyClassPriceDetail[size];
        }
    };
}
