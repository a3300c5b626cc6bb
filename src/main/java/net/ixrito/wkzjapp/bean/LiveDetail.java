/*
 * Holds the full detail record of a live session: pricing, registration, author, QR data, grade
 * names, chapter and resource lists. It implements IShare by mapping that interface's getters onto
 * its own fields, so share code reads liveid, useravatar, username, thumbnail, title, shareqrcode
 * and shareqrcodeurl through it. The @Override on describeContents and writeToParcel shows that
 * IShare brings in Parcelable. writeToParcel and the protected Parcel constructor move all 28
 * fields in one fixed order, and CREATOR rebuilds instances from that stream.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IShare;

public class LiveDetail implements IShare {

    private String title;
    private String subjectdesc;
    /**
     * Numeric user id here, while LiveInfo keeps its userid as a String.
     */
    private int userid;
    private String username;
    private String useravatar;
    private float price;
    private String permitmsg;
    /**
     * Registration count kept as a String, unlike the int registnum in LiveInfo.
     */
    private String registnum;
    private String concernstate;
    private String favstate;
    private String description;
    /**
     * qrcode and qrcodeurl are plain bean data; the IShare getters getQrCodeUrl and getShareUrl
     * read the shareqrcode pair below instead.
     */
    private String qrcode;
    private String qrcodeurl;
    private List<String> gradedesc;
    private List<LiveDetailNode> chapters;
    private List<CourseDetailChildNode> resource;
    private String livecode;
    private int liveid;
    private float originalprice;
    private int maxregist;
    /**
     * Backs getThumbnail, getThumbsnail and IShare's getCoverUrl alike, so all three always return
     * the same value.
     */
    private String thumbnail;
    private String status;
    private String servertime;
    private String permit;
    private String needaddress;
    private String priceresumetime;
    /**
     * Returned by getQrCodeUrl, while shareqrcodeurl on the next line is returned by getShareUrl.
     */
    private String shareqrcode;
    private String shareqrcodeurl;

    public String getShareqrcode() {
        return shareqrcode;
    }

    public void setShareqrcode(String shareqrcode) {
        this.shareqrcode = shareqrcode;
    }

    public String getShareqrcodeurl() {
        return shareqrcodeurl;
    }

    public void setShareqrcodeurl(String shareqrcodeurl) {
        this.shareqrcodeurl = shareqrcodeurl;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    /**
     * The share item id is the live session id, so two LiveDetail objects for the same session
     * share one item id.
     */
    @Override
    public int getItemId() {
        return liveid;
    }

    @Override
    public String getPortrait() {
        return useravatar;
    }

    @Override
    public String getUserName() {
        return username;
    }

    @Override
    public String getCoverUrl() {
        return thumbnail;
    }

    @Override
    public String getTitle() {
        return title;
    }
    /**
     * Share QR code comes from shareqrcode, not from the qrcode field.
     */
    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    /**
     * Fixed type code 205 for every instance; no field affects it.
     */
    @Override
    public int getType() {
        return 205;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPermitmsg() {
        return permitmsg;
    }

    public void setPermitmsg(String permitmsg) {
        this.permitmsg = permitmsg;
    }

    public String getRegistnum() {
        return registnum;
    }

    public void setRegistnum(String registnum) {
        this.registnum = registnum;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcodeurl() {
        return qrcodeurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    /**
     * Alias getter that returns thumbnail, the same value as getThumbnail.
     */
    public String getThumbsnail() {
        return thumbnail;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public List<LiveDetailNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveDetailNode> chapters) {
        this.chapters = chapters;
    }

    public List<CourseDetailChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseDetailChildNode> resource) {
        this.resource = resource;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public LiveDetail() {
    }

    public String getPermit() {
        return permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 fields in declaration order. A Parcel carries no field names, so the Parcel
     * constructor must read the same types in exactly this order or every later field is taken
     * from the wrong bytes; a new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeFloat(this.price);
        dest.writeString(this.permitmsg);
        dest.writeString(this.registnum);
        dest.writeString(this.concernstate);
        dest.writeString(this.favstate);
        dest.writeString(this.description);
        dest.writeString(this.qrcode);
        dest.writeString(this.qrcodeurl);
        // The list is written with its size first; createStringArrayList in the constructor reads
        // it back, and a null list comes back as null.
        dest.writeStringList(this.gradedesc);
        // Each node is written through its own writeToParcel, so reading needs the LiveDetailNode
        // and CourseDetailChildNode CREATORs used in the constructor.
        dest.writeTypedList(this.chapters);
        dest.writeTypedList(this.resource);
        dest.writeString(this.livecode);
        dest.writeInt(this.liveid);
        dest.writeFloat(this.originalprice);
        dest.writeInt(this.maxregist);
        dest.writeString(this.thumbnail);
        dest.writeString(this.status);
        dest.writeString(this.servertime);
        dest.writeString(this.permit);
        dest.writeString(this.needaddress);
        dest.writeString(this.priceresumetime);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
    }

    /**
     * Rebuilds an instance for CREATOR, reading values in the order writeToParcel wrote them.
     */
    protected LiveDetail(Parcel in) {
        this.title = in.readString();
        this.subjectdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.price = in.readFloat();
        this.permitmsg = in.readString();
        this.registnum = in.readString();
        this.concernstate = in.readString();
        this.favstate = in.readString();
        this.description = in.readString();
        this.qrcode = in.readString();
        this.qrcodeurl = in.readString();
        this.gradedesc = in.createStringArrayList();
        this.chapters = in.createTypedArrayList(LiveDetailNode.CREATOR);
        this.resource = in.createTypedArrayList(CourseDetailChildNode.CREATOR);
        this.livecode = in.readString();
        this.liveid = in.readInt();
        this.originalprice = in.readFloat();
        this.maxregist = in.readInt();
        this.thumbnail = in.readString();
        this.status = in.readString();
        this.servertime = in.readString();
        this.permit = in.readString();
        this.needaddress = in.readString();
        this.priceresumetime = in.readString();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name; it builds objects through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LiveDetail> CREATOR = new Parcelable.Creator<LiveDetail>() {
        @Override
        public LiveDetail createFromParcel(Parcel source) {
            return new LiveDetail(source);
        }

        @Override
        public LiveDetail[] newArray(int size) {
            return new LiveDetail[size];
        }
    };
}
