// Stand-in for com.bilibili.boxing.model.entity.impl.VideoMedia (bilibili's Boxing picker, not served by
// the registry): a video file picked or recorded, with its id and path, passed between screens in an Intent.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only id and path travel here; Boxing's VideoMedia also carries duration and more.
 */
public class VideoMedia implements Parcelable {

    private final String mId;
    private final String mPath;

    private VideoMedia(Builder builder) {
        mId = builder.mId;
        mPath = builder.mPath;
    }

    protected VideoMedia(Parcel in) {
        mId = in.readString();
        mPath = in.readString();
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPath);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };

    public static class Builder {
        private final String mId;
        private final String mPath;

        public Builder(String id, String path) {
            mId = id;
            mPath = path;
        }

        public VideoMedia build() {
            return new VideoMedia(this);
        }
    }
}
