/*
 * Binds HomeFragment's views and click handling. bind looks up each required view in source by id,
 * casts it onto the matching target field, and gives the grade text and the scan icon debounced
 * listeners that both call target.click. unbind nulls the same five fields.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // fake_status_bar is declared as a plain View, so it needs no cast.
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'click'");
    target.tv_grade = finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.search_view = finder.castView(view, R.id.search_view, "field 'search_view'");
    // iv_scan only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views.
    target.vp = null;
    target.sl = null;
    target.fake_status_bar = null;
    target.tv_grade = null;
    target.search_view = null;
  }
}
