/*
 * Represents one question item that takes part in the homework contract through IHomeWork and
 * travels between Android components as a Parcel. Its setters return this, so several fields can
 * be filled in one chained expression. It keeps two separate type values: the String type, set by
 * setType(String), and the int work_type, set by setType(int), which defaults to 1. Of the
 * interface getters, only getHomeWorkResid (which reuses questid) and getWorkType read fields; the
 * rest return fixed values.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class Question implements IHomeWork {

    private int questid;
    private List<MediaPic> images;
    private String type;
    private String questdesc;
    private List<String> correct;
    private boolean isChoose = false;
    private boolean isSelected = false;
    /**
     * Defaults to 1 and is written to and read from the parcel, so a value set through
     * setType(int) survives marshalling.
     */
    private int work_type=1;

    public Question() {
    }

    /**
     * Reads in writeToParcel's order: questid, the image list, type, questdesc, the correct
     * answers, the two flags as bytes, then work_type. Both sides must change together.
     */
    protected Question(Parcel in) {
        this.questid = in.readInt();
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.type = in.readString();
        this.questdesc = in.readString();
        this.correct = in.createStringArrayList();
        this.isChoose = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.work_type = in.readInt();
    }

    public int getQuestid() {
        return questid;
    }

    public Question setQuestid(int questid) {
        this.questid = questid;
        return this;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public Question setImages(List<MediaPic> images) {
        this.images = images;
        return this;
    }

    public String getType() {
        return type;
    }

    public Question setType(String type) {
        this.type = type;
        return this;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public Question setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
        return this;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public Question setCorrect(List<String> correct) {
        this.correct = correct;
        return this;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public Question setChoose(boolean choose) {
        isChoose = choose;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Question setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questid);
        dest.writeTypedList(this.images);
        dest.writeString(this.type);
        dest.writeString(this.questdesc);
        dest.writeStringList(this.correct);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.work_type);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int getWorkType() {
        return work_type;
    }

    /**
     * This overload is distinct from setType(String): it changes work_type, not the String type
     * field.
     */
    @Override
    public void setType(int type) {
        this.work_type=type;
    }

    @Override
    public String getHomeWorkType() {
        return "02";
    }

    @Override
    public int getHomeWorkResid() {
        return getQuestid();
    }

    /**
     * Always returns null, so a Question supplies no title text through this method.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getRealType() {
        return 101;
    }
}
