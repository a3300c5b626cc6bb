/*
 * Wires the two views SoldDetailActivity needs. bind looks up each required view by id in source,
 * casts it and stores it on the target's field. unbind sets the same two fields back to null.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SoldDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.SoldDetailActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
		target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
		view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
		target.ir = finder.castView(view, R.id.ir, "field 'ir'");
	}

	@Override
	public void unbind(T target)
	{
		target.ntb = null;
		target.ir = null;
	}
}
