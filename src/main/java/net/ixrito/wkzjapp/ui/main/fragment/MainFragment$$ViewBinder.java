/*
 * Binds the views of a MainFragment layout into its six view fields and sends taps on the refresh
 * text to its click method. unbind clears the same fields, so the fragment keeps no view
 * references once it is unbound.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MainFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up in source by id and then cast to the field's type, and the
    // description names the member that needs that id.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
    target.rl_empty = finder.castView(view, R.id.rl_empty, "field 'rl_empty'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    // The description names both the field and the click method, because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.tv_fresh, "field 'tv_fresh' and method 'click'");
    target.tv_fresh = finder.castView(view, R.id.tv_fresh, "field 'tv_fresh'");
    // The listener is attached to the view just found, and DebouncingOnClickListener drops rapid
    // repeat taps before it forwards a tap to target.click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields that bind assigned are nulled here; the click listener stays on the view.
    target.ntb = null;
    target.fl_content = null;
    target.rl_empty = null;
    target.tv_tips = null;
    target.tv_fresh = null;
    target.loading = null;
  }
}
