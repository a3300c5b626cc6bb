/*
 * Read-only contract for one class record, giving its name, ids, creation time, counts,
 * descriptions and flags through getters only.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

public interface IClassData {
    String getClassname() ;

    String getCreatetime() ;

    String getClassid() ;

    int getClsid() ;

    int getHomeworkcount() ;

    String getGradedesc() ;

    String getSubjectdesc() ;

    String getCreateflag() ;

    String getTribeid() ;

    //班级类型
    String getCltype() ;

    int getMemcount() ;

    String getUsername() ;

    String getMgrflag() ;

    String getThumbsmall() ;
    int getStudentnum() ;
}
