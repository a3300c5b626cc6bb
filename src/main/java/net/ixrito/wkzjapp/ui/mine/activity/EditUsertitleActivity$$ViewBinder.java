/*
 * Binds EditUsertitleActivity's views by id, requiring ntb and et to exist and casting them to
 * NormalTitleBar and ClearEditText. unbind nulls both fields. No listeners are wired here, because
 * the activity sets its own title-bar callbacks.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public class EditUsertitleActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.EditUsertitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = (ClearEditText) finder.castView(view, R.id.et, "field 'et'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.et = null;
  }
}
