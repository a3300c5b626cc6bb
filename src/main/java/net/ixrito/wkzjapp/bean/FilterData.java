/*
 * Filter entry for one grade: the grade label, a select flag changed through setSelect, and the
 * VersionData list that belongs to that grade.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class FilterData {
    private String grade;
    private boolean select;
    private ArrayList<VersionData> version;

    public String getGrade() {
        return grade;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<VersionData> getVersion() {
        return version;
    }

}
