/*
 * Payload of a message. It carries the sender's id and name, a question with its type, correct
 * answers and option count, a submitted judge answer or list answer, a code, an image with its
 * size and file id, an operation time and a text message.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

public class MessageData {
    private String userid;
    private String questiontype;
    /**
     * correct and optionnum can only be read here. judgeanswer, answer, code, the image fields,
     * fileid, optime and message can only be written.
     */
    private List<String> correct;
    private int optionnum;
    private String judgeanswer;
    private List<String> answer;
    private String username;
    private int code;
    private String imgurl;
    private int imgwidth;
    private int imgheight;
    private String fileid;
    private String optime;
    private String message;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public int getOptionnum() {
        return optionnum;
    }

    public void setJudgeanswer(String judgeanswer) {
        this.judgeanswer = judgeanswer;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show in this object.
     */
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
