/*
 * Binds the four views RankingChartFragment uses, the pie chart and three text labels, by looking
 * each one up by id in the given source and casting it into the target's field. unbind sets the
 * same fields back to null.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import net.ixrito.wkzjapp.R;

public class RankingChartFragment$$ViewBinder<T extends RankingChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is passed along so that a missing view is reported against the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.pic_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pic_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tv_action'");
    target.tv_action = finder.castView(view, R.id.tv_action, "field 'tv_action'");
    view = finder.findRequiredView(source, R.id.tv_discipline, "field 'tv_discipline'");
    target.tv_discipline = finder.castView(view, R.id.tv_discipline, "field 'tv_discipline'");
    view = finder.findRequiredView(source, R.id.tv_habit, "field 'tv_habit'");
    target.tv_habit = finder.castView(view, R.id.tv_habit, "field 'tv_habit'");
  }

  @Override public void unbind(T target) {
    target.mPieChart = null;
    target.tv_action = null;
    target.tv_discipline = null;
    target.tv_habit = null;
  }
}
