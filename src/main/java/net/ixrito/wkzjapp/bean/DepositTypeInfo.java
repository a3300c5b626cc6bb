/*
 * Parcelable record of a person's real name, account, ID card number, bank name and mobile number.
 * Only realname and account have setters; in this class idcard, bankname and mobile are set only
 * by the Parcel constructor. writeToParcel and that constructor both use the order realname,
 * account, idcard, bankname, mobile, and CREATOR depends on it. Because every field is a string, a
 * reordering would not fail; it would silently put, for example, the mobile number into bankname.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositTypeInfo implements Parcelable {
    private String realname;
    private String account;
    private String idcard;
    private String bankname;
    private String mobile;

    public DepositTypeInfo() {
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getBankname() {
        return bankname;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realname);
        dest.writeString(this.account);
        dest.writeString(this.idcard);
        dest.writeString(this.bankname);
        dest.writeString(this.mobile);
    }

    protected DepositTypeInfo(Parcel in) {
        this.realname = in.readString();
        this.account = in.readString();
        this.idcard = in.readString();
        this.bankname = in.readString();
        this.mobile = in.readString();
    }

    public static final Creator<DepositTypeInfo> CREATOR = new Creator<DepositTypeInfo>() {
        @Override
        public DepositTypeInfo createFromParcel(Parcel source) {
            return new DepositTypeInfo(source);
        }

        @Override
        public DepositTypeInfo[] newArray(int size) {
            return new DepositTypeInfo[size];
        }
    };

}
