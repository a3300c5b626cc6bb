/*
 * Carries a type string, a key string and two AccountUser records, and lets them travel in an
 * Android Parcel. writeToParcel and the protected Parcel constructor must list the fields in the
 * same order. The framework uses CREATOR to rebuild an instance from a parcel through that
 * constructor.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBindPhone implements Parcelable {

    /**
     * type	关联类型
     * key	关联key
     * myuserinfo	我的个人信息
     * othersuserinfo	其他用户的个人信息
     */
    private String type;
    private String key;
    private AccountUser myuserinfo;
    private AccountUser othersuserinfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public AccountUser getMyuserinfo() {
        return myuserinfo;
    }

    public void setMyuserinfo(AccountUser myuserinfo) {
        this.myuserinfo = myuserinfo;
    }

    public AccountUser getOthersuserinfo() {
        return othersuserinfo;
    }

    public void setOthersuserinfo(AccountUser othersuserinfo) {
        this.othersuserinfo = othersuserinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.key);
        // writeParcelable records each nested AccountUser with its class name, so AccountUser must
        // itself be Parcelable. A null field is written as a null marker and read back as null.
        dest.writeParcelable(this.myuserinfo, flags);
        dest.writeParcelable(this.othersuserinfo, flags);
    }

    public AccountBindPhone() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Because type and key are
     * both strings, swapping their reads would not fail; it would silently swap the two values.
     */
    protected AccountBindPhone(Parcel in) {
        this.type = in.readString();
        this.key = in.readString();
        // Passes AccountUser's class loader so the framework can resolve the nested class by name
        // while unmarshalling.
        this.myuserinfo = in.readParcelable(AccountUser.class.getClassLoader());
        this.othersuserinfo = in.readParcelable(AccountUser.class.getClassLoader());
    }

    public static final Creator<AccountBindPhone> CREATOR = new Creator<AccountBindPhone>() {
        @Override
        public AccountBindPhone createFromParcel(Parcel source) {
            return new AccountBindPhone(source);
        }

        @Override
        public AccountBindPhone[] newArray(int size) {
            return new AccountBindPhone[size];
        }
    };
}
