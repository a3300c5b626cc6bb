/*
 * Wraps a list of WrongQuestionRequest entries in the field data; the setter stores the caller's
 * list reference.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class PostWrongRequest {

    private List<WrongQuestionRequest> data;

    public List<WrongQuestionRequest> getData() {
        return data;
    }

    public void setData(List<WrongQuestionRequest> data) {
        this.data = data;
    }
}
