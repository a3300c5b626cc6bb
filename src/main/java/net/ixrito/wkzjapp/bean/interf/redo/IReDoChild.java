/*
 * Links a redo child item to its parent and to its BaseHomeWork.
 */
package net.ixrito.wkzjapp.bean.interf.redo;

import net.ixrito.wkzjapp.bean.BaseHomeWork;

public interface IReDoChild {
    IReDoParent getParent();

    BaseHomeWork getChildBaseHomework();
}
