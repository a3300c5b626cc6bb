/*
 * Pairs a price string with a receiver LiveDataAddress and passes them between Android components
 * as a Parcelable. writeToParcel writes the price and then the nested receiver, and the Parcel
 * constructor reads them in that order. It loads the receiver with LiveDataAddress's class loader
 * so the nested object can be recreated.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBuyDetail implements Parcelable{

    private String price;
    private LiveDataAddress receiver;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public LiveDataAddress getReceiver() {
        return receiver;
    }

    public void setReceiver(LiveDataAddress receiver) {
        this.receiver = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        // writeParcelable stores the receiver's class name along with its data and accepts null,
        // so a missing receiver comes back as null.
        dest.writeParcelable(this.receiver, flags);
    }

    public LiveBuyDetail() {
    }

    protected LiveBuyDetail(Parcel in) {
        this.price = in.readString();
        this.receiver = in.readParcelable(LiveDataAddress.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveBuyDetail> CREATOR = new Parcelable.Creator<LiveBuyDetail>() {
        @Override
        public LiveBuyDetail createFromParcel(Parcel source) {
            return new LiveBuyDetail(source);
        }

        @Override
        public LiveBuyDetail[] newArray(int size) {
            return new LiveBuyDetail[size];
        }
    };

    public static class ReceiverBean{

    }
}
