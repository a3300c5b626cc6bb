/*
 * Keeps an ordered list of group and child-list pairs behind index-based reads, moves and
 * removals, plus a one-slot undo record. Removing a group or a child overwrites that record and
 * clears the other kind, so only the latest removal can be undone. Moves never touch the record. A
 * removed child is put back by its parent's group id rather than by position, so it still finds
 * its group after groups have been moved.
 */
package net.ixrito.wkzjapp.ui.course.provider.interf;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Expandable data provider over a list of groups, each paired with its children. Subclasses fill
 * mData. The last removed group or child can be put back with undoLastRemoval.
 */
public class BaseExpandableDataProvider extends AbstractExpandableDataProvider {

    /**
     * List order is the display order, and every position argument in this class indexes it or one
     * of its child lists, which are changed in place.
     */
    protected List<Pair<Group, List<Child>>> mData = new ArrayList<>();

    private Pair<Group, List<Child>> mLastRemovedGroup;
    /**
     * Holds the index the group had when it was removed. It is reset to -1 whenever the group
     * record is cleared.
     */
    private int mLastRemovedGroupPosition = -1;
    private Child mLastRemovedChild;
    /**
     * The parent is found again by comparing this id with getGroupId using ==, so moving groups
     * does not lose it.
     */
    private long mLastRemovedChildParentGroupId = -1;
    private int mLastRemovedChildPosition = -1;

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // There is no explicit bounds check here, so a bad groupPosition fails inside List.get
        // instead.
        return mData.get(groupPosition).second.size();
    }

    @Override
    public Group getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return mData.get(groupPosition).first;
    }

    @Override
    public Child getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final List<Child> children = mData.get(groupPosition).second;
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }
        // toGroupPosition indexes the list after the removal. With [A,B,C], moving 0 to 2 removes
        // A to leave [B,C], then inserts at 2 to give [B,C,A].
        final Pair<Group, List<Child>> item = mData.remove(fromGroupPosition);
        mData.add(toGroupPosition, item);
    }

    @Override
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        if ((fromGroupPosition == toGroupPosition) && (fromChildPosition == toChildPosition)) {
            return;
        }
        // Uses the same remove-then-insert order. Within one group, toChildPosition counts
        // positions after the removal; across groups, it indexes the target list as it stands.
        final Child item = mData.get(fromGroupPosition).second.remove(fromChildPosition);
        mData.get(toGroupPosition).second.add(toChildPosition, item);
    }

    /**
     * Returns the restored position packed as group position in the high 32 bits and child
     * position (or -1 for a group) in the low 32 bits, or -1 when there is nothing to restore.
     */
    @Override
    public long undoLastRemoval() {
        if (mLastRemovedGroup != null) {
            // The position is clamped to 0..size because the list may have shrunk. A group removed
            // at index 5 from a list that now holds 3 groups goes back at index 3.
            int insertedPosition = Math.min(Math.max(mLastRemovedGroupPosition, 0), mData.size());
            mData.add(insertedPosition, mLastRemovedGroup);
            mLastRemovedGroup = null;
            mLastRemovedGroupPosition = -1;
            return pack(insertedPosition, -1);
        }
        if (mLastRemovedChild != null) {
            int groupPosition = -1;
            // Scans in order for the first group whose id matches, so with duplicate ids the
            // earliest group wins.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).first.getGroupId() == mLastRemovedChildParentGroupId) {
                    groupPosition = i;
                    break;
                }
            }
            // If the parent group is gone, nothing is inserted and the child record stays set, so
            // a later call can try again.
            if (groupPosition < 0) {
                return -1;
            }
            final List<Child> children = mData.get(groupPosition).second;
            int insertedPosition = Math.min(Math.max(mLastRemovedChildPosition, 0), children.size());
            children.add(insertedPosition, mLastRemovedChild);
            mLastRemovedChild = null;
            mLastRemovedChildParentGroupId = -1;
            mLastRemovedChildPosition = -1;
            return pack(groupPosition, insertedPosition);
        }
        return -1;
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        // The removal runs first, so an invalid index throws before any undo state changes.
        mLastRemovedChild = mData.get(groupPosition).second.remove(childPosition);
        mLastRemovedChildParentGroupId = mData.get(groupPosition).first.getGroupId();
        mLastRemovedChildPosition = childPosition;
        mLastRemovedGroup = null;
        mLastRemovedGroupPosition = -1;
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        // If groupPosition is invalid, the remove throws and the previous undo record is kept.
        mLastRemovedGroup = mData.remove(groupPosition);
        mLastRemovedGroupPosition = groupPosition;
        mLastRemovedChild = null;
        mLastRemovedChildParentGroupId = -1;
        mLastRemovedChildPosition = -1;
    }

    /**
     * pack(1, 3) gives 4294967299 and pack(0, -1) gives 4294967295, so a group restored at 0 is
     * never confused with the -1 result. The mask stops a child value of -1 from sign-extending
     * over the group bits.
     */
    private static long pack(int groupPosition, int childPosition) {
        return ((long) groupPosition << 32) | (childPosition & 0xFFFFFFFFL);
    }
}
