/*
 * Declares an index jump, getters for IClassData and a string list, and a change notification.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

import java.util.List;

public interface ITop {

    void jumpToIndex(int index);

    IClassData getIClassData();
    List<String> getSubjects();

    void notifyDataChange();
}
