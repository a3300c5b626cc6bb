/*
 * Keeps one shared list of homework entries behind a lazily built instance; callers store the
 * list, read it back, and destroy() empties it, drops it and discards the shared instance.
 */
package net.ixrito.wkzjapp.ui.classes.helper;

import java.util.List;

import net.ixrito.wkzjapp.bean.BaseHomeWork;

public class HomeworkHelper {
    private List<BaseHomeWork> homeWorkList;


    private static HomeworkHelper homeworkHelper;

    /**
     * Synchronized so that concurrent first calls through this method create only one instance;
     * after destroy() the next call builds a new one.
     */
    public static synchronized HomeworkHelper instance() {
        if (homeworkHelper == null) {
            homeworkHelper = new HomeworkHelper();
        }
        return homeworkHelper;
    }
    //构造函数
    public HomeworkHelper() {

    }

    public List<BaseHomeWork> getHomeworkList(){
        return homeWorkList;
    }

    public void setHomeworList(List<BaseHomeWork> homeWorkList){
        // The caller's list object itself is stored, so clear() later empties that same list.
        this.homeWorkList =homeWorkList;
    }

    /**
     * 取消组件
     */
    public void destroy() {
        clear();
        homeWorkList =null;
        homeworkHelper =null;
    }

    /**
     * 清除
     */
    public void clear(){
        if (homeWorkList!=null) {
            homeWorkList.clear();
        }
    }

}
