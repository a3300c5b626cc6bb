/*
 * Holds one score log entry: createtime, userid, stuname, rulename, score, subjectdesc,
 * teachername and avatar, all read-only. Only score is an int. userid and createtime are Strings,
 * so sorting or comparing them needs parsing first.
 */
package net.ixrito.wkzjapp.bean;

public class LogCoreBean {
    private String createtime;
    private String userid;
    private String stuname;
    private String rulename;
    private int score;
    private String subjectdesc;
    private String teachername;
    private String avatar;

    public String getCreatetime() {
        return createtime;
    }

    public String getUserid() {
        return userid;
    }

    public String getStuname() {
        return stuname;
    }

    public String getRulename() {
        return rulename;
    }

    public int getScore() {
        return score;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getAvatar() {
        return avatar;
    }

}
