package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Response envelope of a class member list: BaseRespose plus the teacher and student counts.
 */
public class MemberResponse<T> extends BaseRespose<T> {
    /**
     * Both counts default to 0, so a 0 cannot tell an empty class from an absent count.
     */
    private int teachernum;
    private int studentnum;

    public int getTeachernum() {
        return teachernum;
    }

    public int getStudentnum() {
        return studentnum;
    }

}
