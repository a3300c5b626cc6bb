/*
 * Carries no data; only its type distinguishes it from other objects.
 */
package net.ixrito.wkzjapp.bean.event;

public class ReBackEven {
}
