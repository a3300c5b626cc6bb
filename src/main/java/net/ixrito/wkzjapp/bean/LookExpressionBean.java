/*
 * Holds a score summary: a subject list, a PieBean, a list of LogBean entries, an overall score
 * and a subject score, all read-only.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class LookExpressionBean {
    private List<String> subjectlist;
    private PieBean pie;
    private List<LogBean> log;
    private int score;
    private int subjectscore;

    public List<String> getSubjectlist() {
        return subjectlist;
    }

    public PieBean getPie() {
        return pie;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public int getScore() {
        return score;
    }

    public int getSubjectscore() {
        return subjectscore;
    }

    /**
     * One log line of the summary, with rule name, time, type, score, source title, subject and
     * teacher name. Unlike the int scores of the outer class, score here is a String, as are
     * createtime and type, so numeric use requires parsing. Because it is a static nested class,
     * it can be created without an enclosing LookExpressionBean.
     */
    public static class LogBean {
        private String rulename;
        private String createtime;
        private String type;
        private String score;
        private String sourcetitle;
        private String subjectdesc;
        private String teachername;

        public String getRulename() {
            return rulename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getType() {
            return type;
        }

        public String getScore() {
            return score;
        }

        public String getSourcetitle() {
            return sourcetitle;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public String getTeachername() {
            return teachername;
        }

    }

}
