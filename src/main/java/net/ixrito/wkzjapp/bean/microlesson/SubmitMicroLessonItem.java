/*
 * Read-only record of one submission, identified by msid. It holds the submitter's id, name and
 * avatar, the add time, the praise count and score, a highlight, a thumbnail, a datatype string
 * and the submitted Media list.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class SubmitMicroLessonItem {
    private int userid;
    private String datatype;
    private String username;
    private String addtime;
    private int praisenum;
    private int score;
    private String useravatar;
    private String highlight;
    private String thumbnail;
    private List<Media> data;
    private int msid;

    public int getUserid() {
        return userid;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getUsername() {
        return username;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getScore() {
        return score;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this item.
     */
    public List<Media> getData() {
        return data;
    }

    public int getMsid() {
        return msid;
    }

}
