/*
 * Host side of the course detail pages: playback of a list item, the video list data and the
 * course detail.
 */
package net.ixrito.wkzjapp.ui.course.interf;

import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

public interface ICourseDetailParent {
    void play(int itemType, int groupPosition, int childPosition,boolean showDialog);
    AbstractExpandableDataProvider getVideoListProvider();
    CourseDetail getCourseDetail();
}
