/*
 * Wires the views of a LiveMainFragment layout into its fields and sends debounced taps on
 * tv_grade to its click method. unbind clears the same five fields, so the fragment holds no views
 * once its layout is gone.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class LiveMainFragment$$ViewBinder<T extends LiveMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source; the quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.search_view = finder.castView(view, R.id.search_view, "field 'search_view'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'click'");
    target.tv_grade = finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    // DebouncingOnClickListener drops a tap that comes right after an accepted one, so a fast
    // double tap does not reach click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view itself.
    target.vp = null;
    target.sl = null;
    target.fake_status_bar = null;
    target.search_view = null;
    target.tv_grade = null;
  }
}
