/*
 * Holds one playable video as an IVideoPlay: title, start and end times, cover and play URLs, a
 * list of Clarity options and a videoid. It travels between Android components as a Parcelable.
 * title is the only field with a setter. The others are assigned by the Parcel constructor or from
 * outside the class.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import java.util.List;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;

public class NewLiveReSee implements IVideoPlay {
    private String title;
    private String starttime;
    private String endtime;
    private String coverUrl;
    private String playUrl;
    private List<Clarity> clarities;
    private String videoid;

    public NewLiveReSee() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public List<Clarity> getClarities() {
        return clarities;
    }

    @Override
    public String getVideoid() {
        return videoid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five Strings, then the Clarity list, then videoid. The Parcel constructor must
     * follow this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.coverUrl);
        dest.writeString(this.playUrl);
        // writeTypedList writes the list size, or -1 for a null list, and then each Clarity in
        // turn, so Clarity must itself be Parcelable.
        dest.writeTypedList(this.clarities);
        dest.writeString(this.videoid);
    }

    protected NewLiveReSee(Parcel in) {
        this.title = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.coverUrl = in.readString();
        this.playUrl = in.readString();
        // createTypedArrayList uses Clarity.CREATOR to rebuild each entry and returns null when -1
        // was written. It must sit between playUrl and videoid to match the write order.
        this.clarities = in.createTypedArrayList(Clarity.CREATOR);
        this.videoid = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild the object. newArray returns an array of null
     * slots.
     */
    public static final Creator<NewLiveReSee> CREATOR = new Creator<NewLiveReSee>() {
        @Override
        public NewLiveReSee createFromParcel(Parcel source) {
            return new NewLiveReSee(source);
        }

        @Override
        public NewLiveReSee[] newArray(int size) {
            return new NewLiveReSee[size];
        }
    };

}
