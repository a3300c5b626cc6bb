/*
 * Pairs a wrong-question id with an int result as a plain bean; both fields default to 0 until
 * set.
 */
package net.ixrito.wkzjapp.bean;

public class WrongQuestionRequest {

    private int wrongid;
    private int result;

    public int getWrongid() {
        return wrongid;
    }

    public void setWrongid(int wrongid) {
        this.wrongid = wrongid;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
