/*
 * Selectable grade entry. The label and int type are fixed in the constructor, and the choose flag
 * is read by isChoose and changed by setChoose.
 */
package net.ixrito.wkzjapp.bean;

public class ChooseGrade {
    private int type;
    private String grade;
    private boolean choose;

    public ChooseGrade(String grade, int type, boolean choose) {
        this.grade = grade;
        this.type = type;
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public String getGrade() {
        return grade;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
