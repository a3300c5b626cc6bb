/*
 * Pairs two string lists, grade and subject, returned as the stored references.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class SchoolItem {
    private List<String> grade;
    private List<String> subject;

    public List<String> getGrade() {
        return grade;
    }

    public List<String> getSubject() {
        return subject;
    }

}
