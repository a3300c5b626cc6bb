/*
 * Groups an introduction string with a list of ClassInfo entries and a list of VisitorInfo
 * entries; the getters return the stored lists themselves, so changes made through them change
 * this object.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class MySpaceClass {
    private String introduce;
    private List<ClassInfo> classdata;
    private List<VisitorInfo> visitor;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<ClassInfo> getClassdata() {
        return classdata;
    }

    public void setClassdata(List<ClassInfo> classdata) {
        this.classdata = classdata;
    }

    public List<VisitorInfo> getVisitor() {
        return visitor;
    }

    public void setVisitor(List<VisitorInfo> visitor) {
        this.visitor = visitor;
    }
}
