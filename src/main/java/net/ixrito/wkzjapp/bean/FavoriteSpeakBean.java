/*
 * Record with subject and grade descriptions, the author's name, avatar and id, praise and comment
 * counts, attached MediaPic data, description, title, thumbnail, and the answerid, msid and clsid
 * ids. commentnum is a String while praisenum is an int, so arithmetic on the comment count has to
 * parse it first and cope with text that is not a number.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class FavoriteSpeakBean {
    private String subjectdesc;
    private String gradedesc;
    private String username;
    private String commentnum;
    private int praisenum;
    private String useravatar;
    private List<MediaPic> data;
    private String description;
    private int userid;
    private int answerid;
    private String title;
    private String thumbnail;
    private int msid;
    private int clsid;

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public String getUsername() {
        return username;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public List<MediaPic> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public int getUserid() {
        return userid;
    }

    public int getAnswerid() {
        return answerid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getMsid() {
        return msid;
    }

    public int getClsid() {
        return clsid;
    }

}
