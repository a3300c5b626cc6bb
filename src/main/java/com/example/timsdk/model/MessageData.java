/*
 * Holds the data of a custom message: who acted and when (userid, username, optime) and, for an
 * answer to a question, the question id, its type, the option and the chosen answers. Every field
 * starts null until a setter or a deserialiser fills it.
 */
package com.example.timsdk.model;

import java.util.List;

/**
 * Data carried by a custom message (sender, answering a question, etc.).
 */
public class MessageData {

    private String userid;
    private String username;
    private String optime;

    // Answering a question
    private String id;
    /**
     * Compared as a string, so "01" and "1" are different types.
     */
    private String type;
    private String option;
    /**
     * Null until set; for a single-choice question it is expected to carry one entry.
     */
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
     * Question type; "01" is single choice.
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
