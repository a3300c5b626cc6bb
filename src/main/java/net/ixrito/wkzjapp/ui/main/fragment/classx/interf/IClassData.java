/*
 * Read-only view of one class record: member, homework and student counts as ints, other fields as
 * text; getClsid returns an int, getClassid a String.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.interf;

/**
 * 描述: 班级基本资料接口
 */

public interface IClassData {

    int getMemcount();

    int getHomeworkcount();

    String getGradedesc();

    String getTribeid();

    String getCreateflag();

    int getStudentnum();

    String getUsername();

    String getThumbsmall();

    String getCltype();

    String getClassname();
    String getSubjectdesc();
    String getCreatetime();
    String getMgrflag();
    String getClassid();
    int getClsid();

}
