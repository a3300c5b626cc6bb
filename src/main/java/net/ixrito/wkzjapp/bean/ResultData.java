/*
 * Holds four strings and a Media list. getAnswerdata returns the stored list itself, so changes
 * made through it show in this object, and it is null if never set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class ResultData {
    private String useravatar;
    private String username;
    private String answertext;
    private String praise;
    private List<Media> answerdata;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getAnswertext() {
        return answertext;
    }

    public String getPraise() {
        return praise;
    }

    public List<Media> getAnswerdata() {
        return answerdata;
    }

}
