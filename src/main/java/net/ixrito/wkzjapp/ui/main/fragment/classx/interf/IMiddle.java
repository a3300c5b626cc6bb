/*
 * Middle tier whose parent is ITop: reports app-bar offset state, exposes subjects and class data,
 * takes jumps, detail updates, notices.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.interf;

import java.util.List;

public interface IMiddle {

    ITop getParent();
    AppBarOffsetState getAppBarOffsetState();
    List<String> getTopSubjects();
    IClassData getTopIClassData();

    void jumpToIndex(int index);
    void updateClassDetail(int cls_id,int memcount,int homeworkcount,int classid);

    void notifyDataChange();
}
