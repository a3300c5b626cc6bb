/*
 * Mutable holder behind IClassesExtra: its setters fill four fields and the getters return them as
 * set. Fields never set stay at Java defaults, so getClsId gives 0 and the string getters give
 * null.
 */
package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

public class ClassesExtra implements IClassesExtra {

    private int classId;
    private String createFlag;
    private String subjectDesc;
    private String className;

    @Override
    public int getClsId() {
        return classId;
    }

    @Override
    public String getCreateFlag() {
        return createFlag;
    }

    @Override
    public String getSubjectDesc() {
        return subjectDesc;
    }

    @Override
    public String getClassName() {
        return className;
    }

    public void setSubjectDesc(String subjectDesc) {
        this.subjectDesc = subjectDesc;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCreateFlag(String createFlag) {
        this.createFlag = createFlag;
    }

    /**
     * Does the same as setClassId; both write classId.
     */
    public void setClsId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
