/*
 * Binds the views of ModifyTinyClassActivity's layout to its annotated fields and sends taps on
 * four of them to its click method. bind looks each view up by id as a required view and casts it
 * to the field's type. For the grade, subject, volume and open-state items it also attaches a
 * debouncing listener that passes the tapped view on, so click can tell the items apart by id.
 * unbind clears the fields again.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class ModifyTinyClassActivity$$ViewBinder<T extends ModifyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when source has no view with that id, so
    // every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_desc, "field 'mi_desc'");
    target.mi_desc = finder.castView(view, R.id.mi_desc, "field 'mi_desc'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade' and method 'click'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    // The debouncing listener drops rapid repeat taps. One target.click handler serves all four
    // items, which is why it is given the view and not an item-specific callback.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject' and method 'click'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mi_volume, "field 'mi_volume' and method 'click'");
    target.mi_volume = finder.castView(view, R.id.mi_volume, "field 'mi_volume'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mi_is_open, "field 'mi_is_open' and method 'click'");
    target.mi_is_open = finder.castView(view, R.id.mi_is_open, "field 'mi_is_open'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields. It does not remove the click listeners that bind set on the
    // views.
    target.ntb = null;
    target.mi_title = null;
    target.mi_desc = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.mi_volume = null;
    target.mi_is_open = null;
  }
}
