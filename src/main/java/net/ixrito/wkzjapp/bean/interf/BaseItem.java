/*
 * Abstract base for list items. Subclasses report an int item type from the constants here, along
 * with a title, an edit flag and a pinned flag that can be read and set.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * 基本实体类
 */
public abstract class BaseItem {

    public static final int ITEM_TYPE_GROUP_NO_CHILD = 3;//无子节点
    public static final int ITEM_TYPE_GROUP_ITEM = 2;//组节点
    public static final int ITEM_TYPE_CHILD_ITEM = 1;//子节点item
    public static final int ITEM_TYPE_CHILD_ADD = 0;//添加子节点

    public static final int TYPE_RES_HEADER = 4;//资源筛选头部header：期刊、专辑

    public static final int TYPE_COURSE_HEADER = 5;


    /**
     * These String codes are separate from the int item-type codes: "0" and "1" mark whether a
     * child is chosen, and "10" and "20" mark whether an item has children.
     */
    public static final String ITEM_UN_CHOOSE = "0";//未选择子项
    public static final String ITEM_CHOOSE = "1";//选择子项
    public static final String ITEM_WITH_CHILD = "20";//有子节点
    public static final String ITEM_NO_CHILD = "10";//无子节点


    public abstract int getItemType();

    public abstract String getTitle();

    public abstract boolean isEdit();

    public abstract boolean isPinned();

    public abstract void setPinned(boolean pinned);


}
