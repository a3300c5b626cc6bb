/*
 * Declares an empty presenter class with no fields or methods.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

public class ClassMainPresenter {
}
