/*
 * Binds the praise-creation screen's eleven views into the activity's fields and routes clicks on
 * two of them to the activity, then clears those fields again on unbind. bind looks up each id
 * inside the source through the finder, casts the view to the field's declared type and stores it
 * on the target. rlIcon and tvBtnText share one handler, target.onViewClicked, which tells them
 * apart by view id. unbind is the counterpart of bind and drops every stored reference.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMemberCreatorPraiseActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCreatorPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_click_edit, "field 'tvClickEdit'");
    target.tvClickEdit = finder.castView(view, R.id.tv_click_edit, "field 'tvClickEdit'");
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    // The debouncing listener ignores repeat clicks that arrive before the previous click is
    // released, so a quick double tap on the icon area reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_intput_text, "field 'etIntputText'");
    target.etIntputText = finder.castView(view, R.id.et_intput_text, "field 'etIntputText'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = finder.castView(view, R.id.rb_two, "field 'rbTwo'");
    view = finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'");
    target.rbThree = finder.castView(view, R.id.rb_three, "field 'rbThree'");
    view = finder.findRequiredView(source, R.id.rb_four, "field 'rbFour'");
    target.rbFour = finder.castView(view, R.id.rb_four, "field 'rbFour'");
    view = finder.findRequiredView(source, R.id.rb_five, "field 'rbFive'");
    target.rbFive = finder.castView(view, R.id.rb_five, "field 'rbFive'");
    view = finder.findRequiredView(source, R.id.tv_btn_text, "field 'tvBtnText' and method 'onViewClicked'");
    target.tvBtnText = finder.castView(view, R.id.tv_btn_text, "field 'tvBtnText'");
    // Same handler as the icon area; onViewClicked switches on p0.getId() to tell the two buttons
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.ivLogo = null;
    target.tvClickEdit = null;
    target.rlIcon = null;
    target.etIntputText = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;
    target.rbFive = null;
    target.tvBtnText = null;
  }
}
