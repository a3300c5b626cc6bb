/*
 * Supplies the IShare view of one item: id, portrait, user name, cover, title and two link values.
 * It parcels all nine fields. Not every interface getter reads the field of the same name:
 * getQrCodeUrl returns shareqrcode and getShareUrl returns shareqrcodeurl. getType returns the
 * constant 201. As a result, qrcodeurl and type are only stored and parcelled and are never
 * returned by any getter.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IShare;

public class TinyClassShareBean implements IShare {
    /**
     * portrait : portrait_url
     * username : username
     * coverurl : coverurl
     * title : title
     * qrcodeurl : qrcodeurl
     * itemid : itemid
     * type : type
     * shareqrcode:网址二维码
     * shareqrcodeurl:网址
     */

    private int itemid;
    private String portrait;
    private String username;
    private String coverurl;
    private String title;
    private String qrcodeurl;
    private int type;
    private String shareqrcode;
    private String shareqrcodeurl;

    public void setShareqrcode(String shareqrcode) {
        this.shareqrcode = shareqrcode;
    }

    public void setShareqrcodeurl(String shareqrcodeurl) {
        this.shareqrcodeurl = shareqrcodeurl;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    @Override
    public int getItemId() {
        return itemid;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    /**
     * Returns the same field as getUsername below, so the IShare name and the bean name can't
     * differ.
     */
    @Override
    public String getUserName() {
        return username;
    }

    @Override
    public String getCoverUrl() {
        return coverurl;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns shareqrcode, not qrcodeurl, so only setShareqrcode changes what this getter reports.
     */
    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    /**
     * Returns shareqrcodeurl, set through setShareqrcodeurl.
     */
    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    /**
     * Returns 201 for every instance. The type field plays no part in the result.
     */
    @Override
    public int getType() {
        return 201;
    }

    public TinyClassShareBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine values in a fixed order, with ints at positions one and seven. The constructor below
     * must read the same types in the same sequence, or every later field would be shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemid);
        dest.writeString(this.portrait);
        dest.writeString(this.username);
        dest.writeString(this.coverurl);
        dest.writeString(this.title);
        dest.writeString(this.qrcodeurl);
        dest.writeInt(this.type);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
    }

    /**
     * Mirrors writeToParcel. The type field restored here still does not change getType.
     */
    protected TinyClassShareBean(Parcel in) {
        this.itemid = in.readInt();
        this.portrait = in.readString();
        this.username = in.readString();
        this.coverurl = in.readString();
        this.title = in.readString();
        this.qrcodeurl = in.readString();
        this.type = in.readInt();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
    }

    public static final Parcelable.Creator<TinyClassShareBean> CREATOR = new Parcelable.Creator<TinyClassShareBean>() {
        @Override
        public TinyClassShareBean createFromParcel(Parcel source) {
            return new TinyClassShareBean(source);
        }

        @Override
        public TinyClassShareBean[] newArray(int size) {
            return new TinyClassShareBean[size];
        }
    };
}
