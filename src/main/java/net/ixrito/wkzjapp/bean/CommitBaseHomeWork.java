/*
 * Mutable payload for one homework answer: the answer as a string, an Answer with text and media,
 * the item id, question type, result id and type. Every field has a setter. resultid has a setter
 * but no getter.
 */
package net.ixrito.wkzjapp.bean;

public class CommitBaseHomeWork {
    private String answer;
    private Answer answerdata;
    private int itemid;
    private String questtype;
    private int resultid;
    private String type;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Answer getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(Answer answerdata) {
        this.answerdata = answerdata;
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

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
