/*
 * Holds one question with its images, option count, description, permit type, correct answers and
 * a string type, and serves it both as an IQuestion and as an IMyFile with a stored selection
 * flag. The IMyFile codes are constants, and the ids come from questid. writeToParcel and the
 * Parcel constructor move the eight fields in one fixed order, and CREATOR rebuilds instances
 * through that constructor.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MyQuestion implements IQuestion, IMyFile{

    /**
     * Each MediaPic is written with writeTypedList and rebuilt with MediaPic.CREATOR, so the
     * element type must stay Parcelable with a matching CREATOR.
     */
    private List<MediaPic> images;
    private boolean isChoose;
    private int questid;
    private int optionnum;
    private String questdesc;
    private String permittype;
    private List<String> correct;
    private String type;

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public int getQuestid() {
        return questid;
    }

    public int getOptionnum() {
        return optionnum;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public String getPermittype() {
        return permittype;
    }

    public List<String> getCorrect() {
        return correct;
    }

    /**
     * Only this String overload stores a type; the int setType required by IMyFile does nothing,
     * so getType reflects only calls made here.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.images);
        // The boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.questid);
        dest.writeInt(this.optionnum);
        dest.writeString(this.questdesc);
        dest.writeString(this.permittype);
        dest.writeStringList(this.correct);
        dest.writeString(this.type);
    }

    public MyQuestion() {
    }

    protected MyQuestion(Parcel in) {
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.isChoose = in.readByte() != 0;
        this.questid = in.readInt();
        this.optionnum = in.readInt();
        this.questdesc = in.readString();
        this.permittype = in.readString();
        this.correct = in.createStringArrayList();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<MyQuestion> CREATOR = new Parcelable.Creator<MyQuestion>() {
        @Override
        public MyQuestion createFromParcel(Parcel source) {
            return new MyQuestion(source);
        }

        @Override
        public MyQuestion[] newArray(int size) {
            return new MyQuestion[size];
        }
    };

    @Override
    public int getFileType() {
        return 203;
    }

    @Override
    public int getId() {
        return questid;
    }

    /**
     * Fixed work type 1 and homework type "02"; getId and getHomeWorkResid both return questid.
     */
    @Override
    public int getWorkType() {
        return 1;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public String getHomeWorkType() {
        return "02";
    }

    @Override
    public int getHomeWorkResid() {
        return questid;
    }

    @Override
    public int getRealType() {
        return 101;
    }

    /**
     * No title is kept, so this always returns null.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
