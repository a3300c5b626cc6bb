/*
 * Binds the question detail screen's views to its fields and its click handler, in ButterKnife's
 * generated-binder style. bind looks up each required view by id and casts it where the field has
 * a specific type. It then attaches debounced click listeners that forward to target.click. unbind
 * sets the same fields back to null.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassNewQuestionAnswerDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.anstoques.activity.ClassNewQuestionAnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the inflated layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.detail_foot, "field 'detail_foot'");
    target.detail_foot = view;
    view = finder.findRequiredView(source, R.id.ll_perdure_qa, "field 'll_perdure_qa'");
    target.ll_perdure_qa = view;
    view = finder.findRequiredView(source, R.id.tv_yet_resolv, "field 'tv_yet_resolv' and method 'click'");
    target.tv_yet_resolv = finder.castView(view, R.id.tv_yet_resolv, "field 'tv_yet_resolv'");
    // Both clickable views call the same click method, which tells them apart by view id. The
    // debouncing listener ignores rapid repeated taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // This view is needed only for its click listener, so no field holds it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_perdure_qa, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
    target.detail_foot = null;
    target.ll_perdure_qa = null;
    target.tv_yet_resolv = null;
  }
}
