/*
 * Wires the class invitation screen's views into ClassMemberQrCodeActivity's sixteen @Bind fields
 * and routes clicks on six of them to onViewClicked. bind resolves each id with findRequiredView,
 * which throws with the quoted description if the layout lacks it, then casts to the field's type.
 * unbind nulls the same sixteen fields once the view hierarchy is gone.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassMemberQrCodeActivity$$ViewBinder<T extends ClassMemberQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_qq_icon, "field 'tvQqIcon' and method 'onViewClicked'");
    target.tvQqIcon = finder.castView(view, R.id.tv_qq_icon, "field 'tvQqIcon'");
    // Each listener forwards the clicked view itself, so onViewClicked must switch on getId to
    // know which icon was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_icon, "field 'tvWechatIcon' and method 'onViewClicked'");
    target.tvWechatIcon = finder.castView(view, R.id.tv_wechat_icon, "field 'tvWechatIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_link_icon, "field 'tvLinkIcon' and method 'onViewClicked'");
    target.tvLinkIcon = finder.castView(view, R.id.tv_link_icon, "field 'tvLinkIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite_icon, "field 'llInviteIcon'");
    target.llInviteIcon = finder.castView(view, R.id.ll_invite_icon, "field 'llInviteIcon'");
    // civHeard gets a listener like the share buttons, but onViewClicked has no case for its id,
    // so a tap only reaches setConcurrenceView.
    view = finder.findRequiredView(source, R.id.civ_heard, "field 'civHeard' and method 'onViewClicked'");
    target.civHeard = finder.castView(view, R.id.civ_heard, "field 'civHeard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_class_id, "field 'tvClassId'");
    target.tvClassId = finder.castView(view, R.id.tv_class_id, "field 'tvClassId'");
    view = finder.findRequiredView(source, R.id.tv_class_create, "field 'tvClassCreate'");
    target.tvClassCreate = finder.castView(view, R.id.tv_class_create, "field 'tvClassCreate'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.tv_share_code, "field 'tvShareCode' and method 'onViewClicked'");
    target.tvShareCode = finder.castView(view, R.id.tv_share_code, "field 'tvShareCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_phone, "field 'tvSavePhone' and method 'onViewClicked'");
    target.tvSavePhone = finder.castView(view, R.id.tv_save_phone, "field 'tvSavePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three are layout containers with no click handling; ll_save is the area the
    // activity later draws into a bitmap.
    view = finder.findRequiredView(source, R.id.rl_bag_top, "field 'rl_bag_top'");
    target.rl_bag_top = finder.castView(view, R.id.rl_bag_top, "field 'rl_bag_top'");
    view = finder.findRequiredView(source, R.id.rl_bag_white, "field 'rl_bag_white'");
    target.rl_bag_white = finder.castView(view, R.id.rl_bag_white, "field 'rl_bag_white'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.tvQqIcon = null;
    target.tvWechatIcon = null;
    target.tvLinkIcon = null;
    target.llInviteIcon = null;
    target.civHeard = null;
    target.tvClassName = null;
    target.tvClassId = null;
    target.tvClassCreate = null;
    target.ivLine = null;
    target.ivCode = null;
    target.tvShareCode = null;
    target.tvSavePhone = null;
    target.rl_bag_top = null;
    target.rl_bag_white = null;
    target.ll_save = null;
  }
}
