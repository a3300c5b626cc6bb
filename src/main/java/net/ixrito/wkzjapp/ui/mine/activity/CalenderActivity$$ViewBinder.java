/*
 * Looks up the title bar, recycler view, calendar layout and calendar view of a CalenderActivity
 * by their ids, casts each to its field type and assigns it. Any missing id makes binding fail.
 * unbind sets all four fields back to null so the activity no longer references them.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class CalenderActivity$$ViewBinder<T extends CalenderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that is used in the failure message when the id is
   * absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = finder.castView(view, R.id.calendarLayout, "field 'calendarLayout'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
    target.calendarLayout = null;
    target.calendarView = null;
  }
}
