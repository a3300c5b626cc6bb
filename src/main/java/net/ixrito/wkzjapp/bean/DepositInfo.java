/*
 * Holds a balance, a phone and three DepositTypeInfo entries for wechat, alipay and bank, and lets
 * the whole object travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must visit the fields in the same order (balance, phone, wechat, alipay, bank),
 * because a Parcel is read back sequentially.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositInfo implements Parcelable {

    /**
     * balance : string
     * phone : string
     * wechat : {"nickname":"string","img":"string","platform":"微信","timedesc":"绑定时间： "}
     * alipay : {"nickname":"string","img":"string","platform":"支付宝","timedesc":"绑定时间： "}
     * bank : {"nickname":"string","img":"string","platform":"银行卡","timedesc":"绑定时间： "}
     */

    private String balance;
    private String phone;
    private DepositTypeInfo wechat;
    private DepositTypeInfo alipay;
    private DepositTypeInfo bank;

    public DepositTypeInfo getBank() {
        return bank;
    }

    public void setBank(DepositTypeInfo bank) {
        this.bank = bank;
    }

    /**
     * The balance is a String, so no arithmetic or rounding happens in this class.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public DepositTypeInfo getWechat() {
        return wechat;
    }

    public void setWechat(DepositTypeInfo wechat) {
        this.wechat = wechat;
    }

    public DepositTypeInfo getAlipay() {
        return alipay;
    }

    public void setAlipay(DepositTypeInfo alipay) {
        this.alipay = alipay;
    }

    public DepositInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.phone);
        // writeParcelable records each nested entry's class along with its content, and writes a
        // null entry as null, so an unbound account comes back as null.
        dest.writeParcelable(this.wechat, flags);
        dest.writeParcelable(this.alipay, flags);
        dest.writeParcelable(this.bank, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A new field must go at the same position in
     * both methods, or every later value is read from the wrong slot.
     */
    protected DepositInfo(Parcel in) {
        this.balance = in.readString();
        this.phone = in.readString();
        // DepositTypeInfo's class loader is passed so that the nested Parcelable class can be
        // found while unparcelling.
        this.wechat = in.readParcelable(DepositTypeInfo.class.getClassLoader());
        this.alipay = in.readParcelable(DepositTypeInfo.class.getClassLoader());
        this.bank = in.readParcelable(DepositTypeInfo.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DepositInfo> CREATOR = new Creator<DepositInfo>() {
        @Override
        public DepositInfo createFromParcel(Parcel source) {
            return new DepositInfo(source);
        }

        @Override
        public DepositInfo[] newArray(int size) {
            return new DepositInfo[size];
        }
    };
}
