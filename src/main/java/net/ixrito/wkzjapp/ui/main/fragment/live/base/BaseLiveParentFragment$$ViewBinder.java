/*
 * Binds the six view fields of a BaseLiveParentFragment by resource id and routes taps on the
 * filter icon, complete button and reset button to its click method, each wrapped in a debouncing
 * listener. unbind only nulls the fields; it leaves the click listeners in place.
 */
package net.ixrito.wkzjapp.ui.main.fragment.live.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class BaseLiveParentFragment$$ViewBinder<T extends BaseLiveParentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails during
   * binding rather than later. Each found view is cast to the declared field type, and the ids
   * come from frg_base_live_parent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'rv_tag'");
    target.rv_tag = finder.castView(view, R.id.rv_tag, "field 'rv_tag'");
    view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = finder.castView(view, R.id.dl, "field 'dl'");
    view = finder.findRequiredView(source, R.id.rv_dl, "field 'rv_dl'");
    target.rv_dl = finder.castView(view, R.id.rv_dl, "field 'rv_dl'");
    view = finder.findRequiredView(source, R.id.ll_dl, "field 'll_dl'");
    target.ll_dl = finder.castView(view, R.id.ll_dl, "field 'll_dl'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    // The three click bindings share one target method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_filter, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the references taken in bind so the fragment no longer holds the destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.ir = null;
    target.rv_tag = null;
    target.dl = null;
    target.rv_dl = null;
    target.ll_dl = null;
    target.pl = null;
  }
}
