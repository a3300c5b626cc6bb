/*
 * Copies the input screen's title bar and ClearEditText field into the activity's fields on bind,
 * and nulls both on unbind. findRequiredView fails, naming the field, if either id is absent.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public class BaseInputActivity$$ViewBinder<T extends BaseInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_search = null;
  }
}
