/*
 * Read-only record of one user's commit: avatar, int userid, name, commit time and a commit flag
 * string. Only getters exist, with no constructor or setter that assigns the fields.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class StatisticsUser {
    private String useravatar;
    private int userid;
    private String username;
    private String committime;
    private String commitflag;

    public String getUseravatar() {
        return useravatar;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getCommittime() {
        return committime;
    }

    public String getCommitflag() {
        return commitflag;
    }

}
