/*
 * Binds the tab layout, view pager and title bar of MyFollowActivity by id and clears them again
 * on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MyFollowActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
		target.tl = finder.castView(view, R.id.tl, "field 'tl'");
		view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
		target.vp = finder.castView(view, R.id.vp, "field 'vp'");
		view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
		target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
	}

	/**
	 * Only the three view fields are cleared; no listeners were set by bind.
	 */
	@Override public void unbind(T target) {
		target.tl = null;
		target.vp = null;
		target.ntb = null;
	}
}
