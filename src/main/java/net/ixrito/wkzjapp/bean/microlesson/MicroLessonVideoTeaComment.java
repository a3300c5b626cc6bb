/*
 * Read-only holder for one comment: the author's name and avatar, the creation time, the text and
 * an int score. The class has only getters and no constructor that assigns its fields.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoTeaComment {
    private String username;
    private String createtime;
    private int score;
    private String content;
    private String useravatar;

    public String getUsername() {
        return username;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getUseravatar() {
        return useravatar;
    }

}
