/*
 * Pairs a list of Sort categories, named kind, with a list of MyQuestion items. Both lists are
 * read-only.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.MyQuestion;
import net.ixrito.wkzjapp.bean.file.Sort;

public class MyQuestionLevel {
    private List<Sort> kind;
    private List<MyQuestion> questions;

    public List<Sort> getKind() {
        return kind;
    }

    public List<MyQuestion> getQuestions() {
        return questions;
    }

}
