/*
 * Declares no members, so it serves only as a marker type.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main.interf;

public interface IParent {
}
