/*
 * Binds the five views of a MainFragment to its fields. bind finds each required view by id in the
 * source and casts it to the field's type, and unbind sets the same five fields back to null so
 * the fragment stops holding them once its view is gone.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MainFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.home.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field this id is bound to and travels with the lookup and
    // the cast.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (LoadingTip) finder.castView(view, R.id.loading, "field 'loading'");
    // fake_status_bar is declared as a plain View, so it is stored without the castView step the
    // other fields use.
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.iv_empty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order and set as in bind.
    target.ntb = null;
    target.fl_content = null;
    target.loading = null;
    target.fake_status_bar = null;
    target.iv_empty = null;
  }
}
