/*
 * Homework carries no fields or methods, so an instance holds no data.
 */
package net.ixrito.wkzjapp.bean;

public class Homework {
}
