/*
 * Request body for a homework answer without structured answer data: item id, homework type,
 * question type and answer text. All four are @Expose, so Gson serializes them under exposed-only
 * settings. Either build it empty and set the fields, or pass all four to the full constructor.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IAnswerRequest;

public class CommitHomeWorkRequest implements IAnswerRequest {
    @Expose private int itemid;  //作业流水id
    @Expose private String type;  //作业类型
    @Expose private String questtype;  //题目类型
    @Expose private String answer;  //作业答案

    public CommitHomeWorkRequest() {
    }

    /**
     * Fills all four fields at once; the arguments are stored as given, with no checks.
     */
    public CommitHomeWorkRequest(int itemid, String type, String questtype, String answer) {
        this.itemid = itemid;
        this.type = type;
        this.questtype = questtype;
        this.answer = answer;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getItemid() {
        return itemid;
    }

    public String getType() {
        return type;
    }

    public String getQuesttype() {
        return questtype;
    }

    public String getAnswer() {
        return answer;
    }
}
