/*
 * Model of one homework item. It holds question data (type, question type, stem, option count and
 * texts, correct answers), the learner's answer in several forms (answer list, strAnswer,
 * answertext, answerdata), review state (auditstatus, audittext, auditdata, result, sendbackmsg)
 * and resource details (resid, playtimes, thumbsmall, uri). writeToParcel and the protected Parcel
 * constructor move all 28 fields in one fixed order, and CREATOR uses that constructor, so the two
 * lists must stay aligned. Only eight fields have setters: auditstatus, answer, status, playtimes,
 * text, answerdata, strAnswer and answertext.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import java.util.List;
import net.ixrito.wkzjapp.bean.interf.IImage;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class BaseHomeWork implements IImage {
    private String type;
    private String questtype;
    private int optionnum;
    private String auditstatus;
    private String stem;
    private List<String> optioninfo;
    private List<String> correct;
    private List<String> answer;
    private String status;
    private String title;
    private int itemid;
    private int resid;
    private int playtimes;
    private String thumbsmall;
    private String uri;
    private String text;
    private List<Media> answerdata;
    private List<MediaPic> images;
    private String questdesc;
    private String submitQuestType;
    private String strAnswer;
    private String result;
    private String sendbackmsg;
    private String answertext;
    private int resultid;
    private List<Media> auditdata;
    private int praise;
    private String audittext;

    /**
     * Leaves every field null or 0; in this class only the Parcel constructor fills them all.
     */
    public BaseHomeWork() {
    }

    public String getType() {
        return type;
    }

    public String getQuesttype() {
        return questtype;
    }

    public int getOptionnum() {
        return optionnum;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getStem() {
        return stem;
    }

    public List<String> getOptioninfo() {
        return optioninfo;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public int getItemid() {
        return itemid;
    }

    public int getResid() {
        return resid;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public String getUri() {
        return uri;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Media> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<Media> answerdata) {
        this.answerdata = answerdata;
    }

    /**
     * Satisfies IImage by returning the field's own list, so a caller that edits the returned list
     * changes this object.
     */
    @Override
    public List<MediaPic> getImages() {
        return images;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public String getSubmitQuestType() {
        return submitQuestType;
    }

    public String getStrAnswer() {
        return strAnswer;
    }

    public void setStrAnswer(String strAnswer) {
        this.strAnswer = strAnswer;
    }

    public String getResult() {
        return result;
    }

    public String getSendbackmsg() {
        return sendbackmsg;
    }

    public String getAnswertext() {
        return answertext;
    }

    public void setAnswertext(String answertext) {
        this.answertext = answertext;
    }

    public int getResultid() {
        return resultid;
    }

    public List<Media> getAuditdata() {
        return auditdata;
    }

    public int getPraise() {
        return praise;
    }

    public String getAudittext() {
        return audittext;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.questtype);
        dest.writeInt(this.optionnum);
        dest.writeString(this.auditstatus);
        dest.writeString(this.stem);
        // writeStringList marks a null list apart from an empty one, and createStringArrayList
        // returns null for that mark, so null optioninfo, correct and answer lists stay null after
        // the round trip.
        dest.writeStringList(this.optioninfo);
        dest.writeStringList(this.correct);
        dest.writeStringList(this.answer);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeInt(this.itemid);
        dest.writeInt(this.resid);
        dest.writeInt(this.playtimes);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
        dest.writeString(this.text);
        // writeTypedList writes each element through that element's own writeToParcel, and
        // createTypedArrayList reads them back with the matching CREATOR. Media and MediaPic
        // therefore have to keep their own write and read orders aligned too. A null list comes
        // back as null.
        dest.writeTypedList(this.answerdata);
        dest.writeTypedList(this.images);
        dest.writeString(this.questdesc);
        dest.writeString(this.submitQuestType);
        dest.writeString(this.strAnswer);
        dest.writeString(this.result);
        dest.writeString(this.sendbackmsg);
        dest.writeString(this.answertext);
        dest.writeInt(this.resultid);
        dest.writeTypedList(this.auditdata);
        dest.writeInt(this.praise);
        dest.writeString(this.audittext);
    }

    /**
     * Parcel stores no field names, only a sequence of values, so these reads must mirror
     * writeToParcel one for one. Inserting, dropping or reordering a single read shifts every
     * value after it onto the wrong field.
     */
    protected BaseHomeWork(Parcel in) {
        this.type = in.readString();
        this.questtype = in.readString();
        this.optionnum = in.readInt();
        this.auditstatus = in.readString();
        this.stem = in.readString();
        this.optioninfo = in.createStringArrayList();
        this.correct = in.createStringArrayList();
        this.answer = in.createStringArrayList();
        this.status = in.readString();
        this.title = in.readString();
        this.itemid = in.readInt();
        this.resid = in.readInt();
        this.playtimes = in.readInt();
        this.thumbsmall = in.readString();
        this.uri = in.readString();
        this.text = in.readString();
        // answerdata and auditdata are read with Media.CREATOR and images with MediaPic.CREATOR,
        // matching the element types written for each list.
        this.answerdata = in.createTypedArrayList(Media.CREATOR);
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.questdesc = in.readString();
        this.submitQuestType = in.readString();
        this.strAnswer = in.readString();
        this.result = in.readString();
        this.sendbackmsg = in.readString();
        this.answertext = in.readString();
        this.resultid = in.readInt();
        this.auditdata = in.createTypedArrayList(Media.CREATOR);
        this.praise = in.readInt();
        this.audittext = in.readString();
    }

    public static final Creator<BaseHomeWork> CREATOR = new Creator<BaseHomeWork>() {
        @Override
        public BaseHomeWork createFromParcel(Parcel source) {
            return new BaseHomeWork(source);
        }

        @Override
        public BaseHomeWork[] newArray(int size) {
            return new BaseHomeWork[size];
        }
    };

}
