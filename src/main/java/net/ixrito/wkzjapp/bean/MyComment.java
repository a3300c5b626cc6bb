/*
 * Groups one comment with the items it can refer to: a Commentinfo plus a LiveInfo, a CourseInfo
 * and a Videoinfo, each read-only. Commentinfo, Videoinfo and CourseInfo are declared here as
 * static nested classes, so they can be created without an enclosing MyComment; LiveInfo is a
 * separate type. Nothing in the class says which of the three item fields is filled for a given
 * comment, so callers must null-check each getter they use.
 */
package net.ixrito.wkzjapp.bean;

public class MyComment {
    private Commentinfo commentinfo;
    private LiveInfo liveinfo;
    private CourseInfo courseinfo;
    private Videoinfo videoinfo;

    public Commentinfo getCommentinfo() {
        return commentinfo;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public CourseInfo getCourseinfo() {
        return courseinfo;
    }

    public Videoinfo getVideoinfo() {
        return videoinfo;
    }

    /**
     * Describes the comment itself: its createtime and content, the author's userid, useravatar
     * and username, and a commenttype String.
     */
    public static class Commentinfo {
        private String createtime;
        private String content;
        private int userid;
        private String useravatar;
        private String username;
        private String commenttype;

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public int getUserid() {
            return userid;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public String getUsername() {
            return username;
        }

        public String getCommenttype() {
            return commenttype;
        }

    }

    /**
     * Describes a commented video with title, subject, grade and booklet descriptions and author
     * details. resid and deleteflag are Strings, while visitnum and userid are ints.
     */
    public static class Videoinfo {
        private String title;
        private String subjectdesc;
        private String gradedesc;
        private String bookletdesc;
        private String useravatar;
        private String username;
        private int visitnum;
        private String deleteflag;
        private int userid;
        private String resid;

        public String getTitle() {
            return title;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public String getGradedesc() {
            return gradedesc;
        }

        public String getBookletdesc() {
            return bookletdesc;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public String getUsername() {
            return username;
        }

        public int getVisitnum() {
            return visitnum;
        }

        public String getDeleteflag() {
            return deleteflag;
        }

        public int getUserid() {
            return userid;
        }

        public String getResid() {
            return resid;
        }

    }

    /**
     * Describes a commented course. Compared with Videoinfo, it has no bookletdesc or deleteflag,
     * and it identifies itself by an int courseid instead of a String resid.
     */
    public static class CourseInfo {
        private String title;
        private String subjectdesc;
        private String gradedesc;
        private String useravatar;
        private String username;
        private int visitnum;
        private int userid;
        private int courseid;

        public String getTitle() {
            return title;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public String getGradedesc() {
            return gradedesc;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public String getUsername() {
            return username;
        }

        public int getVisitnum() {
            return visitnum;
        }

        public int getUserid() {
            return userid;
        }

        public int getCourseid() {
            return courseid;
        }

    }

}
