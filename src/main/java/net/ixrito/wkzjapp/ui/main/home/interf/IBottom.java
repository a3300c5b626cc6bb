package net.ixrito.wkzjapp.ui.main.home.interf;

import java.util.List;

/**
 * Callback contract for the bottom container, which reads shared data through its IMiddle parent.
 */
public interface IBottom {


    void notifyDataChanged();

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
     * 获取父布局，IMiddle 指针
     * @return IMiddle
     */
    IMiddle getParent();

    /**
     * Switches pull-to-refresh on or off in the bottom layer.
     */
    void canRefresh(boolean canRefresh);
}
