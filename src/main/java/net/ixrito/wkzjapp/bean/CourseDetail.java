/*
 * Holds the full detail of one course: title, teacher id, name and avatar, price, permit, follow
 * and favourite states kept as strings, a grade list, resources, chapters, QR code data and an
 * in-page ad. It implements IShare by mapping share fields onto course fields, e.g. getItemId to
 * courseid and getCoverUrl to thumbsnail. writeToParcel and the Parcel constructor carry nineteen
 * fields in one shared order. chapters and advertising are not among them, so a copy rebuilt
 * through CREATOR has both null.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IShare;

public class CourseDetail  implements IShare{
    /**
     * title : 课程标题
     * gradedesc : 年级描述
     * subjectdesc : 科目描述
     * userid : 1000
     * username : 用户名称
     * useravatar : 用户头像URL
     * price : 课程价格（0为免费）
     * permitmsg : 允许信息，1 - 付费购买，0 - 免费查看
     * thumbsnail : 缩略图
     * resource : [{"typedesc":"资源类型描述","title":"资源标题","resid":0,"previewflag":"资源的预览标志，1 - 可预览，0 - 不可预览","fileextname":".mp4"}]
     * courseid : 课程id
     * concernstate : 关注状态，1 - 已关注，0 - 未关注
     * description : 内容简介
     * favstate : 收藏状态 1 - 已收藏，0 - 未收藏
     * thumbnail : 合成缩略图
     * qrcode : 二维码
     * qrcodeurl : 二维码链接
     * visitnum: 访问人数
     */

    private String title;
    private String subjectdesc;  //科目描述
    private int userid;  //老师id
    private String username;  //老师用户名名
    private String useravatar;  //老师头像
    private float price;  //课程收费，0 - 免费，6 - 代表6元
    private String permitmsg;  //允许信息，1 - 付费购买，0 - 免费查看
    private String thumbsnail;  //缩略图
    /**
     * Declared as List, but setResource accepts only an ArrayList, and the Parcel constructor
     * fills it with an ArrayList.
     */
    private List<CourseDetailChildNode> resource;  //资源列表
    private int courseid;  //课程id
    private String concernstate;  //关注状态，1 - 已关注，0 - 未关注
    private String description;  //描述
    private String favstate;  //收藏状态1 - 已收藏，0 - 未收藏
    private String qrcode;
    private String qrcodeurl;
    /**
     * Kept as text, not a number, and copied through the Parcel as a string.
     */
    private String visitnum;  //访问次数
    /**
     * A list of grade names, although the sample above shows a single description; it travels
     * through the Parcel as a string list.
     */
    private List<String> gradedesc; // 年级
    /**
     * Share QR image and link, used by getQrCodeUrl and getShareUrl and kept apart from qrcode and
     * qrcodeurl.
     */
    private String shareqrcode;
    private String shareqrcodeurl;
    /**
     * Not written to the Parcel, so it is null on any copy rebuilt through CREATOR.
     */
    private List<CourseDetailParentNode> chapters;//章节数组
    /**
     * Like chapters, this is left out of the Parcel.
     */
    private AdImg advertising;  //内广告位数据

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

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public List<CourseDetailChildNode> getResource() {
        return resource;
    }

    public void setResource(ArrayList<CourseDetailChildNode> resource) {
        this.resource = resource;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }
    public List<CourseDetailParentNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<CourseDetailParentNode> chapters) {
        this.chapters = chapters;
    }

    @Override
    public int getItemId() {
        return courseid;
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
        return thumbsnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Takes the share QR code, not qrcode; qrcode and qrcodeurl are reachable only through
     * getQrcode and getQrcodeurl.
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
     * Returns the fixed value 204 for every course; no field affects it.
     */
    @Override
    public int getType() {
        return 204;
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

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }


    /**
     * Reads the same thumbsnail field as getThumbsnail and getCoverUrl; the sample's separate
     * thumbnail key has no field of its own here.
     */
    public String getThumbnail() {
        return thumbsnail;
    }

    /**
     * Writes thumbsnail too, so it overwrites whatever setThumbsnail stored.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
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

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public AdImg getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdImg advertising) {
        this.advertising = advertising;
    }

    /**
     * Leaves every field at its default until setters fill it.
     */
    public CourseDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order below is the Parcel format; the constructor must read the fields in exactly this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeFloat(this.price);
        dest.writeString(this.permitmsg);
        dest.writeString(this.thumbsnail);
        // Each resource node writes itself; a null list is written as a marker and comes back
        // null.
        dest.writeTypedList(this.resource);
        dest.writeInt(this.courseid);
        dest.writeString(this.concernstate);
        dest.writeString(this.description);
        dest.writeString(this.favstate);
        dest.writeString(this.qrcode);
        dest.writeString(this.qrcodeurl);
        dest.writeString(this.visitnum);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
    }

    /**
     * Reads back the nineteen written fields in writeToParcel order; any mismatch shifts every
     * later value.
     */
    protected CourseDetail(Parcel in) {
        this.title = in.readString();
        // createStringArrayList returns an ArrayList, or null if null was written.
        this.gradedesc = in.createStringArrayList();
        this.subjectdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.price = in.readFloat();
        this.permitmsg = in.readString();
        this.thumbsnail = in.readString();
        // Resource nodes are rebuilt with CourseDetailChildNode.CREATOR.
        this.resource = in.createTypedArrayList(CourseDetailChildNode.CREATOR);
        this.courseid = in.readInt();
        this.concernstate = in.readString();
        this.description = in.readString();
        this.favstate = in.readString();
        this.qrcode = in.readString();
        this.qrcodeurl = in.readString();
        this.visitnum = in.readString();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
    }

    /**
     * Android uses this to rebuild CourseDetail objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };
}
