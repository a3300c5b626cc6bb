/*
 * Declares an empty class with no fields or methods.
 */
package net.ixrito.wkzjapp.bean;

public class LoginData {
}
