/*
 * Holds a name, an ArrayList of SubjectData and a select flag; the flag starts false and is the
 * only field with a setter.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class VersionData {
    private boolean select;
    private ArrayList<SubjectData> booklet;
    private String name;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<SubjectData> getBooklet() {
        return booklet;
    }

    public String getName() {
        return name;
    }

}
