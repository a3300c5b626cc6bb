/*
 * Fills the activity's annotated view fields by finding each required view in the source by id and
 * casting it to the field's type. It also attaches debounced click listeners to the two filter
 * layouts, and each listener forwards the clicked view to the target's onViewClicked. unbind later
 * clears the same fields.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class HistoryListActivity$$ViewBinder<T extends HistoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every listed view must
    // exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.ll_ranking, "field 'llRanking' and method 'onViewClicked'");
    target.llRanking = finder.castView(view, R.id.ll_ranking, "field 'llRanking'");
    // Both layouts forward to the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_math, "field 'llMath' and method 'onViewClicked'");
    target.llMath = finder.castView(view, R.id.ll_math, "field 'llMath'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ranking_text, "field 'tv_ranking_text'");
    target.tv_ranking_text = finder.castView(view, R.id.tv_ranking_text, "field 'tv_ranking_text'");
    view = finder.findRequiredView(source, R.id.dd, "field 'dd'");
    target.dd = finder.castView(view, R.id.dd, "field 'dd'");
    view = finder.findRequiredView(source, R.id.tv_math, "field 'tv_math'");
    target.tv_math = finder.castView(view, R.id.tv_math, "field 'tv_math'");
  }

  /**
   * Nulls exactly the six fields bind assigned, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.llRanking = null;
    target.llMath = null;
    target.tv_ranking_text = null;
    target.dd = null;
    target.tv_math = null;
  }
}
