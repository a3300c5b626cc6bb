/*
 * Holds a class id and name plus a selection flag for picking classes.
 */
package net.ixrito.wkzjapp.bean;

public class CommonClass {
    private int clsid;
    private String classname;
    /**
     * Selection state, false until setChoose(true); it has no link to clsid or classname.
     */
    private boolean isChoose = false;

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassname() {
        return classname;
    }
}
