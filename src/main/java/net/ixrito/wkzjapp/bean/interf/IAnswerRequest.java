/*
 * Lets a homework answering request take its answer as a single string.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * 作业答题
 */
public interface IAnswerRequest {
    void setAnswer(String answer);
}
