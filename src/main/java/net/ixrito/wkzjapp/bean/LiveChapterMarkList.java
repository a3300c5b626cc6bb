/*
 * Wraps a list of LiveChapterMark items in one chapters field, which is null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class LiveChapterMarkList {
    private List<LiveChapterMark> chapters;

    public List<LiveChapterMark> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveChapterMark> chapters) {
        this.chapters = chapters;
    }
}
