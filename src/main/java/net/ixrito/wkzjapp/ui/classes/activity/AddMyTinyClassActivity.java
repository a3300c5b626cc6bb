/*
 * Declares an empty class with no fields or methods.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

public class AddMyTinyClassActivity {
}
