/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package net.ixrito.wkzjapp.bean;

public class ItemData {

}
