/*
 * Binds the views of a HomeFragment to its fields and wires its click handlers, then clears those
 * fields again on unbind. bind looks up each required view by id in source, casts it to the
 * field's declared type and stores it on target. The tv_grade, iv_scan and iv_out_scan views route
 * their clicks to target.click through debouncing listeners. unbind is meant to follow bind and
 * nulls each view field that bind set.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;

public class HomeFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.main.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; the description string passed with each id
    // names the field or method in the error ButterKnife raises when a required view is absent.
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = (SlidingTabLayout) finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // fake_status_bar and ll_out_option are plain View fields, so the found view is stored without
    // a cast.
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'click'");
    target.tv_grade = (AppCompatTextView) finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    // The same tv_grade view is both stored in a field and given a click listener, matching the
    // "field and method" description used in its lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.search_view = (SearchView) finder.castView(view, R.id.search_view, "field 'search_view'");
    view = finder.findRequiredView(source, R.id.search_view_in, "field 'search_view_in'");
    target.search_view_in = (SearchView) finder.castView(view, R.id.search_view_in, "field 'search_view_in'");
    view = finder.findRequiredView(source, R.id.ll_out_option, "field 'll_out_option'");
    target.ll_out_option = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // iv_scan and iv_out_scan are looked up only to attach click listeners; they have no fields,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_out_scan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners stay attached to the views and still hold
    // target.
    target.vp = null;
    target.sl = null;
    target.fake_status_bar = null;
    target.tv_grade = null;
    target.search_view = null;
    target.search_view_in = null;
    target.ll_out_option = null;
    target.appbar = null;
    target.toolbar = null;
  }
}
