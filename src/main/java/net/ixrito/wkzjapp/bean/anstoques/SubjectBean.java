/*
 * Holds a subject string set by its only constructor, a choose flag, plus desc and a list of
 * ClassInfo. The flag starts false and is the only field with a setter.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import java.util.List;
import net.ixrito.wkzjapp.bean.ClassInfo;

public class SubjectBean {
    private boolean choose;
    private String desc;
    private String subject;
    private List<ClassInfo> classes;

    /**
     * Leaves desc and classes null.
     */
    public SubjectBean(String subject) {
        this.subject = subject;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubject() {
        return subject;
    }

    public List<ClassInfo> getClasses() {
        return classes;
    }

}
