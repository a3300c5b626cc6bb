/*
 * Carries one question-and-answer entry (the asker, points, answer count, images, class data and a
 * list of invitations) and moves it across Android components as a Parcel. It extends IChoose and
 * implements IMyFile, and it answers their methods with fixed values, except getId, which returns
 * questionid. Five string getters (subjectdesc, resolved, shareurl, usertype, classname) turn null
 * into an empty string. The other getters and writeToParcel use the raw fields, so a null still
 * round-trips as null. The invitation list is the only field that goes through Gson as a JSON
 * string instead of native parcel calls.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * 问答实体
 */

public class QuestionAnswerBean extends IChoose implements IMyFile {

    private int questionid;
    private String type;
    private String description;
    private int userid;
    private String username;
    private String useravatar;
    private int points;
    private int answernum;
    private String createtime;
    private String gender;
    private String isanonymous;
    private String resolved; //问题是否解决
    private List<MediaPic> images;
    private String subjectdesc;
    private String shareurl;
    private int clsid;
    private int score;
    /**
     * This list is written to and read from the parcel as Gson JSON. A null list is written as the
     * text null and read back as null.
     */
    private List<InviteBean> invitedata;
    private String usertype;
    private String classname;

    public QuestionAnswerBean() {
    }

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    /**
     * Returns "" in place of null so callers can use the value without a null check; the field
     * itself, and therefore the parcel, keeps the null.
     */
    public String getSubjectdesc() {
        return subjectdesc==null?"":subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    /**
     * Like the other defaulting getters, this returns "" when the field is unset, so an empty
     * result cannot tell an unset value from an empty string.
     */
    public String getResolved() {
        return resolved==null?"":resolved;
    }

    public void setResolved(String resolved) {
        this.resolved = resolved;
    }

    public String getShareurl() {
        return shareurl==null?"":shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<InviteBean> getInvitedata() {
        return invitedata;
    }

    public void setInvitedata(List<InviteBean> invitedata) {
        this.invitedata = invitedata;
    }

    public String getUsertype() {
        return usertype==null?"":usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getClassname() {
        return classname==null?"":classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write has a matching read at the same position in the Parcel constructor. Strings
        // may be null, because writeString and readString carry null through.
        dest.writeInt(this.questionid);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeInt(this.points);
        dest.writeInt(this.answernum);
        dest.writeString(this.createtime);
        dest.writeString(this.gender);
        dest.writeString(this.isanonymous);
        dest.writeString(this.resolved);
        dest.writeTypedList(this.images);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.shareurl);
        dest.writeInt(this.clsid);
        dest.writeInt(this.score);
        // InviteBean is not Parcelable, so the invitations travel as their JSON.
        dest.writeString(new Gson().toJson(this.invitedata));
        dest.writeString(this.usertype);
        dest.writeString(this.classname);
    }

    /**
     * Reads in the same order writeToParcel writes: int, strings, the image list, two strings,
     * clsid, then score, the invitations and two strings.
     */
    protected QuestionAnswerBean(Parcel in) {
        this.questionid = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.points = in.readInt();
        this.answernum = in.readInt();
        this.createtime = in.readString();
        this.gender = in.readString();
        this.isanonymous = in.readString();
        this.resolved = in.readString();
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.subjectdesc = in.readString();
        this.shareurl = in.readString();
        this.clsid = in.readInt();
        this.score = in.readInt();
        // The anonymous TypeToken subclass keeps the generic type List<InviteBean>, so Gson builds
        // InviteBean elements rather than untyped maps.
        this.invitedata = new Gson().fromJson(in.readString(), new TypeToken<List<InviteBean>>() {
        }.getType());
        this.usertype = in.readString();
        this.classname = in.readString();
    }

    public static final Parcelable.Creator<QuestionAnswerBean> CREATOR = new Parcelable.Creator<QuestionAnswerBean>() {
        @Override
        public QuestionAnswerBean createFromParcel(Parcel source) {
            return new QuestionAnswerBean(source);
        }

        @Override
        public QuestionAnswerBean[] newArray(int size) {
            return new QuestionAnswerBean[size];
        }
    };

    /**
     * Returns the fixed code 207 for every instance, independent of any field.
     */
    @Override
    public int getFileType() {
        return 207;
    }

    @Override
    public int getId() {
        return questionid;
    }

    /**
     * This method and the ones after it answer the inherited contract with constants: work type 0,
     * no homework type, resid 0 and no title. setType(int) ignores its argument and leaves the
     * String type untouched.
     */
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
        return 0;
    }

    /**
     * Returns the fixed code 108 whatever the entry's own type field holds.
     */
    @Override
    public int getRealType() {
        return 108;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
