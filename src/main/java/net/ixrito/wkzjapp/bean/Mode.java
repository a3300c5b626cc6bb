/*
 * Two-state mode value, either NORMAL or EDIT.
 */
package net.ixrito.wkzjapp.bean;

public enum Mode {
    NORMAL,EDIT
}
