/*
 * Lowest tier: reaches its IMiddle parent; exposes subjects, class data, refresh toggle and change
 * notices.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.interf;

import java.util.List;

public interface IBottom {


    List<String> getTopSubjects();
    IClassData getTopIClassData();
    IMiddle getParent();

    void canRefresh(boolean refresh);

    void notifyDataChanged();
}
