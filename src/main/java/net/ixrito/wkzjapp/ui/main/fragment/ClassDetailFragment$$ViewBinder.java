/*
 * Binds the class detail fragment's views and click handlers from a layout source, and clears
 * those view fields on unbind; every listener forwards to the fragment's single click method,
 * which switches on the view id.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;

public class ClassDetailFragment$$ViewBinder<T extends ClassDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails at bind time if its id is absent from the layout, so layout edits
    // must keep all of these ids present.
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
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
    // tv_fab is both stored in a field and given a click listener, unlike tv_group_chat and
    // iv_more below, which only get listeners.
    view = finder.findRequiredView(source, R.id.tv_fab, "field 'tv_fab' and method 'click'");
    target.tv_fab = finder.castView(view, R.id.tv_fab, "field 'tv_fab'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'click'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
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
  }
}
