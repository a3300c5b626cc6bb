/*
 * Connects MySpaceActivity's view fields to the views with matching ids in the given source, and
 * wires the chat button to the activity's click method. bind looks up each required view through
 * the Finder, casts it to the field's type and stores it on the target. unbind clears those fields
 * again, so bind must run before the activity reads any of them.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MySpaceActivity$$ViewBinder<T extends MySpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source instead of returning null, so
    // every field below holds a real view once bind returns. The description string names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    // The chat view is not stored in a field. It only gets a debouncing listener, which ignores
    // further taps until the current one has been handled and then forwards the tapped view to
    // target.click.
    view = finder.findRequiredView(source, R.id.tv_chat, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the ten bound fields are nulled; the listener stays attached to the chat view itself.
    target.ntb = null;
    target.tab = null;
    target.vp = null;
    target.tv_address = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_follow = null;
    target.iv_add = null;
    target.ll_follow = null;
  }
}
