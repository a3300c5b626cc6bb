/*
 * Child tabs report one of the TYPE_ constants through getType, and refresh(IData) hands them the
 * parent's filter item so they reload.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

/**
 * 实现这个接口的可以作为子节点
 */
public interface IChild {

    int TYPE_RECOMMEND = 0;

    int TYPE_SCHOOL = 1;

    int TYPE_TINY_CLASS = 2;

    int TYPE_COURSE = 3;

    int TYPE_LIVE = 4;

    String getName();

    String getPath();

    String getKeyWord();

    //刷新布尔值
    void setRefresh(boolean refresh);

    int getType();//0：推荐，1：校本，2：小班，3：精品课，4：直播

    //刷新子项 iData 为父刷新源
    void refresh(IData iData);
}
