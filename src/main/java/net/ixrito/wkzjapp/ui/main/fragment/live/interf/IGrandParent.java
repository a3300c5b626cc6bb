/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live.interf;

public interface IGrandParent {
}
