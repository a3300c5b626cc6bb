/*
 * Looks up the required view with id xr and assigns it to the fragment's xr field in bind, then
 * sets the field back to null in unbind.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassToDayMissionFragment$$ViewBinder<T extends ClassToDayMissionFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
	}

	@Override
	public void unbind(T target) {
		target.xr = null;
	}
}
