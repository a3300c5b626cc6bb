/*
 * Holds one homework answer as plain fields: item id, homework type, question type, answer text, a
 * result id and a structured AnswerForGson. Its fields carry no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation would write none of them, while a default Gson writes all
 * of them.
 */
package net.ixrito.wkzjapp.bean;

public class CommitBaseHomeWorkForGson {
    private int itemid;
    private String type;
    private String questtype;
    private String answer;
    /**
     * Among the answer classes here, only this one carries a result id.
     */
    private int resultid;
    private AnswerForGson answerdata;

    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    public AnswerForGson getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(AnswerForGson answerdata) {
        this.answerdata = answerdata;
    }


    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuesttype() {
        return questtype;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
