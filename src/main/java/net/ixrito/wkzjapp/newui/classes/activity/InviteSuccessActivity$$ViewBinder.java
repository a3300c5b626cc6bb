/*
 * Finds the six views of the create-success layout by id and stores them in the activity's fields.
 * It also wires the close view and the invite-student view to the same onViewClicked handler,
 * which tells them apart by view id. Each listener uses ButterKnife's debouncing listener, so
 * rapid repeat taps are dropped. unbind nulls all six fields but leaves the listeners attached to
 * the views.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class InviteSuccessActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.InviteSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing tv_close id is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here the next three views are display-only and get fields but no listeners.
    view = finder.findRequiredView(source, R.id.tv_create_success, "field 'tvCreateSuccess'");
    target.tvCreateSuccess = finder.castView(view, R.id.tv_create_success, "field 'tvCreateSuccess'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_student_id, "field 'tvStudentId'");
    target.tvStudentId = finder.castView(view, R.id.tv_student_id, "field 'tvStudentId'");
    view = finder.findRequiredView(source, R.id.tv_add_student, "field 'tvAddStudent'");
    target.tvAddStudent = finder.castView(view, R.id.tv_add_student, "field 'tvAddStudent'");
    // The invite view is cast into its field and also receives a listener, like tv_close above.
    view = finder.findRequiredView(source, R.id.tv_invite_student, "field 'tvInviteStudent' and method 'onViewClicked'");
    target.tvInviteStudent = finder.castView(view, R.id.tv_invite_student, "field 'tvInviteStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvClose = null;
    target.tvCreateSuccess = null;
    target.ivImg = null;
    target.tvStudentId = null;
    target.tvAddStudent = null;
    target.tvInviteStudent = null;
  }
}
