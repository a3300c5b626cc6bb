/*
 * Pairs a list of Live items with a list of Course items. Both lists are read-only and stay null
 * until filled.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.file.Live;

public class MySpaceCourse {
    private List<Live> lives;
    private List<Course> courses;

    public List<Live> getLives() {
        return lives;
    }

    public List<Course> getCourses() {
        return courses;
    }

}
