/*
 * Declares an empty class: no fields, no explicit constructor and no methods.
 */
package net.ixrito.wkzjapp.bean;

public class ReSeePlayRecord {

}
