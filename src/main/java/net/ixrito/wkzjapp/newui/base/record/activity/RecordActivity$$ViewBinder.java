/*
 * Binds RecordActivity's views by id. The operation bar goes into rob and the wrapper into
 * mWkbWrapper, both cast to their field types, while space_view is stored as a plain View. Each
 * lookup fails if its view is missing.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.record.RecordOperationBar;

public class RecordActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.base.record.activity.RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rob, "field 'rob'");
        target.rob = finder.castView(view, R.id.rob, "field 'rob'");
        view = finder.findRequiredView(source, R.id.wkbWrapper, "field 'mWkbWrapper'");
        target.mWkbWrapper = finder.castView(view, R.id.wkbWrapper, "field 'mWkbWrapper'");
        view = finder.findRequiredView(source, R.id.space_view, "field 'space_view'");
        target.space_view = view;
    }

    /**
     * Sets all three fields back to null so the activity stops holding the views.
     */
    @Override
    public void unbind(T target) {
        target.rob = null;
        target.mWkbWrapper = null;
        target.space_view = null;
    }
}
