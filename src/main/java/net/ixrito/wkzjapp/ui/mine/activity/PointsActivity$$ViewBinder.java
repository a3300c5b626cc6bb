/*
 * Binds the points screen's title bar, three grids and current-points text view to the activity's
 * fields by id. It attaches no listeners. `unbind` nulls the same five fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PointsActivity$$ViewBinder<T extends PointsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    // The explicit cast only fixes the declared type, and `castView` still raises an error naming
    // the field if the view has a different class.
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.fgv_point_rule, "field 'fgv_point_rule'");
    target.fgv_point_rule = (GridView) finder.castView(view, R.id.fgv_point_rule, "field 'fgv_point_rule'");
    view = finder.findRequiredView(source, R.id.fgv_point_sort, "field 'fgv_point_sort'");
    target.fgv_point_sort = (GridView) finder.castView(view, R.id.fgv_point_sort, "field 'fgv_point_sort'");
    view = finder.findRequiredView(source, R.id.fgv_exchange, "field 'fgv_exchange'");
    target.fgv_exchange = (GridView) finder.castView(view, R.id.fgv_exchange, "field 'fgv_exchange'");
    view = finder.findRequiredView(source, R.id.tv_current_point, "field 'tv_current_point'");
    // This view must be bound before `PointsActivity.showCurentPoints` writes the styled points
    // text into it.
    target.tv_current_point = (AppCompatTextView) finder.castView(view, R.id.tv_current_point, "field 'tv_current_point'");
  }

  /**
   * Nulls the five fields `bind` set, so later access to them from the activity throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.fgv_point_rule = null;
    target.fgv_point_sort = null;
    target.fgv_exchange = null;
    target.tv_current_point = null;
  }
}
