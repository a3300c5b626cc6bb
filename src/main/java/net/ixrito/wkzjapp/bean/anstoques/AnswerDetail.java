/*
 * Bundles a question, one answer and the viewer's state for it: comment permission with its
 * message, favourite and praise states, counts and a share link. All members are plain getters and
 * setters, so the nested objects are held by reference and returned exactly as stored.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import net.ixrito.wkzjapp.bean.QuestionAnswerBean;

public class AnswerDetail {
    /**
     * The permission and state flags are Strings, so callers compare text values, and nothing here
     * converts them to booleans.
     */
    private String allowcomment;
    private String allowcommentmsg;
    private String favstate;
    private String praisestate;
    /**
     * Null until setQuestion runs, and QuestionAnswerBean comes from the parent bean package
     * rather than this one.
     */
    private QuestionAnswerBean question;
    private AnswerInfo answer;
    /**
     * The counts are ints defaulting to 0, which a reader cannot tell apart from a count that was
     * never set.
     */
    private int praisenum;
    private int collectnum;
    private String shareurl;

    public QuestionAnswerBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionAnswerBean question) {
        this.question = question;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    public String getAllowcomment() {
        return allowcomment;
    }

    public void setAllowcomment(String allowcomment) {
        this.allowcomment = allowcomment;
    }

    public String getAllowcommentmsg() {
        return allowcommentmsg;
    }

    public void setAllowcommentmsg(String allowcommentmsg) {
        this.allowcommentmsg = allowcommentmsg;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }

    public String getPraisestate() {
        return praisestate;
    }

    public void setPraisestate(String praisestate) {
        this.praisestate = praisestate;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
