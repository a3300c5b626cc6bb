/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package net.ixrito.wkzjapp.bean;

public class User {
}
