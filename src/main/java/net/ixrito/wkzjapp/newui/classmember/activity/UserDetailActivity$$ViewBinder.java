/*
 * Binds UserDetailActivity's title bar, name row, avatar and performance row by id. It also sends
 * clicks on the performance row and on the tv_to_space view to the activity's click method.
 * tv_to_space is wired only for clicks and has no field.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_performance, "field 'tv_performance' and method 'click'");
    target.tv_performance = finder.castView(view, R.id.tv_performance, "field 'tv_performance'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap leads to one call of click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // findRequiredView still requires tv_to_space in the layout, even though no field holds it.
    view = finder.findRequiredView(source, R.id.tv_to_space, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four bound fields are cleared; the click listeners stay on the views.
    target.tb = null;
    target.tv_name = null;
    target.iv_logo = null;
    target.tv_performance = null;
  }
}
