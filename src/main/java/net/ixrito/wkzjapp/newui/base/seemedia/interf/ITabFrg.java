/*
 * Empty marker type that both seemedia fragments' newInstance methods return.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.interf;

public interface ITabFrg {

}
