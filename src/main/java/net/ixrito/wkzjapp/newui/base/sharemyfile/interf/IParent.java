/*
 * Contract the share host activity fulfils for its fragments: switching and leaving levels,
 * passing folder data to the next level, holding the shared selection and its count, passing on
 * check changes, and opening detail pages for questions, resources and tiny classes.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.interf.IQuestion;
import net.ixrito.wkzjapp.bean.interf.IResource;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;

public interface IParent {
    void showProperFrg(int level, boolean needNotify);

    void back();

    /**
     * 数据通知改变
     */
    void notifyChildDataChange(int currentType, int nextType, IFileData iFileData);

    /**
     * 选择发生改变
     */
    void updateNum();
    /**
     * 选择发生改变
     */
    void notifyCheck(int type,int frgType);

    GlobalVariableHolder getGlobalVariableHolder();
    /**
     * 跳转到试题详情页面
     */
    void toSeeQuestion(int type, IQuestion question);

    /**
     * 跳转到资源详情页面
     *
     * @param iResource
     */
    void toSeeResource(int type, IResource iResource);

    /**
     * 跳转到课件详情页面
     */
    void toSeeTinyClass(ITinyClass iTinyClass);
}
