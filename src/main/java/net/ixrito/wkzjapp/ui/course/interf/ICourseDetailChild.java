/*
 * Lets a course detail parent reach and refresh its child page.
 */
package net.ixrito.wkzjapp.ui.course.interf;

public interface ICourseDetailChild {
    ICourseDetailParent getParent();
    void updateUI();
}
