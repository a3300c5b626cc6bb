/*
 * Holds one question the user got wrong: its stem, options, correct answers, images, resolution
 * text and counts, plus the isChoose flag and a chooseAnswer list. It implements IImage by
 * exposing its MediaPic list and is parcelled so it can be passed between components. The getters
 * for type, stem, resid and resolve return an empty string for null, while the list getters return
 * the stored list or null. writeToParcel and the Parcel constructor share one field order that
 * differs from declaration order, so the two must change together.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IImage;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class WrongQuestion implements IImage {

    private String status;
    private int wrongid;
    private int questid;
    private String type;
    private String resid;
    private String resolve;
    private String stem;
    private List<String> optioninfo;

    private List<String> correct;
    private List<MediaPic> images;
    private String questtype;
    private String questdesc;
    private int optionnum;
    private String subjectdesc;
    private String answernum;
    private String wrongnum;
    private String correctnum;
    /**
     * Boolean read through isChoose and set through setChoose. It is parcelled as a single byte, 1
     * for true and 0 for false.
     */
    private boolean isChoose;
    private List<String> chooseAnswer;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public List<String> getChooseAnswer() {
        return chooseAnswer;
    }

    public void setChooseAnswer(List<String> chooseAnswer) {
        this.chooseAnswer = chooseAnswer;
    }

    @Override
    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWrongid() {
        return wrongid;
    }

    public void setWrongid(int wrongid) {
        this.wrongid = wrongid;
    }

    public int getQuestid() {
        return questid;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    public String getQuesttype() {
        return questtype;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public int getOptionnum() {
        return optionnum;
    }

    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getWrongnum() {
        return wrongnum;
    }

    public void setWrongnum(String wrongnum) {
        this.wrongnum = wrongnum;
    }

    public String getCorrectnum() {
        return correctnum;
    }

    public void setCorrectnum(String correctnum) {
        this.correctnum = correctnum;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    /**
     * Returns an empty string in place of null, so a missing type can be compared with equals
     * without a null check. setType(null) still stores null; only the getter substitutes.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStem() {
        return stem == null ? "" : stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public List<String> getOptioninfo() {
        return optioninfo;
    }

    public void setOptioninfo(List<String> optioninfo) {
        this.optioninfo = optioninfo;
    }

    /**
     * resid is a String here, unlike the int resid in TrendsExtra, and the getter returns an empty
     * string when it is unset.
     */
    public String getResid() {
        return resid == null ? "" : resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getResolve() {
        return resolve == null ? "" : resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public static class ImagesBean {
    }

    public WrongQuestion() {
    }








    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a layout order that is not the declaration order: images, correct and
     * chooseAnswer come after correctnum, and isChoose goes last as one byte. The constructor must
     * read exactly this sequence, or later fields are misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeInt(this.wrongid);
        dest.writeInt(this.questid);
        dest.writeString(this.type);
        dest.writeString(this.resid);
        dest.writeString(this.resolve);
        dest.writeString(this.stem);
        // writeStringList writes a -1 length marker for a null list, so a null optioninfo, correct
        // or chooseAnswer comes back as null rather than empty.
        dest.writeStringList(this.optioninfo);
        dest.writeString(this.questtype);
        dest.writeString(this.questdesc);
        dest.writeInt(this.optionnum);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.answernum);
        dest.writeString(this.wrongnum);
        dest.writeString(this.correctnum);
        // writeTypedList writes each MediaPic through its own writeToParcel. It must be read back
        // with MediaPic.CREATOR in the matching slot.
        dest.writeTypedList(this.images);
        dest.writeStringList(this.correct);
        dest.writeStringList(this.chooseAnswer);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote. The list fields use create calls, which build
     * new ArrayLists from the parcel, while a list written as null comes back as null.
     */
    protected WrongQuestion(Parcel in) {
        this.status = in.readString();
        this.wrongid = in.readInt();
        this.questid = in.readInt();
        this.type = in.readString();
        this.resid = in.readString();
        this.resolve = in.readString();
        this.stem = in.readString();
        this.optioninfo = in.createStringArrayList();
        this.questtype = in.readString();
        this.questdesc = in.readString();
        this.optionnum = in.readInt();
        this.subjectdesc = in.readString();
        this.answernum = in.readString();
        this.wrongnum = in.readString();
        this.correctnum = in.readString();
        // Must use MediaPic.CREATOR, the counterpart of the writeTypedList call above. Any other
        // creator would misread the element records.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.correct = in.createStringArrayList();
        this.chooseAnswer = in.createStringArrayList();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isChoose = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild a WrongQuestion, for example when it
     * is passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<WrongQuestion> CREATOR = new Parcelable.Creator<WrongQuestion>() {
        @Override
        public WrongQuestion createFromParcel(Parcel source) {
            return new WrongQuestion(source);
        }

        @Override
        public WrongQuestion[] newArray(int size) {
            return new WrongQuestion[size];
        }
    };
}
