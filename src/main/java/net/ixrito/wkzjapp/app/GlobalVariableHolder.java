package net.ixrito.wkzjapp.app;

import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨页面选择文件时记下选中的微课、资源、试题（按条目的真实类型分开记id），选择页结束时destroy清空
 */
public class GlobalVariableHolder {

    private final List<Integer> tinyClassIds = new ArrayList<>();
    private final List<Integer> resourceIds = new ArrayList<>();
    private final List<Integer> questIds = new ArrayList<>();
    /**
     * 所有选中的条目，按选中先后
     */
    private final List<IHomeWork> allHomeWork = new ArrayList<>();

    private List<Integer> idsOf(int realType) {
        switch (realType) {
            case IHomeWork.TYPE_TINY_CLASS:
                return tinyClassIds;
            case IHomeWork.TYPE_RESOURCE:
                return resourceIds;
            case IHomeWork.TYPE_QUESTION:
                return questIds;
            default:
                return null;
        }
    }

    /**
     * 选中一个条目；frgType是所在页面的类型，同一条目在不同页面选中只记一次
     */
    public void add(int realType, int frgType, IMyFile iMyFile) {
        List<Integer> ids = idsOf(realType);
        if (ids == null || ids.contains(iMyFile.getId())) {
            return;
        }
        ids.add(iMyFile.getId());
        allHomeWork.add(iMyFile);
    }

    /**
     * 取消选中一个条目
     */
    public void remove(int realType, int frgType, IMyFile iMyFile) {
        List<Integer> ids = idsOf(realType);
        if (ids == null) {
            return;
        }
        ids.remove(Integer.valueOf(iMyFile.getId()));
        for (int i = 0; i < allHomeWork.size(); i++) {
            IHomeWork homeWork = allHomeWork.get(i);
            if (homeWork instanceof IMyFile && homeWork.getRealType() == realType
                    && ((IMyFile) homeWork).getId() == iMyFile.getId()) {
                allHomeWork.remove(i);
                break;
            }
        }
    }

    public List<Integer> getTinyClassIds() {
        return tinyClassIds;
    }

    public List<Integer> getResourceIds() {
        return resourceIds;
    }

    public List<Integer> getAllQuestIds() {
        return questIds;
    }

    public List<IHomeWork> getAllHomeWork() {
        return allHomeWork;
    }

    public int getTinyClassCount() {
        return tinyClassIds.size();
    }

    public int getResCount() {
        return resourceIds.size();
    }

    public int getQuestionCount() {
        return questIds.size();
    }

    /**
     * 清空所有选择
     */
    public void destroy() {
        tinyClassIds.clear();
        resourceIds.clear();
        questIds.clear();
        allHomeWork.clear();
    }
}
