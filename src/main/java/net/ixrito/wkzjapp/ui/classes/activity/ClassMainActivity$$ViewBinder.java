/*
 * Attaches the class-detail header and member-list views to fields of a ClassMainActivity and
 * routes clicks on four views to its doBack method. bind runs each lookup in turn against the
 * given source: findRequiredView fails at once if an id is absent from the layout, and castView
 * fails if the view does not match the field type. unbind only nulls the fields that bind filled.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMainActivity$$ViewBinder<T extends ClassMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local variable is reused for every lookup, so each setOnClickListener call acts on
   * the view found just before it. That ordering has to be kept when lines are moved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clsdetail_header_leftbtn, "field 'mLeftBtn' and method 'doBack'");
    target.mLeftBtn = finder.castView(view, R.id.clsdetail_header_leftbtn, "field 'mLeftBtn'");
    // DebouncingOnClickListener drops clicks that come in quick succession before passing the view
    // on. Because the back button and the three action views below all call doBack, the view
    // argument is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clsdetail_header_logo, "field 'mClassLogoView'");
    target.mClassLogoView = finder.castView(view, R.id.clsdetail_header_logo, "field 'mClassLogoView'");
    view = finder.findRequiredView(source, R.id.clsdetail_header_cname, "field 'mClassNameView'");
    target.mClassNameView = finder.castView(view, R.id.clsdetail_header_cname, "field 'mClassNameView'");
    view = finder.findRequiredView(source, R.id.clsdetail_header_cid, "field 'mClassIdView'");
    target.mClassIdView = finder.castView(view, R.id.clsdetail_header_cid, "field 'mClassIdView'");
    view = finder.findRequiredView(source, R.id.clsdetail_header_mcount, "field 'mMemberCountView'");
    target.mMemberCountView = finder.castView(view, R.id.clsdetail_header_mcount, "field 'mMemberCountView'");
    view = finder.findRequiredView(source, R.id.clsdetail_header_hcount, "field 'mHwkCountView'");
    target.mHwkCountView = finder.castView(view, R.id.clsdetail_header_hcount, "field 'mHwkCountView'");
    view = finder.findRequiredView(source, R.id.classdetail_members_icr, "field 'irc'");
    target.irc = finder.castView(view, R.id.classdetail_members_icr, "field 'irc'");
    // The invite, group-chat and quit views are looked up only to attach listeners and have no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.classdetail_invite_btn, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_quit, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views; only the activity's references
   * are dropped here.
   */
  @Override public void unbind(T target) {
    target.mLeftBtn = null;
    target.mClassLogoView = null;
    target.mClassNameView = null;
    target.mClassIdView = null;
    target.mMemberCountView = null;
    target.mHwkCountView = null;
    target.irc = null;
  }
}
