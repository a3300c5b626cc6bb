/*
 * Empty marker interface with no members, which implementers gain nothing from.
 */
package net.ixrito.wkzjapp.ui.live.interf;

public interface IParent {
}
