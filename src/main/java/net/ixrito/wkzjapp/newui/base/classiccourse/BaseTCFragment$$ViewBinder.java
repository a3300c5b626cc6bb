/*
 * Wires a BaseTCFragment's views to its fields and clicks: bind looks up each id in source, casts
 * it into the matching field, and gives three click-only views listeners that forward to
 * target.click(View). unbind clears the same five fields but leaves the listeners attached. bind
 * must run before the fragment touches xr, rv_tag, rv_dl, ll_dl or pl.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class BaseTCFragment$$ViewBinder<T extends BaseTCFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must exist.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'rv_tag'");
    target.rv_tag = finder.castView(view, R.id.rv_tag, "field 'rv_tag'");
    view = finder.findRequiredView(source, R.id.rv_dl, "field 'rv_dl'");
    target.rv_dl = finder.castView(view, R.id.rv_dl, "field 'rv_dl'");
    view = finder.findRequiredView(source, R.id.ll_dl, "field 'll_dl'");
    target.ll_dl = finder.castView(view, R.id.ll_dl, "field 'll_dl'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    // iv_filter, tv_complete and tv_reset share one handler, so click must tell them apart by view
    // id; the debouncing listener drops a repeat tap within the same main-thread frame.
    view = finder.findRequiredView(source, R.id.iv_filter, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.xr = null;
    target.rv_tag = null;
    target.rv_dl = null;
    target.ll_dl = null;
    target.pl = null;
  }
}
