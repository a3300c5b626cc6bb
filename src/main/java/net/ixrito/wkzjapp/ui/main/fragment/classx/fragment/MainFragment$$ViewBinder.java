/*
 * Wires MainFragment's five bound view fields to views found in a given source and clears them
 * again. bind looks each id up as a required view and casts all but the fake status bar, which is
 * stored as a plain View. unbind sets the same five fields to null so the target stops holding the
 * views.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MainFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.classx.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.fl_content = null;
    target.loading = null;
    target.fake_status_bar = null;
    target.iv_empty = null;
  }
}
