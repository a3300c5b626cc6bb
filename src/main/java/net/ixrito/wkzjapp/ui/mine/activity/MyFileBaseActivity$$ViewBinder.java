/*
 * Binds the views of the shared file-list screen onto the fields of a MyFileBaseActivity subclass
 * and routes their clicks back to it. bind looks up each view by id in the given source, casts it
 * to the field's declared type and stores it on the target. Nine of the views also get a
 * debouncing click listener, and every listener forwards to the single target.click(View) method.
 * unbind clears only the eleven view fields and leaves the listeners in place, so bind must have
 * run before any field is read.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyFileBaseActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyFileBaseActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs once per target before the screen uses its views; the order of lookups has no effect,
	 * but every id must exist in the layout or the first missing one stops binding.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails rather than returning null when the id is absent, and the text
		// names the field so that failure can be traced to it.
		view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
		target.ir = finder.castView(view, R.id.ir, "field 'ir'");
		view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
		target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
		view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
		target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
		view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
		target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
		target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
		// The choose-all box is both stored and wired to click, so the description passed on
		// covers the field and the method.
		view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
		target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
		// DebouncingOnClickListener drops a second click that lands before the first has been
		// handled, so a fast double tap calls click once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					// All listeners share target.click, which has to tell the buttons apart by the
					// id of the view it receives.
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_modify_authority, "field 'tv_modify_authority' and method 'click'");
		target.tv_modify_authority = finder.castView(view, R.id.tv_modify_authority, "field 'tv_modify_authority'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_float, "field 'tv_float' and method 'click'");
		target.tv_float = finder.castView(view, R.id.tv_float, "field 'tv_float'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'click'");
		target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'click'");
		target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		// The complete, add-to-sort, delete and back views are only wired to click and get no
		// field, so target code can reach them only through the View passed to click.
		view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_add_to_sort, "method 'click'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_delete, "method 'click'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.click(p0);
				}
			});
	}

	/**
	 * Drops the target's references to the eleven bound views; the click listeners on the views
	 * still hold the target.
	 */
	@Override public void unbind(T target) {
		target.ir = null;
		target.rl_edit_top = null;
		target.ll_edit_bottom = null;
		target.searchView = null;
		target.tv_title = null;
		target.ntb = null;
		target.cb_choose_all = null;
		target.tv_modify_authority = null;
		target.tv_float = null;
		target.iv_add = null;
		target.iv_edit = null;
	}
}
