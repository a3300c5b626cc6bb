/*
 * Binds the title bar with id tb from the layout into MessageActivity's tb field and clears that
 * field again on unbind.
 */
package net.ixrito.wkzjapp.newui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the view is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    }

    @Override
    public void unbind(T target) {
        target.tb = null;
    }
}
