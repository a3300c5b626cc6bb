/*
 * Parcels a sort together with its selection flag and nested children. It answers the IMyFile
 * queries with folder values: file type MY_FILE_TYPE_FOLDER, real type TYPE_FOLDER, tagid as the
 * id, tagtext as the title, and zero or null for the work fields.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IChoose;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

/**
 * A sort (category) of the user's own files; it lists like a folder among IMyFile items and may
 * hold sub-sorts.
 */
public class Sort extends IChoose implements IMyFile {
    private int tagid;
    private String tagtext;
    private int tagnum;
    private int kindnum;
    private List<Sort> children;

    public int getTagid() {
        return tagid;
    }

    public String getTagtext() {
        return tagtext;
    }

    public int getTagnum() {
        return tagnum;
    }

    public int getKindnum() {
        return kindnum;
    }

    public List<Sort> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isChoose comes from IChoose and is packed into a byte: 1 when chosen, 0 otherwise. The
        // constructor reads any non-zero byte as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tagid);
        dest.writeString(this.tagtext);
        dest.writeInt(this.tagnum);
        dest.writeInt(this.kindnum);
        // Each child is written through Sort's own writeToParcel, so a tree of sorts is parcelled
        // depth-first. A null list reads back as null.
        dest.writeTypedList(this.children);
    }

    public Sort() {
    }

    protected Sort(Parcel in) {
        this.isChoose = in.readByte() != 0;
        this.tagid = in.readInt();
        this.tagtext = in.readString();
        this.tagnum = in.readInt();
        this.kindnum = in.readInt();
        // Reads in the same order writeToParcel writes. Each child is rebuilt through CREATOR,
        // which calls this constructor again one level down.
        this.children = in.createTypedArrayList(Sort.CREATOR);
    }

    public static final Creator<Sort> CREATOR = new Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel source) {
            return new Sort(source);
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_FOLDER;
    }

    @Override
    public int getId() {
        return tagid;
    }

    @Override
    public int getWorkType() {
        return 0;
    }

    /**
     * Ignores the given type, since a sort keeps no type field to change.
     */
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

    @Override
    public String getTitle() {
        return tagtext;
    }

    @Override
    public int getRealType() {
        return TYPE_FOLDER;
    }
}
