/*
 * Contract for fragments inside the share host: the constants name fragment levels and file
 * categories, and the methods let the host push folder data, pass on check changes and ask each
 * fragment for its type and parent.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

public interface IOuterFrg {
    int OUTER_FILE_FIRST = 0;//分享文件第一层级
    int OUTER_FILE_SECOND = 1;//分享文件第二层级
    int OUTER_ASSIGN = 2;
    int OUTER_EDIT = 3;//分享文件编辑
    int OUTER_MY_FILE_LEVEL_TWO = 4;//分享文件第一层文件夹
    int OUTER_MY_FILE_LEVEL_THREE = 5;//分享文件第二层文件夹
    int GROUP_TINY_CLASS = 10;//群组文件——微课
    int GROUP_QUESTION = 11;//群组文件——题库
    int MY_FILE_TINY_CLASS = 12;//我的文件——微课
    int MY_FILE_QUESTION = 13;//我的文件——题库
    int MY_FILE_RESOURCE = 14;//我的文件——资源
    /**
     * 从文件到文件夹的跳转类型
     */
    void notifyDataChange(int type, IFileData iFileData);

    /**
     * 当前界面的type
     */
    int getType();

    IParent getParent();

    void notifyCheck(int type,int frgType);
    /**
     * 返回当前页面的父亲界面
     */
    int getPreFrgType();

}
