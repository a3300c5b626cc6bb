/*
 * Declares an empty listener type with no callback methods.
 */
package net.ixrito.wkzjapp.widegt.buybotton;

public interface IBuyClickListener {

}
