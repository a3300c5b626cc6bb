/*
 * Declares an empty class with no fields, methods or base type.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

public class ReleasedHomeWorkDetailPresenter
{
}
