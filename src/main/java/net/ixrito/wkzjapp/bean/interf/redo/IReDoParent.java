/*
 * Empty marker interface for the parent side of redo items.
 */
package net.ixrito.wkzjapp.bean.interf.redo;

public interface IReDoParent {
}
