/*
 * Lets an implementer report an int type and a keyword string.
 */
package net.ixrito.wkzjapp.newui.classmember.interf;

public interface ITabFrg {
    int getType();
    String getKeyword();
}
