/*
 * Holds a class's two numeric identifiers, its name, thumbnail and member count, inherits from
 * IChoose, and acts as an ISpaceInfo whose getType is fixed.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.ISpaceInfo;

public class ClassInfo extends IChoose implements ISpaceInfo {

    /**
     * classid and clsid are separate ints, and each is set only through its own setter.
     */
    private int classid;
    private int clsid;
    private String classname;
    private String thumbsmall;
    // member count, accessed through getMemnum/setMemnum
    private String memcount;

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public void setMemnum(String memnum) {
        this.memcount = memnum;
    }

    public int getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public String getMemnum() {
        return memcount;
    }

    @Override
    public int getType() {
        return 100;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }
}
