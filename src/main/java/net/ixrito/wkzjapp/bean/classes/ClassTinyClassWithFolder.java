/*
 * Pairs a list of Folder with a list of MyTinyClass under videos, both returned as the stored
 * references.
 */
package net.ixrito.wkzjapp.bean.classes;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

public class ClassTinyClassWithFolder {
    private List<Folder> folder;
    private List<MyTinyClass> videos;

    public List<Folder> getFolder() {
        return folder;
    }

    public List<MyTinyClass> getVideos() {
        return videos;
    }

}
