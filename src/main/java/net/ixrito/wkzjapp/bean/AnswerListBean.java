/*
 * Record of one answer in a list: the author's name, type, avatar, id, gender and anonymity flag,
 * the creation time, description text, attached Media items, praise and comment counts, and the
 * answer id. best is the only field with a setter, so it is the one value callers can change after
 * the object exists. isanonymous and best are held as strings, so checks on them compare text
 * rather than booleans.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class AnswerListBean {
    private String username;
    private String createtime;
    private String usertype;
    private String useravatar;
    private int userid;
    private String description;
    private List<Media> data;
    private String isanonymous;
    private String gender;
    private int praisenum;
    private int commentnum;
    private int answerid;
    private String best;

    public String getUsername() {
        return username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public int getUserid() {
        return userid;
    }

    public String getDescription() {
        return description;
    }

    public List<Media> getData() {
        return data;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public String getGender() {
        return gender;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getAnswerid() {
        return answerid;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

}
