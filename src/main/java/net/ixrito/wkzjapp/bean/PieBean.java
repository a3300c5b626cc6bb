/*
 * Holds nine int counters and flattens them into an Android Parcel so the object can be passed
 * between components. The Parcel constructor reads back exactly the fields writeToParcel writes,
 * one readInt per writeInt, in the same order. All counters start at zero, and nothing here
 * validates them or relates them to each other: total is not checked against totalplus plus
 * totalminus, for example.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PieBean implements Parcelable {
    private int total;
    private int totalplus;
    private int totalminus;
    private int plus10;
    private int minus10;
    private int plus20;
    private int minus20;
    private int plus30;
    private int minus30;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalplus() {
        return totalplus;
    }

    public void setTotalplus(int totalplus) {
        this.totalplus = totalplus;
    }

    public int getTotalminus() {
        return totalminus;
    }

    public void setTotalminus(int totalminus) {
        this.totalminus = totalminus;
    }

    public int getPlus10() {
        return plus10;
    }

    public void setPlus10(int plus10) {
        this.plus10 = plus10;
    }

    public int getMinus10() {
        return minus10;
    }

    public void setMinus10(int minus10) {
        this.minus10 = minus10;
    }

    public int getPlus20() {
        return plus20;
    }

    public void setPlus20(int plus20) {
        this.plus20 = plus20;
    }

    public int getMinus20() {
        return minus20;
    }

    public void setMinus20(int minus20) {
        this.minus20 = minus20;
    }

    public int getPlus30() {
        return plus30;
    }

    public void setPlus30(int plus30) {
        this.plus30 = plus30;
    }

    public int getMinus30() {
        return minus30;
    }

    public void setMinus30(int minus30) {
        this.minus30 = minus30;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.totalplus);
        dest.writeInt(this.totalminus);
        dest.writeInt(this.plus10);
        dest.writeInt(this.minus10);
        dest.writeInt(this.plus20);
        dest.writeInt(this.minus20);
        dest.writeInt(this.plus30);
        dest.writeInt(this.minus30);
    }

    public PieBean() {
    }

    /**
     * Mirrors writeToParcel field for field. It is protected, so other code normally rebuilds
     * instances through CREATOR.
     */
    protected PieBean(Parcel in) {
        this.total = in.readInt();
        this.totalplus = in.readInt();
        this.totalminus = in.readInt();
        this.plus10 = in.readInt();
        this.minus10 = in.readInt();
        this.plus20 = in.readInt();
        this.minus20 = in.readInt();
        this.plus30 = in.readInt();
        this.minus30 = in.readInt();
    }

    /**
     * Android unmarshals the class through this static field named CREATOR. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PieBean> CREATOR = new Parcelable.Creator<PieBean>() {
        @Override
        public PieBean createFromParcel(Parcel source) {
            return new PieBean(source);
        }

        @Override
        public PieBean[] newArray(int size) {
            return new PieBean[size];
        }
    };
}
