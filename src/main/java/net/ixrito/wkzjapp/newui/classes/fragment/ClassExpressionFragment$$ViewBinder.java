/*
 * Ties ClassExpressionFragment to its layout: bind finds each view by id in source, stores seven
 * of them in the target's fields, and attaches click listeners to five, all calling the single
 * onViewClicked method with the clicked view. Every lookup is required, so a missing id stops
 * binding with an error that quotes the description string. unbind only nulls the stored fields.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yyydjk.library.DropDownMenu;

import net.ixrito.wkzjapp.R;

public class ClassExpressionFragment$$ViewBinder<T extends ClassExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing view reports everything
    // that depended on it.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    // Debouncing drops a second click that arrives before the first has been handled;
    // onViewClicked must tell the five sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dd, "field 'dd'");
    target.dd = finder.castView(view, R.id.dd, "field 'dd'");
    view = finder.findRequiredView(source, R.id.tv_look_weekly, "field 'tv_look_weekly'");
    target.tv_look_weekly = finder.castView(view, R.id.tv_look_weekly, "field 'tv_look_weekly'");
    view = finder.findRequiredView(source, R.id.tv_start_end_date, "field 'tv_start_end_date'");
    target.tv_start_end_date = finder.castView(view, R.id.tv_start_end_date, "field 'tv_start_end_date'");
    view = finder.findRequiredView(source, R.id.ll_look, "field 'll_look'");
    target.ll_look = finder.castView(view, R.id.ll_look, "field 'll_look'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'onViewClicked'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and ll_look_user are only wired for clicks and never kept in a field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_look_weekiy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_look_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the seven stored references but leaves the listeners set in bind on the views.
   */
  @Override public void unbind(T target) {
    target.tvAll = null;
    target.tvTime = null;
    target.dd = null;
    target.tv_look_weekly = null;
    target.tv_start_end_date = null;
    target.ll_look = null;
    target.tv_class_name = null;
  }
}
