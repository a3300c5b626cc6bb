/*
 * Wraps a single Extra payload so it can be passed between Android components as a Parcelable. The
 * no-arg constructor leaves extra null until setExtra is called.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushMessage implements Parcelable {
    private Extra extra;

    public JPushMessage() {
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the payload's class before its contents, and it accepts a null
        // extra.
        dest.writeParcelable(this.extra, flags);
    }

    protected JPushMessage(Parcel in) {
        // Uses Extra's class loader so the nested Parcelable can be resolved when the parcel is
        // read elsewhere. A null extra that was written comes back as null.
        this.extra = in.readParcelable(Extra.class.getClassLoader());
    }

    public static final Creator<JPushMessage> CREATOR = new Creator<JPushMessage>() {
        @Override
        public JPushMessage createFromParcel(Parcel source) {
            return new JPushMessage(source);
        }

        @Override
        public JPushMessage[] newArray(int size) {
            return new JPushMessage[size];
        }
    };

}
