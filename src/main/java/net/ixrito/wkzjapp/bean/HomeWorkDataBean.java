/*
 * Holds audio and image lists of IMedia and parcels them so they can be passed between Android
 * components. Both lists carry @Expose, so a Gson instance built to honour that annotation
 * includes them.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IMedia;

public class HomeWorkDataBean implements Parcelable {


    @Expose
    private List<IMedia>  audios;
    @Expose
    private List<IMedia>  images;

    public List<IMedia> getAudios() {
        return audios;
    }

    public void setAudios(List<IMedia> audios) {
        this.audios = audios;
    }

    public List<IMedia> getImages() {
        return images;
    }

    public void setImages(List<IMedia> images) {
        this.images = images;
    }

    public HomeWorkDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element through Parcel's value writer, so every IMedia element
        // must be a type a Parcel can write. The audios list goes first and must be read back
        // first.
        dest.writeList(this.audios);
        dest.writeList(this.images);
    }

    protected HomeWorkDataBean(Parcel in) {
        // Both lists are created before reading, since readList appends into an existing list
        // rather than returning one.
        this.audios = new ArrayList<IMedia>();
        this.images = new ArrayList<IMedia>();
        // IMedia's class loader lets readList resolve the concrete element classes.
        in.readList(this.audios, IMedia.class.getClassLoader());
        in.readList(this.images, IMedia.class.getClassLoader());
    }

    public static final Creator<HomeWorkDataBean> CREATOR = new Creator<HomeWorkDataBean>() {
        @Override
        public HomeWorkDataBean createFromParcel(Parcel source) {
            return new HomeWorkDataBean(source);
        }

        @Override
        public HomeWorkDataBean[] newArray(int size) {
            return new HomeWorkDataBean[size];
        }
    };
}
