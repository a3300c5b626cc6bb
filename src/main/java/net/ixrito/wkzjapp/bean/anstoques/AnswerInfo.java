/*
 * Holds four strings and a list of Media, all read-only through getters. getData returns the
 * stored list itself, so edits made through it change this object, and it is null if never set.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class AnswerInfo {
    private String useravatar;
    private String username;
    private String createtime;
    private String description;
    private List<Media> data;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDescription() {
        return description;
    }

    public List<Media> getData() {
        return data;
    }

}
