/*
 * Looks up the activity's four views in the given source by resource id and assigns them to
 * fl_time_picker, tb, cb_start and cb_end, then sets them back to null on unbind. bind must run
 * before the activity uses any of these fields.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ChooseStartEndTimeActivity$$ViewBinder<T extends ChooseStartEndTimeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the source, and the quoted text names the
        // field in that error; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.fl_time_picker, "field 'fl_time_picker'");
        target.fl_time_picker = finder.castView(view, R.id.fl_time_picker, "field 'fl_time_picker'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.cb_start, "field 'cb_start'");
        target.cb_start = finder.castView(view, R.id.cb_start, "field 'cb_start'");
        view = finder.findRequiredView(source, R.id.cb_end, "field 'cb_end'");
        target.cb_end = finder.castView(view, R.id.cb_end, "field 'cb_end'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the target from holding the views after unbinding.
        target.fl_time_picker = null;
        target.tb = null;
        target.cb_start = null;
        target.cb_end = null;
    }
}
