/*
 * Groups a HomeBanner list with three TinyClassDetail lists under the keys school, teacher and
 * student. No list is created here, so an unset list stays null and callers must check before
 * iterating.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class HomeIndex {
    private List<HomeBanner> banner;
    private List<TinyClassDetail> school;
    private List<TinyClassDetail> teacher;
    private List<TinyClassDetail> student;
    public List<HomeBanner> getBanner() {
        return banner;
    }
    public void setBanner(List<HomeBanner> banner) {
        this.banner = banner;
    }
    public List<TinyClassDetail> getSchool() {
        return school;
    }
    public void setSchool(List<TinyClassDetail> school) {
        this.school = school;
    }
    public List<TinyClassDetail> getTeacher() {
        return teacher;
    }
    public void setTeacher(List<TinyClassDetail> teacher) {
        this.teacher = teacher;
    }
    public List<TinyClassDetail> getStudent() {
        return student;
    }
    public void setStudent(List<TinyClassDetail> student) {
        this.student = student;
    }
}
