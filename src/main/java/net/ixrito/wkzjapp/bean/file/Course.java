/*
 * Models a course as a data object that also serves as an IMyFile entry and an IShare source,
 * mapping those interfaces' getters onto its own fields. The id-like getters getId,
 * getHomeWorkResid and getItemId all return courseid. getFileType and getType both return the
 * fixed 204, and getRealType returns the fixed 105. Instances cross Android Parcel boundaries:
 * writeToParcel and the Parcel constructor handle the same seventeen values in one fixed order,
 * and CREATOR rebuilds instances from a Parcel.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.interf.IShare;

/**课程
 */
public class Course implements IMyFile,IShare{

    private int courseid;
    private String title;
    private String createtime;
    private String status;
    /**
     * Kept as a list: it is parcelled with writeStringList and read back with
     * createStringArrayList as an ArrayList, and a null list stays null across the parcel.
     */
    private List<String> gradedesc;
    private String subjectdesc;
    private int visitnum;
    private int collectnum;
    private int cmtnum;
    private float price;
    private String thumbsnail;//缩略图
    private int userid;
    private String username;
    private String useravatar;

    private String shareqrcode;//二维码文件名
    private String shareqrcodeurl;//二维码链接

    /**
     * Selection state for IMyFile; it is parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean choose;

    /**
     * Backed by the same field as getThumbnail/setThumbnail further down, so both accessor pairs
     * read and write one value; getCoverUrl returns it as well.
     */
    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Constant for every course and equal to what getType returns; Folder returns 200 here.
     */
    @Override
    public int getFileType() {
        return 204;
    }

    /**
     * The course id doubles as the IMyFile id, the homework resource id and the share item id.
     */
    @Override
    public int getId() {
        return courseid;
    }

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public int getWorkType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return courseid;
    }

    /**
     * Fixed for the type, like getFileType; Folder returns 104 here.
     */
    @Override
    public int getRealType() {
        return 105;
    }
    //分享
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

    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    /**
     * The share type reuses the same 204 value as getFileType.
     */
    @Override
    public int getType() {
        return 204;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getCmtnum() {
        return cmtnum;
    }

    public void setCmtnum(int cmtnum) {
        this.cmtnum = cmtnum;
    }

    /**
     * Leaves every field at its default: ids, counts and price 0, strings and the list null,
     * choose false.
     */
    public Course() {
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }


    public String getThumbnail() {
        return thumbsnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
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

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor must read the same types in
     * the same order. Any added or reordered field has to change both methods together, or every
     * later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseid);
        dest.writeString(this.title);
        dest.writeString(this.createtime);
        dest.writeString(this.status);
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.visitnum);
        dest.writeInt(this.collectnum);
        dest.writeInt(this.cmtnum);
        dest.writeFloat(this.price);
        dest.writeString(this.thumbsnail);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step; choose becomes true for any nonzero byte.
     */
    protected Course(Parcel in) {
        this.courseid = in.readInt();
        this.title = in.readString();
        this.createtime = in.readString();
        this.status = in.readString();
        this.gradedesc = in.createStringArrayList();
        this.subjectdesc = in.readString();
        this.visitnum = in.readInt();
        this.collectnum = in.readInt();
        this.cmtnum = in.readInt();
        this.price = in.readFloat();
        this.thumbsnail = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
        this.choose = in.readByte() != 0;
    }

    /**
     * Android looks this up by the name CREATOR when unparcelling; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
