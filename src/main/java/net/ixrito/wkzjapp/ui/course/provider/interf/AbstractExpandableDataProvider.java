package net.ixrito.wkzjapp.ui.course.provider.interf;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Base expandable data provider class.
 * Implement an expandable data provider of the target app based on this class.
 */
public abstract class AbstractExpandableDataProvider {

    abstract public int getGroupCount();
    
    abstract public int getChildCount(int groupPosition);

    abstract public Group getGroupItem(int groupPosition);
    abstract public Child getChildItem(int groupPosition, int childPosition);
    
    /**
     * Group and child positions are indexes within this provider's current ordering, and moves
     * shift the items between them.
     */
    abstract public void moveGroupItem(int fromGroupPosition, int toGroupPosition);
    abstract public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    /**
     * Reverts the most recent removal and returns a long identifying what was restored; its
     * meaning is set by each implementation.
     */
    abstract public long undoLastRemoval();
    abstract public void removeChildItem(int groupPosition, int childPosition);
    abstract public void removeGroupItem(int groupPosition);
}
