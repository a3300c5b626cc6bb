/*
 * Pairs an int level with an IQuestion, both given at construction. The accessors are spelled
 * getiQuestion and setiQuestion after the field name, so callers must use that exact casing.
 */
package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.interf.IQuestion;

/**问题修改后所发通知
 */
public class QuestionModifyEven {

    private int level;
    private IQuestion iQuestion;

    public QuestionModifyEven(int level, IQuestion iQuestion) {
        this.level = level;
        this.iQuestion = iQuestion;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public IQuestion getiQuestion() {
        return iQuestion;
    }

    public void setiQuestion(IQuestion iQuestion) {
        this.iQuestion = iQuestion;
    }
}
