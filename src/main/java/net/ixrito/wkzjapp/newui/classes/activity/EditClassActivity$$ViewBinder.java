/*
 * Finds each view of the edit-class layout by id, casts it into the matching activity field, and
 * sends taps on the delete-class view to the activity's onClick; unbind nulls the same five
 * fields.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class EditClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tv_cls_name'");
    target.tv_cls_name = finder.castView(view, R.id.tv_cls_name, "field 'tv_cls_name'");
    view = finder.findRequiredView(source, R.id.tv_cls_num, "field 'tv_cls_num'");
    target.tv_cls_num = finder.castView(view, R.id.tv_cls_num, "field 'tv_cls_num'");
    view = finder.findRequiredView(source, R.id.tv_cls_time, "field 'tv_cls_time'");
    target.tv_cls_time = finder.castView(view, R.id.tv_cls_time, "field 'tv_cls_time'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'iv_thumb'");
    target.iv_thumb = finder.castView(view, R.id.iv_thumb, "field 'iv_thumb'");
    // The delete view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_delete_class, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.tv_cls_name = null;
    target.tv_cls_num = null;
    target.tv_cls_time = null;
    target.iv_thumb = null;
  }
}
