/*
 * Binds the download-management screen's views into a MyDownLoadActivity instance. bind looks up
 * each required view by id and casts it into the matching field. Clicks on the clear and back
 * views are routed to the activity's click method through debouncing listeners. unbind sets the
 * four fields back to null so the activity no longer holds those views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.MemorySizeView;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class MyDownLoadActivity$$ViewBinder<T extends MyDownLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the description string
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'click'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.memory_view, "field 'memory_view'");
    target.memory_view = finder.castView(view, R.id.memory_view, "field 'memory_view'");
    // tv_back gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tl = null;
    target.vp = null;
    target.tv_clear = null;
    target.memory_view = null;
  }
}
