/*
 * Binds the fragment's layout to its fields and its click handler. bind looks up each required
 * view by id inside the source and casts it into the matching field on the target. For four ids it
 * also attaches a debouncing listener that forwards every tap to target.click. unbind nulls the
 * eight fields so the fragment stops holding its views; it does not remove the listeners set in
 * bind.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ClassDetailFragment$$ViewBinder<T extends ClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, using this description in its message, when the layout
    // lacks the id, so a missing view shows up at once instead of as a later null field.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'click'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    // The debouncing listener swallows a tap that arrives while an earlier one is still being
    // handled, so a fast double tap on the logo calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tv_cls_name'");
    target.tv_cls_name = finder.castView(view, R.id.tv_cls_name, "field 'tv_cls_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_fab, "field 'tv_fab' and method 'click'");
    target.tv_fab = finder.castView(view, R.id.tv_fab, "field 'tv_fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_code, "field 'tv_group_code'");
    target.tv_group_code = finder.castView(view, R.id.tv_group_code, "field 'tv_group_code'");
    // tv_group_chat and iv_more get only a click binding and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_logo = null;
    target.tv_cls_name = null;
    target.tv_desc = null;
    target.vp = null;
    target.tl = null;
    target.appbar = null;
    target.tv_fab = null;
    target.tv_group_code = null;
  }
}
