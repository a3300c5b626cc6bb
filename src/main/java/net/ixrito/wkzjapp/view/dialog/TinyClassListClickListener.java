package net.ixrito.wkzjapp.view.dialog;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.dialog.TinyClassListClickListener}.
 */
public interface TinyClassListClickListener<T> extends net.ixrito.wkzjapp.widegt.dialog.TinyClassListClickListener<T> {
}
