/*
 * Request body for one answered homework question: item id, homework type, question type, answer
 * text and a structured Answer. Every field is marked @Expose, so Gson includes each of them even
 * when it serializes exposed fields only.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.Expose;

import net.ixrito.wkzjapp.bean.interf.IAnswerRequest;

public class CommitHomeWorkAnswerQuestionRequest implements IAnswerRequest {
    @Expose private int itemid;
    @Expose private String type;
    @Expose private String questtype;
    @Expose private String answer;
    @Expose private Answer answerdata;


    public String getAnswer() {
        return answer;
    }

    /**
     * Marked as an IAnswerRequest override, so code holding the interface can set the answer text
     * without knowing the concrete class.
     */
    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getQuesttype() {
        return questtype;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Answer getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(Answer answerdata) {
        this.answerdata = answerdata;
    }
}
