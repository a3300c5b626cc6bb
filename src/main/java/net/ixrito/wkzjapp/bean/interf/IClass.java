/*
 * Parcelable class record exposed only through getters. getClassid returns a String, while
 * getClsid returns an int, so callers must pick the id type they need.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 班级接口
 */

public interface IClass extends Parcelable {

    String getClassid();

    int getStudentnum();

    String getThumbsmall();

    String getClassname();

    String getCreatetime();

    String getCreateflag();

    String getMgrflag();

    String getUsername();

    int getHomeworkcount();

    String getSubjectdesc();

    int getMemcount();

    String getTribeid();

    String getGradedesc();

    int getClsid();

}
