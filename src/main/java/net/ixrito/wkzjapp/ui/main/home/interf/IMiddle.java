package net.ixrito.wkzjapp.ui.main.home.interf;

import java.util.List;

/**
 * Contract for the middle container, which sits between ITop and the bottom layers.
 */
public interface IMiddle {

    /**
     * Tells this container that the shared class or subject data has changed.
     */
    void notifyDataChange();

    /**
     * 获取上层容器中的班级数据
     * @return IClassData
     */
    IClassData getTopIClassData();

    /**
     * 获取上层容器中的学科列表数据
     * @return List<String>
     */
    List<String> getTopSubjects();

    /**
     * 获取父布局，ITop 指针
     * @return ITop
     */
    ITop getParent();

    /**
     * 跳转到布局中对应的子容器
     * @param index
     */
    void jumpToIndex(int index);


    /**
     * 根据 class id,typeid, offset,size 更新班级详情
     * @param ciassid
     * @param typeid
     * @param offset
     * @param size
     */
    void updateClassDetail(int ciassid, int typeid, int offset, int size);

    /**
     * 布局中根据AppBarLayout滑动状态
     */
    AppBarOffsetState getAppBarOffsetState();


}
