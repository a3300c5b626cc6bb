/*
 * Copies the title bar and IRecyclerView of a TinyClassLookingRecordActivity into its ntb and ir
 * fields by resource id, and clears both fields again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class TinyClassLookingRecordActivity$$ViewBinder<T extends TinyClassLookingRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup uses the required variant, so a layout without the id fails during bind
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    }

    @Override
    public void unbind(T target) {
        // Setting both fields to null releases the view references once the binding ends.
        target.ntb = null;
        target.ir = null;
    }
}
