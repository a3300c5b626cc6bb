/*
 * Abstract list item that adds a section-header flag and a long group id.
 */
package net.ixrito.wkzjapp.bean.interf;

public abstract class Group extends BaseItem {

  public abstract boolean isSectionHeader();

  public abstract long getGroupId();
}
