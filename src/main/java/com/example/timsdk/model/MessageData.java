package com.example.timsdk.model;

import java.util.List;

/**
 * 自定义消息携带的数据（发送者、答题等）
 */
public class MessageData {

    private String userid;
    private String username;
    private String optime;

    // 答题
    private String id;
    private String type;
    private String option;
    private List<String> answer;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 题型，"01"为单选
     */
    public String getType() {
        return type;
    }

    public String getOption() {
        return option;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
