/*
 * Represents a folder entry in the file list, implementing IMyFile and taking its selection flag
 * from IChoose, whose isChoose field backs isChoose and setChoose. A folder may hold nested Folder
 * children. Parcelling writes and reads only folderid, addtime, foldername and itemnum, in that
 * order, and CREATOR rebuilds folders from a Parcel.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

/**文件夹(和微课同级，或者其内部)
 */
public class Folder extends IChoose implements IMyFile {

    /**
     * Nested folders; this list is not parcelled, so a folder rebuilt through CREATOR has it null.
     */
    private List<Folder> children;
    private int folderid;
    private String addtime;
    private String foldername;
    private int itemnum;

    public List<Folder> getChildren() {
        return children;
    }

    public void setChildren(List<Folder> children) {
        this.children = children;
    }

    public int getFolderid() {
        return folderid;
    }

    public void setFolderid(int folderid) {
        this.folderid = folderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly: int, string, string, int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.folderid);
        dest.writeString(this.addtime);
        dest.writeString(this.foldername);
        dest.writeInt(this.itemnum);
    }

    public Folder() {
    }

    /**
     * Reads the four parcelled fields back in write order; children and the inherited selection
     * flag are not set here.
     */
    protected Folder(Parcel in) {
        this.folderid = in.readInt();
        this.addtime = in.readString();
        this.foldername = in.readString();
        this.itemnum = in.readInt();
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    /**
     * Fixed for every folder; Course returns 204.
     */
    @Override
    public int getFileType() {
        return 200;
    }

    /**
     * The folder id serves as the IMyFile id, while getHomeWorkResid returns 0 for every folder.
     */
    @Override
    public int getId() {
        return folderid;
    }

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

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

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getRealType() {
        return 104;
    }
}
