/*
 * Holds a name, an ArrayList of strings and a select flag; the flag starts false and is the only
 * field with a setter.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class SubjectData {
    private boolean select;
    private String name;
    private ArrayList<String> subject;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getSubject() {
        return subject;
    }

}
