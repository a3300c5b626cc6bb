/*
 * Empty class with no members, so it provides no behaviour yet.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

public class LivePresenter {
}
