/*
 * Wraps a list of CourseDetailChildNode entries; with no constructor, the list is null until
 * assigned.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CourseRes {
    private List<CourseDetailChildNode>  resource;

    public List<CourseDetailChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseDetailChildNode> resource) {
        this.resource = resource;
    }
}
