package net.ixrito.wkzjapp.app;

import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the micro-lessons, resources and questions chosen while picking files across screens (ids
 * kept apart by the item's real type); cleared by destroy when the picking screen ends.
 */
public class GlobalVariableHolder {

    private final List<Integer> tinyClassIds = new ArrayList<>();
    private final List<Integer> resourceIds = new ArrayList<>();
    private final List<Integer> questIds = new ArrayList<>();
    /**
     * All chosen items, in the order chosen.
     */
    private final List<IHomeWork> allHomeWork = new ArrayList<>();

    /**
     * An unknown realType maps to null, and add and remove then do nothing.
     */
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
     * Chooses an item; frgType is the type of the screen it is on, and an item chosen on several
     * screens is recorded only once.
     */
    public void add(int realType, int frgType, IMyFile iMyFile) {
        // Membership is checked per type, so the same id under two types counts as two separate
        // choices.
        List<Integer> ids = idsOf(realType);
        if (ids == null || ids.contains(iMyFile.getId())) {
            return;
        }
        ids.add(iMyFile.getId());
        allHomeWork.add(iMyFile);
    }

    /**
     * Unchooses an item.
     */
    public void remove(int realType, int frgType, IMyFile iMyFile) {
        List<Integer> ids = idsOf(realType);
        if (ids == null) {
            return;
        }
        // Integer.valueOf selects remove(Object); remove(int) would treat the id as a list index.
        ids.remove(Integer.valueOf(iMyFile.getId()));
        // Only the first match is dropped. add keeps at most one item per type and id, so there is
        // never a second one to remove.
        for (int i = 0; i < allHomeWork.size(); i++) {
            IHomeWork homeWork = allHomeWork.get(i);
            if (homeWork instanceof IMyFile && homeWork.getRealType() == realType
                    && ((IMyFile) homeWork).getId() == iMyFile.getId()) {
                allHomeWork.remove(i);
                break;
            }
        }
    }

    /**
     * The getters return the live lists, not copies, so changes a caller makes go straight into
     * this holder.
     */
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
     * Clears every choice.
     */
    public void destroy() {
        tinyClassIds.clear();
        resourceIds.clear();
        questIds.clear();
        allHomeWork.clear();
    }
}
