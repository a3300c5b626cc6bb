/*
 * Pairs a list of Sort kinds with a list of MyTinyClass videos; both lists are held and returned
 * by reference, with no copying or null replacement.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Sort;

public class MyTinyClassLevel {
    private List<Sort> kind;
    private List<MyTinyClass> videos;

    public List<Sort> getKind() {
        return kind;
    }

    public void setKind(List<Sort> kind) {
        this.kind = kind;
    }

    public List<MyTinyClass> getVideos() {
        return videos;
    }

    public void setVideos(List<MyTinyClass> videos) {
        this.videos = videos;
    }
}
