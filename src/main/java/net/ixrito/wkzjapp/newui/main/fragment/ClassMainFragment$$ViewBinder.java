/*
 * ButterKnife view binder for ClassMainFragment. bind resolves five views from the source by id
 * and stores them in the fragment's package-visible fields, and unbind sets each of them back to
 * null.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMainFragment$$ViewBinder<T extends ClassMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so main_frg_main must contain all five views.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // fake_status_bar is declared as a plain View, so it is assigned without a cast.
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.fl_content = null;
    target.loading = null;
    target.fake_status_bar = null;
    target.iv_empty = null;
  }
}
