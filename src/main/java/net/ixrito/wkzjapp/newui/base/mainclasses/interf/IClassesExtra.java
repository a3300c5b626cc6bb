/*
 * Read-only view of a class's id, creation flag, subject and name.
 */
package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

public interface IClassesExtra {

    int getClsId();

    String getCreateFlag();

    String getSubjectDesc();

    String getClassName();
}
