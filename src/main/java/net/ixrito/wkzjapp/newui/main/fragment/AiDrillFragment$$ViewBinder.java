/*
 * ButterKnife view binder for AiDrillFragment. bind looks up each required view by id in the given
 * source, casts it to the target field's type and assigns it. unbind nulls the same four fields so
 * the fragment stops holding its views.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class AiDrillFragment$$ViewBinder<T extends AiDrillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and puts the quoted field
    // description in its message.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tv_grade_name'");
    target.tv_grade_name = finder.castView(view, R.id.tv_grade_name, "field 'tv_grade_name'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.rv_tab, "field 'rv_tab'");
    target.rv_tab = finder.castView(view, R.id.rv_tab, "field 'rv_tab'");
  }

  @Override public void unbind(T target) {
    target.rcv = null;
    target.tv_grade_name = null;
    target.pl = null;
    target.rv_tab = null;
  }
}
