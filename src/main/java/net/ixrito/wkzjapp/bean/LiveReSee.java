/*
 * Describes one recorded video of a live session: id, start and end times, a play and a download
 * LiveReSeeUrl, a title and a cover address. Through IVideoPlay it offers two views of videourl:
 * getClarities lists the non-empty LD and FD addresses as labelled options, and getPlayUrl picks
 * one address directly. The @Override on describeContents shows IVideoPlay brings in Parcelable,
 * and writeToParcel and the Parcel constructor share one field order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IVideoPlay;

public class LiveReSee implements IVideoPlay {

    private String videoid;
    private String starttime;
    private String endtime;
    private LiveReSeeUrl videourl;
    private LiveReSeeUrl downloadurl;
    private String title;
    private String coverUrl;

    public LiveReSeeUrl getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(LiveReSeeUrl downloadurl) {
        this.downloadurl = downloadurl;
    }

    @Override
    public String getVideoid() {
        return videoid;
    }

    /**
     * Builds a new list on each call, LD entry first and FD second, skipping any null or empty
     * address, so with both empty the list is empty. Only the FD entry is created with true as its
     * third Clarity argument. videourl must be non-null, or the first getLD call throws a
     * NullPointerException.
     */
    @Override
    public List<Clarity> getClarities() {
        List<Clarity> clarities = new ArrayList<>();
        if(!TextUtils.isEmpty(videourl.getLD())){
            clarities.add(new Clarity("高清",videourl.getLD(),false));
        }
        if(!TextUtils.isEmpty(videourl.getFD())){
            clarities.add(new Clarity("标清",videourl.getFD(),true));
        }
        return clarities;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveReSeeUrl getVideourl() {
        return videourl;
    }

    public void setVideourl(LiveReSeeUrl videourl) {
        this.videourl = videourl;
    }

    @Override
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Prefers FD; when FD is null or empty it returns LD, which may itself be empty. For example
     * FD "" and LD "x" gives "x".
     */
    @Override
    public String getPlayUrl() {
        return TextUtils.isEmpty(videourl.getFD()) ? videourl.getLD() : videourl.getFD();
    }

    /**
     * Returns null whatever setCoverUrl stored; the stored coverUrl only travels through the
     * parcel.
     */
    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public LiveReSee() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoid);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        // writeParcelable records the class name before the object, so a null videourl or
        // downloadurl is read back as null, and readParcelable needs LiveReSeeUrl's class loader
        // to rebuild it.
        dest.writeParcelable(this.videourl, flags);
        dest.writeParcelable(this.downloadurl, flags);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
    }

    protected LiveReSee(Parcel in) {
        this.videoid = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.videourl = in.readParcelable(LiveReSeeUrl.class.getClassLoader());
        this.downloadurl = in.readParcelable(LiveReSeeUrl.class.getClassLoader());
        this.title = in.readString();
        this.coverUrl = in.readString();
    }

    public static final Parcelable.Creator<LiveReSee> CREATOR = new Parcelable.Creator<LiveReSee>() {
        @Override
        public LiveReSee createFromParcel(Parcel source) {
            return new LiveReSee(source);
        }

        @Override
        public LiveReSee[] newArray(int size) {
            return new LiveReSee[size];
        }
    };
}
